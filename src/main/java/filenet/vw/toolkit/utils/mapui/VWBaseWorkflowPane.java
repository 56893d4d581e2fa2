package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.JPanel;

/**
 * The pane that shows the maps of a workflow: a tab per map above the active map's pane. Selecting steps or routes
 * on the map is told to the pane's item listeners; a selection made elsewhere (an item event from another source)
 * is shown on the active map. The Process Designer, Tracker and simulation animator build their panes on it through
 * the new...() hooks.
 */
public abstract class VWBaseWorkflowPane extends JPanel implements ItemSelectable, ItemListener
{
	protected ItemListener m_selectListeners = null;
	protected VWMapAttribs m_mapAttribs = null;
	protected VWBaseWorkflowMapPane m_activeMapPane = null;
	protected VWBaseMapToolbar m_mapToolbar = null;
	protected VWWorkflowScrollPane m_scrollPane = null;
	protected VWWorkflowDefinition m_workflowDefinition = null;
	protected VWMapCache m_mapCache = new VWMapCache();

	public VWBaseWorkflowPane()
	{
		super(new BorderLayout());
		m_mapToolbar = newMapToolbar();
		m_scrollPane = newScrollPane();
		m_mapAttribs = newMapAttributes();
		initMapToolbar();
		add(m_mapToolbar, BorderLayout.PAGE_START);
		add(m_scrollPane, BorderLayout.CENTER);
	}

	protected VWBaseWorkflowMapPane newMapPane()
	{
		return new VWBaseWorkflowMapPane(this);
	}

	protected VWBaseMapToolbar newMapToolbar()
	{
		return new VWBaseMapToolbar(this);
	}

	protected VWWorkflowScrollPane newScrollPane()
	{
		return new VWWorkflowScrollPane();
	}

	protected VWMapAttribs newMapAttributes()
	{
		return new VWMapAttribs(this);
	}

	protected void initMapToolbar()
	{
		m_mapToolbar.init();
	}

	public VWSessionInfo getSessionInfo()
	{
		return null;
	}

	public VWBaseWorkflowMapPane getActiveMapPane()
	{
		return m_activeMapPane;
	}

	protected void setActiveMapPane(VWBaseWorkflowMapPane mapPane)
	{
		m_activeMapPane = mapPane;
		m_scrollPane.setViewportView(mapPane);
		revalidate();
		repaint();
	}

	/** The map of that name (a base map when the workflow has none of its own), or null. */
	public VWMap findMap(String mapName)
	{
		return m_mapCache.get(mapName, true);
	}

	/** Chooses the map's tab and shows the map. */
	public void selectMapFromMapCombo(String mapName)
	{
		m_mapToolbar.selectMap(mapName);
	}

	/** The map toolbar's choice. */
	void mapSelected(String mapName)
	{
		VWMap map = findMap(mapName);
		if (map != null && map.getMapPane() != m_activeMapPane)
			setActiveMapPane(map.getMapPane());
	}

	/** Whether the map's steps can be moved: the workflow is locked and the map is its own. */
	protected boolean isEditable(VWMap map)
	{
		return map != null && m_mapCache.isEditable(map.getName());
	}

	/** A press on an empty place of the map pane; true when the pane acted on it. */
	protected boolean mapPressed(VWBaseWorkflowMapPane mapPane, Point point)
	{
		return false;
	}

	/** The steps were moved on the map pane. */
	protected void mapItemsMoved(VWBaseWorkflowMapPane mapPane, Object[] items)
	{
	}

	public VWBaseRouteUI findRoute(VWRouteDefinition routeDefinition)
	{
		return m_activeMapPane == null ? null : m_activeMapPane.findRouteUI(routeDefinition);
	}

	public VWBaseStepUI findStep(VWStepDefinition stepDefinition)
	{
		return m_activeMapPane == null ? null : m_activeMapPane.findStepUI(stepDefinition);
	}

	public Object[] getSelectedObjects()
	{
		return m_activeMapPane == null ? null : m_activeMapPane.getSelectedObjects();
	}

	public void addItemListener(ItemListener listener)
	{
		m_selectListeners = AWTEventMulticaster.add(m_selectListeners, listener);
	}

	public void removeItemListener(ItemListener listener)
	{
		m_selectListeners = AWTEventMulticaster.remove(m_selectListeners, listener);
	}

	protected void notifySelectListeners(ItemEvent event)
	{
		if (m_selectListeners != null)
			m_selectListeners.itemStateChanged(event);
	}

	protected boolean isSameSelection(Object[] objects)
	{
		Object[] current = getSelectedObjects();
		return Arrays.equals(objects == null || objects.length == 0 ? null : objects, current);
	}

	/** A selection on one of the map panes goes to the listeners; one made elsewhere is shown on the active map. */
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == this)
			return;
		if (e.getSource() instanceof VWBaseWorkflowMapPane)
			notifySelectListeners(new ItemEvent(this, e.getID(), e.getItem(), e.getStateChange()));
		else if (m_activeMapPane != null)
		{
			Object item = e.getItem();
			Object[] items = e.getStateChange() != ItemEvent.SELECTED ? null : item instanceof Object[] ? (Object[])item : new Object[] { item };
			if (!isSameSelection(items))
			{
				m_activeMapPane.itemStateChanged(e);
				scrollSelectionToVisible();
			}
		}
	}

	protected void scrollSelectionToVisible()
	{
		Object[] selection = getSelectedObjects();
		Rectangle rect = null;
		for (int i = 0; selection != null && i < selection.length; i++)
		{
			Object ui = selection[i] instanceof VWRouteDefinition ? (Object)m_activeMapPane.findRouteUI((VWRouteDefinition)selection[i])
				: m_activeMapPane.findStepUI((VWMapNode)selection[i]);
			Rectangle r = ui instanceof VWBaseStepUI ? ((VWBaseStepUI)ui).getBounds() : ui instanceof VWBaseRouteUI ? ((VWBaseRouteUI)ui).getBounds() : null;
			if (rect == null)
				rect = r;
			else if (r != null)
				rect.add(r);
		}
		if (rect != null)
			m_activeMapPane.scrollRectToVisible(rect);
	}

	public void invalidStepRegion(VWBaseStepUI step)
	{
		if (m_activeMapPane != null)
			m_activeMapPane.repaint(step.getBounds());
	}

	public void removeReferences()
	{
		m_mapCache.reset();
		if (m_mapToolbar != null)
			m_mapToolbar.removeReferences();
		m_selectListeners = null;
		m_activeMapPane = null;
		m_workflowDefinition = null;
	}
}
