/*
 * Works out a route's line from the two step UIs the map pane finds by the route's source and
 * destination step ids, and uses that one line for bounds, hit testing and painting. getEnds is
 * recomputed on each call from the steps' current bounds, so a route follows a dragged step
 * without storing any position of its own. When getEnds gives null, getBounds returns an empty
 * rectangle, contains returns false and paint draws nothing.
 */
package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWRouteDefinition;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * A route drawn on a map pane: a line with an arrow from the edge of its source step to the edge of its destination.
 */
public class VWBaseRouteUI
{
	protected VWBaseWorkflowMapPane m_mapPane = null;
	protected VWRouteDefinition m_routeDefinition = null;

	public VWBaseRouteUI(VWBaseWorkflowMapPane mapPane, VWRouteDefinition routeDefinition)
	{
		m_mapPane = mapPane;
		m_routeDefinition = routeDefinition;
	}

	public VWRouteDefinition getRouteDefinition()
	{
		return m_routeDefinition;
	}

	/** The ends of the line; null when a step is missing or the route leads back to its step. */
	protected Point[] getEnds()
	{
		VWBaseStepUI from = m_mapPane.findStepUI(m_routeDefinition.getSourceStepId());
		VWBaseStepUI to = m_mapPane.findStepUI(m_routeDefinition.getDestinationStepId());
		// from == to also covers a route whose source and destination are the same step, as both
		// ends would fall on one centre.
		if (from == null || to == null || from == to)
			return null;
		Rectangle a = from.getBounds(), b = to.getBounds();
		Point ca = new Point((int)a.getCenterX(), (int)a.getCenterY()), cb = new Point((int)b.getCenterX(), (int)b.getCenterY());
		// Each end is pulled from its box's centre to the box border on the side facing the other
		// box, so the arrow tip touches the destination's edge.
		return new Point[] { edge(a, ca, cb), edge(b, cb, ca) };
	}

	/** Where the line from the centre of r towards p leaves r. */
	private static Point edge(Rectangle r, Point c, Point p)
	{
		double dx = p.x - c.x, dy = p.y - c.y;
		if (dx == 0 && dy == 0)
			return c;
		// t is the fraction of the way to p at which the line meets the nearer border; MAX_VALUE
		// rules out an axis the line never crosses. Example with a 110 x 46 box, dx 200, dy 100: t
		// = min(55/200, 23/100) = 0.23, giving c + (46, 23), on the bottom edge.
		double t = Math.min(dx == 0 ? Double.MAX_VALUE : (r.width / 2.0) / Math.abs(dx), dy == 0 ? Double.MAX_VALUE : (r.height / 2.0) / Math.abs(dy));
		// Capping t at 1 stops at p itself when p lies inside the box.
		return new Point((int)Math.round(c.x + dx * Math.min(t, 1)), (int)Math.round(c.y + dy * Math.min(t, 1)));
	}

	public Rectangle getBounds()
	{
		Point[] ends = getEnds();
		if (ends == null)
			return new Rectangle();
		Rectangle r = new Rectangle(ends[0]);
		r.add(ends[1]);
		// The 8-pixel margin makes room for the stroke width and the arrow head's wings.
		r.grow(8, 8);
		return r;
	}

	public boolean contains(Point point)
	{
		Point[] ends = getEnds();
		// A click counts as on the route within 4 pixels of the segment.
		return ends != null && Line2D.ptSegDist(ends[0].x, ends[0].y, ends[1].x, ends[1].y, point.x, point.y) <= 4;
	}

	public void paint(Graphics2D g, boolean bSelected)
	{
		Point[] ends = getEnds();
		if (ends == null)
			return;
		g.setColor(bSelected ? m_mapPane.getStepRouteColors().getSelectionColor() : Color.darkGray);
		g.setStroke(new BasicStroke(bSelected ? 2.5f : 1.2f));
		g.drawLine(ends[0].x, ends[0].y, ends[1].x, ends[1].y);
		// The head is a triangle: the tip at the destination end and two points 10 pixels back
		// along the line, turned 0.4 radians to either side.
		double angle = Math.atan2(ends[1].y - ends[0].y, ends[1].x - ends[0].x);
		int[] xs = { ends[1].x, (int)(ends[1].x - 10 * Math.cos(angle - 0.4)), (int)(ends[1].x - 10 * Math.cos(angle + 0.4)) };
		int[] ys = { ends[1].y, (int)(ends[1].y - 10 * Math.sin(angle - 0.4)), (int)(ends[1].y - 10 * Math.sin(angle + 0.4)) };
		g.fillPolygon(xs, ys, 3);
		g.setStroke(new BasicStroke(1f));
		// The name is centred on the line's midpoint, 6 pixels above it.
		if (m_routeDefinition.getName() != null)
			g.drawString(m_routeDefinition.getName(), (ends[0].x + ends[1].x - g.getFontMetrics().stringWidth(m_routeDefinition.getName())) / 2,
				(ends[0].y + ends[1].y) / 2 - 6);
	}
}
