/*
 * Shows the maps of a tracked workflow in a scrolling pane and keeps their step graphics in step
 * with a tracker data model. The constructor subscribes to the data model's property-change
 * notifier. propertyChange then takes each changed step or step occurrence to its step UI through
 * the map cache, refreshes that UI and invalidates its region. setWorkflowDefinition, run by
 * initialize, fills the map cache from the model's maps and loads the toolbar's map combo; it
 * expects m_scrollPane and the tracker toolbar to exist already. removeReferences drops the
 * subscription and held objects when the pane is discarded.
 */
package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.api.VWException;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkMap;
import filenet.vw.toolkit.runtime.VWTrkRoute;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.mapui.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.mapui.VWBaseMapToolbar;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowPane;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;
import filenet.vw.toolkit.utils.mapui.VWStepRouteColors;
import filenet.vw.toolkit.utils.mapui.VWWorkflowScrollPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VWTrackerWorkflowPane extends VWBaseWorkflowPane 
	implements ItemListener, IVWPropertyChangeListener, ChangeListener
{	
	private Frame m_parentFrame = null;
	private VWTrkDataModel m_trackerDataModel = null;
	/**
	 * Handed to other classes through getStepRouteColors; the constructor sets both focus and
	 * selection to blue.
	 */
	private VWStepRouteColors m_stepRouteColors = new VWStepRouteColors();
	private VWSessionInfo m_vwSessionInfo = null;

	/**
	 * Vector's own locking guards add and remove; notifyChangeListeners walks it by index.
	 */
	protected Vector m_changeListeners = new Vector();

	/**
	 * Any Throwable here, such as a null data model, is logged and not rethrown, so the pane can
	 * be built without a size or subscription.
	 */
	public VWTrackerWorkflowPane(Frame parentFrame, VWTrkDataModel trackerDataModel, VWSessionInfo vwSessionInfo)
	{
		super();

		try {

			//////////////////////////////////////////////////////////////////////
			// set members...
			m_parentFrame = parentFrame;
			m_vwSessionInfo = vwSessionInfo;
			m_stepRouteColors.setFocusColor(Color.blue);
			m_stepRouteColors.setSelectionColor(Color.blue);


			// Falls back to 725 by 425 when the resource string yields no Dimension.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_trackerWorkflowPaneDim);
			if (dim == null) {
				dim = new Dimension(725, 425);
			}
			this.setSize(dim.width, dim.height);

			m_trackerDataModel = trackerDataModel;
			// From here on the model can call propertyChange; removeReferences undoes this
			// registration.
			m_trackerDataModel.getPropertyChangeNotifier().addPropertyChangeListener(this);
		} // try
		catch(Throwable ex) {
			VWException e = new VWException(ex);
			VWDebug.logException(e);
		}
	}

	/**
	 * stateChanged
	 *
	 * Forwards the change to all registered change listeners.
	 */
	public void stateChanged(ChangeEvent e)
	{
		notifyChangeListeners();
	}

	public synchronized void addChangeListener(ChangeListener listener)
	{
		m_changeListeners.addElement(listener);
	}

	public synchronized void removeChangeListener(ChangeListener listener)
	{
		m_changeListeners.removeElement(listener);
	}

	/**
	 * Each listener gets its own new ChangeEvent whose source is this pane, not the event that
	 * triggered the call.
	 */
	protected void notifyChangeListeners()
	{
		for (int i=0; i<m_changeListeners.size(); i++) {
			((ChangeListener)m_changeListeners.elementAt(i)).stateChanged(new ChangeEvent(this));
		}
	}

	/**
	 * Events whose source is not an IVWPropertyChangeSource are ignored, and any failure is
	 * logged.
	 */
	public void propertyChange(VWPropertyChangeEvent event)
	{
		try {
			// get the source object
			
			Object obj = event.getSource();
			if (!(obj instanceof IVWPropertyChangeSource)) {
				// unexpected
				return;
			}
			IVWPropertyChangeSource source = (IVWPropertyChangeSource)obj;
			int type = event.getID();
			Vector items = null;
			
			// determine what kind of change we got and perform appropriate
			// action.
			switch (type) {
				// Only these three IDs read the changed items; 705 and any other ID leave items
				// null, and of those only 705 does anything in the else branch.
				case 701:	// lock update
				case 702:
				case 704:
					items = source.getItemsChanged();
					break;
				case 705:	// step deselection
				default:
					break;
			}

			// now notify what changed
			if (items != null)
			{
				IVWTrackerStepUI step = null;
				for (int i=0; i<items.size(); i++) 
				{
					step = null;
					obj = items.elementAt(i);
					if (obj != null)
					{
						// Items may be steps or step occurrences, the latter resolved through
						// their owning step; anything else, or a step with no UI, leaves step null
						// and is skipped.
						if (obj instanceof VWTrkStep) {
							step = findStep((VWTrkStep)obj);
						}
						else if (obj instanceof VWTrkStepOccurrence) {
							// find the step the occurrence belongs to
							step = findStep(((VWTrkStepOccurrence)obj).getStep());
						}
					}
					if (step != null) {
						// determine what kind of change we got and perform appropriate
						// action.
						if (type == 701) {
							step.updateLockStatusIcon();
						} else {
							step.updateStepOccurrence();
						}

						// determine the step UI region and invalidate it
						if (step instanceof VWBaseStepUI) {
							// Marks the step's screen area for repaint so the refreshed state is
							// drawn.
							invalidStepRegion((VWBaseStepUI)step);
						}
					}
				}
			}
			else {
				// deselection: clear the selected occurrence of every step.
				if (type == 705)
				{
					// Walks every step in the model, not only those on the active map, because
					// findStep(VWTrkStep) resolves each step's own map pane.
					Vector stepCollection = m_trackerDataModel.getStepCollection();
					if (stepCollection != null && stepCollection.size() > 0)
					{
						VWTrkStep step = null;
						IVWTrackerStepUI stepUI = null;
						for (int i=0; i<stepCollection.size(); i++)
						{
							step = (VWTrkStep)stepCollection.elementAt(i);
							// Steps with no last occurrence, or with no UI in a cached map pane,
							// are skipped.
							if (step == null || step.getLastOccurrence() == null) {
								continue;
							}
		
							stepUI = findStep(step);
							if (stepUI == null) {
								continue;
							}
							// Cleared before updateStepOccurrence so the refresh sees no selected
							// occurrence.
							step.setSelectedOccurrenceIndex(-1);
							stepUI.updateStepOccurrence();
	
							// determine the step UI region and invalidate it
							if (stepUI instanceof VWBaseStepUI) {
								invalidStepRegion((VWBaseStepUI)stepUI);
							}
						}
					}
				}
			} // if (items != null)
		}
		catch(Throwable ex) {
			VWException e = new VWException(ex);
			VWDebug.logException(e);
		}
	}

	/**
	 * Events from a tracker map pane are re-sent to select listeners with this pane as source.
	 * Events from any other outside source go to the active map pane and are then scrolled into
	 * view.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		try {
			Object source = e.getSource();
			if (source == this)
			{
				// do nothing...
			}
			else if (source instanceof VWTrackerWorkflowMapPane) {

				// create a new event with ourselves as the source.
				ItemEvent event = new ItemEvent(this, e.getID(), e.getItem(), e.getStateChange());
				
				// notify the select listeners.
				notifySelectListeners(event);
			}
			else 
			{
				// have the current activemappane handle the selection...
				if (m_activeMapPane != null) {
					m_activeMapPane.itemStateChanged(e);
				}

				// finally, scroll the newly selected object(s)
				// into the displayed viewport.
				scrollSelectionToVisible();
			}
		}
		catch(Throwable ex) {
			VWException vwex = new VWException(ex);
			VWDebug.logException(vwex);
		}
	}

	/**
	 * Does nothing unless the map attributes are the tracker kind.
	 */
	public void setStepStatusVisible(boolean bShow)
	{		
		if (m_mapAttribs != null && m_mapAttribs instanceof VWTrackerMapAttribs) {
			((VWTrackerMapAttribs)m_mapAttribs).setStepStatusVisible(bShow);
		}
	}

	/**
	 * Looks up only in the active map pane; returns null when there is none.
	 */
	protected VWTrackerRouteUI findRoute(int routeId)
	{
		VWTrackerRouteUI ret = null;
		if (m_activeMapPane != null) {
			ret = ((VWTrackerWorkflowMapPane)m_activeMapPane).findRoute(routeId);
		}
		return ret;
	}

	protected VWTrackerRouteUI findRoute(VWTrkRoute route)
	{
		VWTrackerRouteUI ret = null;
		if (m_activeMapPane != null) {
			ret = ((VWTrackerWorkflowMapPane)m_activeMapPane).findRoute(route);
		}
		return ret;
	}

	public VWBaseRouteUI findRoute(VWRouteDefinition routeDefinition)
	{
		return super.findRoute(routeDefinition); // base class implementation
	}

	/**
	 * The ID overloads search only the active map pane.
	 */
	protected IVWTrackerStepUI findStep(int stepId)
	{
		IVWTrackerStepUI ret = null;
		if (m_activeMapPane != null) {
			ret = ((VWTrackerWorkflowMapPane)m_activeMapPane).findStep(stepId);
		}
		return ret;
	}

	protected IVWTrackerStepUI findStep(int mapId, int stepId)
	{
		IVWTrackerStepUI ret = null;
		if (m_activeMapPane != null) {
			ret = ((VWTrackerWorkflowMapPane)m_activeMapPane).findStep(stepId);
		}
		return ret;
	}

	public VWBaseStepUI findStep(VWStepDefinition stepDefinition)
	{
		return super.findStep(stepDefinition); // base class implementation
	}

	/**
	 * Finds the map by the step's map ID in the data model, then that map's pane in the cache by
	 * name. This can reach maps other than the active one, and returns null when no pane is
	 * cached.
	 */
	protected IVWTrackerStepUI findStep(VWTrkStep step)
	{
		IVWTrackerStepUI ret = null;
		int mapId = step.getMapId();
		VWTrkMap map = m_trackerDataModel.getMap(mapId);
		String mapName = map.getMapName();
		VWTrackerWorkflowMapPane mapPane = getMapPane(mapName);

		if (mapPane != null) {
			ret = mapPane.findStep(step);
		}

		return ret;
	}

	/**
	 * Returns null when the cache holds no pane under that name.
	 */
	protected VWTrackerWorkflowMapPane getMapPane(String mapName)
	{
		VWTrackerWorkflowMapPane mapPane = 
			(VWTrackerWorkflowMapPane)m_mapCache.getMapPane(mapName);

		return mapPane;
	}

	Frame getParentFrame()
	{
		return m_parentFrame;
	}

	public VWSessionInfo getSessionInfo()
	{
		return m_vwSessionInfo;
	}

	protected VWStepRouteColors getStepRouteColors()
	{
		return m_stepRouteColors;
	}

	public void initialize()
	{
		// set the workflow definition
		setWorkflowDefinition();
	}

	protected void initMapToolbar()
	{
		if (m_mapToolbar != null) {
			m_mapToolbar.init();
		}
	}

	/**
	 * True when both selections have the same count and every requested step or route ID appears
	 * in the current selection, in any order. For example, [step 3, route 7] against [route 7,
	 * step 3] is true, while [step 3] against [step 3, step 4] is false on count. An object that
	 * is neither a step nor a route, or any exception, gives false.
	 */
	protected boolean isSameSelection(Object[] objects)
	{
		try {
			
			int objCount = 0;
			int curCount = 0;

			if (objects != null) {
				objCount = objects.length;
			}

			Object[] curSelection = getSelectedObjects();
			if (curSelection != null) {
				curCount = curSelection.length;
			}

			if (objCount != curCount) {
				return false;
			}

			int stepId = -1, routeId = -1;

			// Two empty or null selections count as the same.
			if (objCount != 0) {
				for (int i=0; i<objCount; i++)
				{
					boolean bFound = false;
					if (objects[i] instanceof VWStepDefinition)
					{
						stepId = ((VWStepDefinition)objects[i]).getStepId();
						routeId = -1;
					}
					else if (objects[i] instanceof VWRouteDefinition)
					{
						stepId = -1;
						routeId = ((VWRouteDefinition)objects[i]).getRouteId();
					}
					else {
						return false;
					}

					for (int j=0; j<curCount; j++)
					{
						Object obj = curSelection[j];
						if (obj instanceof VWStepDefinition &&
							stepId == ((VWStepDefinition)obj).getStepId()) {
							bFound = true;
							break;
						}
						else if (obj instanceof VWRouteDefinition &&
							(routeId == ((VWRouteDefinition)obj).getRouteId())) {
							bFound = true;
							break;
						}
					}
					if (!bFound)
						return false;
				}
			}
		}
		catch(Throwable ex) {
			VWException e = new VWException(ex);
			VWDebug.logException(e);
			return false;
		}

		return true;
	}

	/**
	 * Unlike the other factories below, this builds a new tracker map pane on every call.
	 */
	protected VWBaseWorkflowMapPane newMapPane()
	{
		VWTrackerWorkflowMapPane mapPane = new VWTrackerWorkflowMapPane(this);
		return mapPane;
	}

	protected VWBaseMapToolbar newMapToolbar()
	{
		// The toolbar, scroll pane and map attributes are created once and reused on later calls.
		if (m_mapToolbar == null) {
			m_mapToolbar = new VWTrackerMapToolbar(this);
		}

		return m_mapToolbar;
	}

	/**
	 * Assumes the toolbar came from newMapToolbar; a toolbar of another type causes a
	 * ClassCastException.
	 */
	public VWTrackerMapToolbar getTrackerMapToolbar()
	{
		return (VWTrackerMapToolbar)m_mapToolbar; 
	}

	protected VWWorkflowScrollPane newScrollPane()
	{
		if (m_scrollPane == null) {
			m_scrollPane = new VWTrackerWorkflowScrollPane();
		}

		return m_scrollPane;
	}

	protected VWMapAttribs newMapAttributes()
	{
		if (m_mapAttribs == null) {
			m_mapAttribs = new VWTrackerMapAttribs(this);
		}

		return m_mapAttribs;
	}

	/**
	 * Unions the bounds of every selected route and step and scrolls the active map pane to that
	 * area. For example, a step at (10,10,50,30) and a route at (100,40,20,5) give (10,10,110,35).
	 * Selected objects with no UI found add nothing, and if none is found, nothing scrolls.
	 */
	protected void scrollSelectionToVisible()
	{
		try {
			Object[] selection = getSelectedObjects();
			if (selection != null) {
				VWBaseWorkflowMapPane activeMapPane = getActiveMapPane();
				Rectangle rect = null;
				for (int i=0; i<selection.length; i++) {
					Object obj = selection[i];
					Rectangle r = null;
					if (obj instanceof VWRouteDefinition) {
						VWBaseRouteUI route = findRoute((VWRouteDefinition)obj);
						if (route != null) {
							r = route.getBounds();
						}
					}
					else if (obj instanceof VWStepDefinition) {
						VWBaseStepUI stepUI = findStep((VWStepDefinition)obj);
						if (stepUI != null) {
							r = stepUI.getBounds();
						}
					}
					else {
						r = null;
					}

					if (rect == null) {
						rect = r;
					}
					else if (r != null) {
						rect.add(r);
					}
				}

				if (rect != null) {
					activeMapPane.scrollRectToVisible(rect);
				}
			}
		}
		catch(Throwable ex) {
			VWException e = new VWException(ex);
			VWDebug.logException(e);
		}
	}

	/**
	 * Does nothing when the model has no launch step; otherwise it switches to that step's map and
	 * selects the step there.
	 */
	public void selectLaunchStep()
	{
		VWTrkStep launchStep = m_trackerDataModel.getLaunchStep();

		if (launchStep != null) {
			int mapId = launchStep.getMapId();
			int[] stepId = new int[1];
			stepId[0] = launchStep.getStepId();
			selectSteps(mapId, stepId);
		}
	}

	/**
	 * Switches maps first so that selectSteps acts on the pane for mapId.
	 */
	public void selectSteps(int mapId, int[] stepIds)
	{
		setActiveMapPane(mapId);
		selectSteps(stepIds);
	}

	public void selectSteps(int[] stepIds)
	{
		if (m_activeMapPane != null) {
			((VWTrackerWorkflowMapPane)m_activeMapPane).selectSteps(stepIds);
		}
	}

	/**
	 * Returns early when the active pane already shows this map; otherwise it resolves the map's
	 * name and its cache entry.
	 */
	protected void setActiveMapPane(int mapId)
	{
		if (m_activeMapPane != null &&
			((VWTrackerWorkflowMapPane)m_activeMapPane).getMapId() == mapId) {
			return;
		}

		VWTrkMap map = m_trackerDataModel.getMap(mapId);
		String mapName = map.getMapName();
		setActiveMapPane(findMap(mapName).getMapPane());
	}

	/**
	 * Records the pane's map as the model's selected map before the base class switches panes.
	 */
	protected void setActiveMapPane(VWBaseWorkflowMapPane mapPane)
	{
		if (mapPane != null && 
			mapPane instanceof VWTrackerWorkflowMapPane &&
			m_trackerDataModel != null) {
			VWTrackerWorkflowMapPane trackerMapPane = (VWTrackerWorkflowMapPane)mapPane;
			VWTrkMap mapData = trackerMapPane.getMapData();
			m_trackerDataModel.setSelectedMap(mapData);
		}
		// invoke the base class
		super.setActiveMapPane(mapPane);
	}

	/**
	 * Clears the viewport and the active pane before rebuilding, so no stale pane stays shown if
	 * loading fails.
	 */
	public void setWorkflowDefinition()
	{
		// get the workflow definition from the data model.
		m_workflowDefinition = m_trackerDataModel.getWorkflowDefinition();

		// remove any existing components from scroll pane.
		m_scrollPane.getViewport().removeAll();

		// clear the active map pane.
		m_activeMapPane = null;

		try {
			boolean bMainMap;
			String mainMapName;
			String initialMapName = null;
			Vector maps = m_trackerDataModel.getMaps();
			int initialMapId = m_trackerDataModel.getInitialMapId();

			if (m_workflowDefinition != null && maps != null &&
				maps.size() != 0) {
				int mainMapId = m_trackerDataModel.getWorkflowDefinition().getMainMap().getMapId();
				// An initial map ID of -1 means the main map.
				if (initialMapId == -1) {
					initialMapId = mainMapId;
				}
				
				// first, validate we have a map with initial map id.
				boolean found = false;

				for (int i=0; i<maps.size(); i++) {

					Object obj = maps.elementAt(i);
					if (obj != null && obj instanceof VWTrkMap)
					{
						VWTrkMap map = (VWTrkMap)obj;

						if (map.getMapId() == initialMapId) {
							found = true;
							break;
						}
					}
				}
				// An initial ID that matches none of the model's maps also falls back to the main
				// map.
				if (!found) {
					initialMapId = mainMapId;
				}

				// initialize map members
				mainMapName = m_trackerDataModel.getWorkflowDefinition().getMainMap().getName();

				VWTrkMap initialMap = null;
				for (int i=0; i<maps.size(); i++) {

					bMainMap = false;
					Object obj = maps.elementAt(i);
					if (obj != null && obj instanceof VWTrkMap)
					{
						VWTrkMap map = (VWTrkMap)obj;
						// The main map is picked by name, ignoring case.
						String mapName = map.getMapDefinition().getName();

						// map names are compared ignoring case.
						if (mainMapName != null && mapName != null &&
							mapName.compareToIgnoreCase(mainMapName) == 0) {
							bMainMap = true;
						}
	
						// Every map gets a cache entry; getMapPane is called here only for the
						// main map and the initial map.
						VWTrackerMap mapWrapper = new VWTrackerMap(this, (VWTrkMap)obj);
						m_mapCache.addCurrentMap(mapWrapper);

						// if we are dealing with the main map, create its map pane now.
						if (bMainMap) {
							mapWrapper.getMapPane();
						}

						if (map.getMapId() == initialMapId) {
							mapWrapper.getMapPane();
							initialMapName = map.getMapName();
							initialMap = map;
						}
					}
				}
			}
			else {
				// Without a definition or maps, only a warning is logged; the toolbar is still
				// loaded from the cache, and initialMapName stays null.
				VWDebug.logWarning(VWResource.s_nullWorkflowDefinition);
			}

			((VWTrackerMapToolbar)m_mapToolbar).setRendererOnMapComboBox();
			// The renderer is set before the combo is filled, and the initial map is chosen only
			// once the combo holds the cache's maps.
			m_mapToolbar.initMapCombo(m_mapCache.toVector());

			// select the initial map in the toolbar.
			selectMapFromMapCombo(initialMapName);
		}
		catch(Throwable ex) {
			VWException e = new VWException(ex);
			VWDebug.logException(e);
		}
	}

	/**
	 * Unsubscribes from the model before dropping it, so no more property events reach this pane;
	 * then clears listeners and child components before the base class cleanup.
	 */
	public void removeReferences()
	{
		m_parentFrame = null;
		if (m_trackerDataModel != null)
		{
			m_trackerDataModel.getPropertyChangeNotifier().removePropertyChangeListener(this);
			m_trackerDataModel = null;
		}
		m_stepRouteColors = null;

		if (m_changeListeners != null) {
			m_changeListeners.removeAllElements();
			m_changeListeners = null;
		}

		removeAll();
		super.removeReferences();
	}
}
