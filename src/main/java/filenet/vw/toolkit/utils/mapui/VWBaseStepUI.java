/*
 * Keeps a step's box as a fixed-size rectangle in m_bounds; the map pane makes one per node with
 * its index, then paints it, hit-tests it and moves it while dragging. getBounds hands out a copy,
 * so only setLocation moves the box, and moving it changes the box alone until the map pane writes
 * the new location back to the node.
 */
package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.utils.VWStepUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * A step drawn on a map pane: a box at the step's position with its icon and name. A step with no position yet is
 * placed by its order on the map.
 */
public class VWBaseStepUI
{
	public static final int WIDTH = 110;
	public static final int HEIGHT = 46;

	protected VWBaseWorkflowMapPane m_mapPane = null;
	protected VWMapNode m_mapNode = null;
	protected Rectangle m_bounds = null;

	public VWBaseStepUI(VWBaseWorkflowMapPane mapPane, VWMapNode mapNode, int index)
	{
		m_mapPane = mapPane;
		m_mapNode = mapNode;
		Point location = mapNode.getLocation();
		if (location == null)
			location = new Point(30 + (index % 5) * (WIDTH + 50), 30 + (index / 5) * (HEIGHT + 60));
		m_bounds = new Rectangle(location.x, location.y, WIDTH, HEIGHT);
	}

	public VWMapNode getMapNode()
	{
		return m_mapNode;
	}

	public Rectangle getBounds()
	{
		return new Rectangle(m_bounds);
	}

	public void setLocation(Point location)
	{
		m_bounds.setLocation(location);
	}

	public boolean contains(Point point)
	{
		return m_bounds.contains(point);
	}

	public void paint(Graphics2D g, boolean bSelected, boolean bFocused)
	{
		VWStepRouteColors colors = m_mapPane.getStepRouteColors();
		// Steps of type 0 get a green fill and all other types a blue one.
		g.setColor(VWStepUtils.getStepType(m_mapNode) == 0 ? new Color(225, 245, 225) : new Color(235, 240, 250));
		g.fillRoundRect(m_bounds.x, m_bounds.y, m_bounds.width, m_bounds.height, 12, 12);
		// A step that is both selected and focused is outlined in the selection colour.
		g.setColor(bSelected ? colors.getSelectionColor() : bFocused ? colors.getFocusColor() : Color.darkGray);
		g.setStroke(new BasicStroke(bSelected || bFocused ? 3f : 1f));
		g.drawRoundRect(m_bounds.x, m_bounds.y, m_bounds.width, m_bounds.height, 12, 12);
		g.setStroke(new BasicStroke(1f));
		Icon icon = VWStepUtils.getStepIcon(m_mapNode, m_mapPane.getSessionInfo());
		if (icon != null)
			icon.paintIcon(m_mapPane, g, m_bounds.x + 4, m_bounds.y + 4);
		String name = m_mapNode.getName() == null ? "" : m_mapNode.getName();
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		// The name is centred, but starts at least 4 pixels in when it is wider than the box; its
		// baseline is 10 pixels above the bottom.
		g.drawString(name, m_bounds.x + Math.max(4, (m_bounds.width - fm.stringWidth(name)) / 2), m_bounds.y + m_bounds.height - 10);
	}
}
