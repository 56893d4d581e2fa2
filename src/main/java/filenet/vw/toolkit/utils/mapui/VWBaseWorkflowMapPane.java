/*
 * Holds a step UI per node and a route UI per route of one map, and keeps the selection as those
 * UI objects, turning them into definitions (and back, by identity) only at getSelectedObjects and
 * setSelectedObjects. A mouse press hit-tests steps, then routes, replaces the selection and
 * reports it to the workflow pane as an item event whose source is this pane; the workflow pane
 * passes it on to its own listeners. A drag moves only the step UI; the release writes the new
 * location into the node and calls the workflow pane's mapItemsMoved hook. Item listeners are kept
 * on the workflow pane, so they need one to be set.
 */
package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Draws one map of a workflow pane: each step at its position and each route as a line with an arrow. A click selects
 * the step or route under the mouse (or nothing) and tells the workflow pane; on an editable map a step can be dragged
 * to a new position.
 */
public class VWBaseWorkflowMapPane extends JPanel implements ItemSelectable, ItemListener
{
	protected VWBaseWorkflowPane m_workflowPane = null;
	protected VWMap m_map = null;
	protected Vector<VWBaseStepUI> m_steps = new Vector<VWBaseStepUI>();
	protected Vector<VWBaseRouteUI> m_routes = new Vector<VWBaseRouteUI>();
	/**
	 * Holds VWBaseStepUI and VWBaseRouteUI objects only; getSelectedObjects casts on that.
	 */
	protected Vector<Object> m_selection = new Vector<Object>();
	/**
	 * Drawn in the focus colour unless it is also selected.
	 */
	protected VWBaseStepUI m_focusStep = null;
	private VWStepRouteColors m_stepRouteColors = new VWStepRouteColors();
	/**
	 * Set on a press only on an editable map; the offset keeps the grab point under the mouse, and
	 * m_bDragged tells a drag from a plain click so a click writes no location.
	 */
	private VWBaseStepUI m_dragStep = null;
	private Point m_dragOffset = null;
	private boolean m_bDragged = false;

	public VWBaseWorkflowMapPane(VWBaseWorkflowPane workflowPane)
	{
		m_workflowPane = workflowPane;
		setBackground(Color.white);
		MouseAdapter mouse = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				performMousePressed(e.getPoint());
			}

			public void mouseDragged(MouseEvent e)
			{
				performMouseDragged(e.getPoint());
			}

