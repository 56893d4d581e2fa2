package filenet.vw.toolkit.design.mapui;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.canvas.process.diagram.VWDiagramCanvasPanel;
import filenet.vw.toolkit.design.canvas.process.diagram.VWDiagramStepPalettePanel;
import filenet.vw.toolkit.design.canvas.resources.VWResource;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.IVWToolbarActionListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.event.VWToolbarActionEvent;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowPane;
import filenet.vw.toolkit.utils.mapui.VWMap;
import filenet.vw.toolkit.utils.mapui.VWMapCache;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.util.Vector;

/**
 * The designer's map pane: a tab per map of the workflow (and of the workflow it is based on), steps that can be
 * selected, and, when the workflow is locked, moved and added from the step palette.
 */
public class VWDesignerWorkflowPane extends VWBaseWorkflowPane implements IVWMapChangedListener, IVWToolbarActionListener
{
	private VWAuthPropertyData m_authPropertyData = null;
	private VWDiagramStepPalettePanel m_stepPalettePanel = null;
	private Vector<IVWMapItemsListener> m_mapItemsListeners = new Vector<IVWMapItemsListener>();

	public VWDesignerWorkflowPane()
	{
		super();
	}

	public void init(VWDiagramCanvasPanel canvasPanel, VWDiagramStepPalettePanel stepPalettePanel)
	{
		m_authPropertyData = canvasPanel.getAuthPropertyData();
		m_stepPalettePanel = stepPalettePanel;
		m_authPropertyData.getToolbarActionNotifier().addToolbarActionListener(this);
		if (stepPalettePanel != null)
			add(stepPalettePanel, BorderLayout.LINE_START);
	}

	public VWMapCache getMapCache()
	{
		return m_mapCache;
	}

	public VWSessionInfo getSessionInfo()
	{
		return m_authPropertyData == null ? null : m_authPropertyData.getSessionInfo();
	}

	/** The names on the map tabs. */
	public String[] getMapNames()
	{
		return m_mapToolbar.getMapNames();
	}

	/** Shows the workflow's maps, and the maps it inherits; the main map first. */
	public void setWorkflowDefinition(VWWorkflowDefinition workflowDefinition, VWWorkflowDefinition baseWorkflowDefinition)
	{
		m_workflowDefinition = workflowDefinition;
		m_activeMapPane = null;
		m_scrollPane.setViewportView(null);
		m_mapCache.reset();
		m_mapCache.setIsWorkflowLocked(m_authPropertyData.isWorkflowLocked());
		VWMapDefinition[] maps = workflowDefinition == null ? new VWMapDefinition[0] : workflowDefinition.getMaps();
		for (int i = 0; i < maps.length; i++)
			m_mapCache.addCurrentMap(new VWMap(this, maps[i]));
		maps = baseWorkflowDefinition == null ? new VWMapDefinition[0] : baseWorkflowDefinition.getMaps();
		for (int i = 0; i < maps.length; i++)
			m_mapCache.addBaseMap(new VWMap(this, maps[i]));
		m_mapToolbar.initMapCombo(m_mapCache.toVector());
		selectMainMap();
	}

	private void selectMainMap()
	{
		VWMapDefinition mainMap = m_workflowDefinition == null ? null : m_workflowDefinition.getMainMap();
		if (mainMap != null)
			selectMapFromMapCombo(mainMap.getName());
	}

	/** The map shown decides whether the workflow's panels can edit; its selection starts empty. */
	protected void setActiveMapPane(VWBaseWorkflowMapPane mapPane)
	{
		super.setActiveMapPane(mapPane);
		if (mapPane == null)
			return;
		m_authPropertyData.setCurrentMapEditable(isEditable(mapPane.getMap()));
		mapPane.setSelectedObjects(null);
		notifySelectListeners(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, new Object[0], ItemEvent.DESELECTED));
	}

	public void setFocusStep(int stepId)
	{
		if (m_activeMapPane != null)
			m_activeMapPane.setFocusStep(stepId);
	}

	public void addIVWMapItemsListener(IVWMapItemsListener listener)
	{
		if (!m_mapItemsListeners.contains(listener))
			m_mapItemsListeners.addElement(listener);
	}

	public void removeIVWMapItemsListener(IVWMapItemsListener listener)
	{
		m_mapItemsListeners.removeElement(listener);
	}

	protected void mapItemsMoved(VWBaseWorkflowMapPane mapPane, Object[] items)
	{
		m_authPropertyData.setDirty();
		for (IVWMapItemsListener listener : new Vector<IVWMapItemsListener>(m_mapItemsListeners))
			listener.mapItemsChanged(items);
	}

	/** With the palette's step tool, a click on an empty place of an editable map adds a general step there. */
	protected boolean mapPressed(VWBaseWorkflowMapPane mapPane, Point point)
	{
		if (m_stepPalettePanel == null || !m_stepPalettePanel.takeStepTool() || !isEditable(mapPane.getMap()))
			return false;
		VWMapNode step = mapPane.getMap().getMapDefinition().createStep(VWResource.s_newStep);
		step.setLocation(point);
		mapPane.setMap(mapPane.getMap());
		mapPane.setSelectedObjects(new Object[] { step });
		notifySelectListeners(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, new Object[] { step }, ItemEvent.SELECTED));
		mapItemsMoved(mapPane, new Object[] { step });
		return true;
	}

	/** 516: a map was added, renamed or removed; the tabs follow, and the map shown stays if it is still there. */
	public void mapChanged(VWMapChangedEvent event)
	{
		if (event.getID() != 516)
			return;
		VWMap activeMap = m_activeMapPane == null ? null : m_activeMapPane.getMap();
		m_mapToolbar.initMapCombo(m_mapCache.toVector());
		if (activeMap != null && findMap(activeMap.getName()) == activeMap)
			selectMapFromMapCombo(activeMap.getName());
		else
		{
			m_activeMapPane = null;
			selectMainMap();
		}
	}

	/** 503: a panel asks to go to the map named in the event. */
	public void toolbarActionPerformed(VWToolbarActionEvent event)
	{
		if (event.getID() == 503 && event.getData() != null)
			selectMapFromMapCombo(event.getData().toString());
	}

	public void releaseReferences()
	{
		if (m_authPropertyData != null)
			m_authPropertyData.getToolbarActionNotifier().removeToolbarActionListener(this);
		removeReferences();
		m_mapItemsListeners.removeAllElements();
		if (m_stepPalettePanel != null)
			m_stepPalettePanel.releaseReferences();
		m_stepPalettePanel = null;
		m_authPropertyData = null;
	}
}