			public void mouseReleased(MouseEvent e)
			{
				performMouseReleased();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	/** Shows the map: a step UI for each of its steps, a route UI for each of its routes. */
	public void setMap(VWMap map)
	{
		m_map = map;
		m_steps.removeAllElements();
		m_routes.removeAllElements();
		m_selection.removeAllElements();
		VWMapDefinition mapDefinition = map.getMapDefinition();
		VWMapNode[] nodes = mapDefinition.getMapNodes();
		// The index places nodes that have no location yet on a grid.
		for (int i = 0; i < nodes.length; i++)
			m_steps.addElement(newStepUI(nodes[i], i));
		VWRouteDefinition[] routes = mapDefinition.getRoutes();
		for (int i = 0; i < routes.length; i++)
			m_routes.addElement(newRouteUI(routes[i]));
		revalidate();
		repaint();
	}

	public VWMap getMap()
	{
		return m_map;
	}

	protected VWBaseStepUI newStepUI(VWMapNode mapNode, int index)
	{
		return new VWBaseStepUI(this, mapNode, index);
	}

	protected VWBaseRouteUI newRouteUI(VWRouteDefinition routeDefinition)
	{
		return new VWBaseRouteUI(this, routeDefinition);
	}

	protected VWStepRouteColors getStepRouteColors()
	{
		return m_stepRouteColors;
	}

	public VWSessionInfo getSessionInfo()
	{
		return m_workflowPane == null ? null : m_workflowPane.getSessionInfo();
	}

	public VWBaseStepUI findStepUI(int stepId)
	{
		// Returns the first step UI whose node has that id.
		for (VWBaseStepUI step : m_steps)
			if (step.getMapNode().getStepId() == stepId)
				return step;
		return null;
	}

	public VWBaseStepUI findStepUI(VWMapNode mapNode)
	{
		// Compared by identity, so a different node object with equal content is not found.
		for (VWBaseStepUI step : m_steps)
			if (step.getMapNode() == mapNode)
				return step;
		return null;
	}

	public VWBaseRouteUI findRouteUI(int routeId)
	{
		for (VWBaseRouteUI route : m_routes)
			if (route.getRouteDefinition().getRouteId() == routeId)
				return route;
		return null;
	}

	public VWBaseRouteUI findRouteUI(VWRouteDefinition routeDefinition)
	{
		for (VWBaseRouteUI route : m_routes)
			if (route.getRouteDefinition() == routeDefinition)
				return route;
		return null;
	}

	/** The definitions (VWMapNode, VWRouteDefinition) of the selected steps and routes; null when none is. */
	public Object[] getSelectedObjects()
	{
		if (m_selection.isEmpty())
			return null;
		Object[] objects = new Object[m_selection.size()];
		for (int i = 0; i < objects.length; i++)
		{
			Object ui = m_selection.elementAt(i);
			objects[i] = ui instanceof VWBaseStepUI ? (Object)((VWBaseStepUI)ui).getMapNode() : ((VWBaseRouteUI)ui).getRouteDefinition();
		}
		return objects;
	}

	/** The selection of a map pane is told through its workflow pane's item listeners. */
	public void addItemListener(ItemListener listener)
	{
		// Added to the workflow pane, which notifies its listeners of selections from any of its
		// map panes.
		m_workflowPane.addItemListener(listener);
	}

	public void removeItemListener(ItemListener listener)
	{
		m_workflowPane.removeItemListener(listener);
	}

	/** Selects the steps and routes of these definitions (those not on this map are left out); tells no one. */
	public void setSelectedObjects(Object[] objects)
	{
		m_selection.removeAllElements();
		for (int i = 0; objects != null && i < objects.length; i++)
		{
			// Items of other types, and definitions not on this map, map to null and are dropped.
			Object ui = objects[i] instanceof VWMapNode ? findStepUI((VWMapNode)objects[i])
				: objects[i] instanceof VWRouteDefinition ? findRouteUI((VWRouteDefinition)objects[i]) : null;
			if (ui != null)
				m_selection.addElement(ui);
		}
		repaint();
	}

	/** Selects the steps of these ids and tells the workflow pane. */
	public void selectSteps(int[] stepIds)
	{
		Object[] nodes = new Object[stepIds.length];
		for (int i = 0; i < stepIds.length; i++)
			nodes[i] = m_map.getMapDefinition().getMapNode(stepIds[i]);
		setSelectedObjects(nodes);
		// With this pane as source the workflow pane forwards the event to its listeners instead
		// of sending it back here.
		m_workflowPane.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, nodes, ItemEvent.SELECTED));
	}

	public void setFocusStep(int stepId)
	{
		m_focusStep = findStepUI(stepId);
		repaint();
	}

	/** A selection made elsewhere: the event's item is a definition or an array of them. */
	public void itemStateChanged(ItemEvent e)
	{
		Object item = e.getItem();
		// Any state other than SELECTED clears the whole selection, whatever the item.
		setSelectedObjects(e.getStateChange() != ItemEvent.SELECTED ? null : item instanceof Object[] ? (Object[])item : new Object[] { item });
	}

	public Dimension getPreferredSize()
	{
		// At least 200 x 150 from the origin, plus a 40-pixel margin. Example: one step at (350,
		// 136) spans to (460, 182), so the size is 500 x 222.
		Rectangle r = new Rectangle(0, 0, 200, 150);
		for (VWBaseStepUI step : m_steps)
			r.add(step.getBounds());
		return new Dimension(r.width + 40, r.height + 40);
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// Hints are set on a copy so they stay off the caller's graphics.
		Graphics2D g2 = (Graphics2D)g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Routes are painted before steps, so the boxes cover the ends of the lines.
		for (VWBaseRouteUI route : m_routes)
			route.paint(g2, m_selection.contains(route));
		for (VWBaseStepUI step : m_steps)
			step.paint(g2, m_selection.contains(step), step == m_focusStep);
		g2.dispose();
	}

	private void performMousePressed(Point point)
	{
		if (m_workflowPane == null)
			return;
		Object hit = null;
		// Steps are searched last to first, the reverse of painting, so the box drawn on top wins;
		// routes are tried only when no step was hit.
		for (int i = m_steps.size() - 1; i >= 0 && hit == null; i--)
			if (m_steps.elementAt(i).contains(point))
				hit = m_steps.elementAt(i);
		for (int i = 0; i < m_routes.size() && hit == null; i++)
			if (m_routes.elementAt(i).contains(point))
				hit = m_routes.elementAt(i);
		// A press on an empty place goes to the workflow pane first; when it acts on it, selection
		// and drag state stay as they were.
		if (hit == null && m_workflowPane.mapPressed(this, point))
			return;
		m_dragStep = hit instanceof VWBaseStepUI && m_workflowPane.isEditable(m_map) ? (VWBaseStepUI)hit : null;
		if (m_dragStep != null)
			m_dragOffset = new Point(point.x - m_dragStep.getBounds().x, point.y - m_dragStep.getBounds().y);
		m_bDragged = false;
		// List.equals compares element by element with the Vector, so pressing the only selected
		// item again sends no event; pressing one of several selected items narrows the selection
		// to it.
		List<Object> selection = hit == null ? Arrays.asList() : Arrays.asList(hit);
		if (!selection.equals(m_selection))
		{
			m_selection.removeAllElements();
			m_selection.addAll(selection);
			repaint();
			Object[] objects = getSelectedObjects();
			// An empty selection is sent as DESELECTED with an empty array.
			m_workflowPane.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, objects == null ? new Object[0] : objects,
				objects == null ? ItemEvent.DESELECTED : ItemEvent.SELECTED));
		}
	}

	private void performMouseDragged(Point point)
	{
		if (m_dragStep == null)
			return;
		// Coordinates are kept non-negative. Example: offset (10, 5) and mouse at (4, 20) give (0,
		// 15).
		m_dragStep.setLocation(new Point(Math.max(0, point.x - m_dragOffset.x), Math.max(0, point.y - m_dragOffset.y)));
		m_bDragged = true;
		repaint();
	}

	private void performMouseReleased()
	{
		if (m_dragStep != null && m_bDragged)
		{
			// Written to the node only after a real drag; revalidate follows because the preferred
			// size depends on the step bounds.
			m_dragStep.getMapNode().setLocation(m_dragStep.getBounds().getLocation());
			revalidate();
			m_workflowPane.mapItemsMoved(this, new Object[] { m_dragStep.getMapNode() });
		}
		// Cleared on each release, so a later drag needs a new press.
		m_dragStep = null;
	}

	public void removeReferences()
	{
		m_steps.removeAllElements();
		m_routes.removeAllElements();
		m_selection.removeAllElements();
		// With no workflow pane, later presses return at once.
		m_workflowPane = null;
		m_map = null;
	}
}
