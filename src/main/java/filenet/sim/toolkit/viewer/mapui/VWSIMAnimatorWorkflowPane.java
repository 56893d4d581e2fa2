/*
 * Shows the simulation animator's workflow maps from a data model, one wrapper and map pane per
 * map. setWorkflowDefinition wraps each map from the model in a VWSIMAnimatorMapWrapper kept in
 * m_workflowMaps and activates the first map; setSelectedMap finds a wrapper by identity and makes
 * its pane the active one. Lookups by work class id and map id scan those wrappers and then ask
 * the matching map pane. Selections from the tree pane switch maps and select steps, and incoming
 * change events are passed on to this pane's own listeners. releaseResources detaches from the
 * model and clears most references.
 */
package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.VWSIMAnimatorMap;
import filenet.sim.toolkit.viewer.VWSIMAnimatorRoute;
import filenet.sim.toolkit.viewer.VWSIMAnimatorStep;
import filenet.sim.toolkit.viewer.VWSIMAnimatorTreePane;
import filenet.sim.toolkit.viewer.mapui.resources.VWSIMResource;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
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

/**
 * Listens to item events to follow the tree pane's selection, to the model's property notifier,
 * and to change events that it passes on to its own listeners.
 */
public class VWSIMAnimatorWorkflowPane extends VWBaseWorkflowPane implements ItemListener, IVWPropertyChangeListener, ChangeListener {

	private Frame m_parentFrame;
	private VWSessionInfo m_sessionInfo;
	
	private VWSIMAnimatorDataModel m_animatorDataModel;
	private VWStepRouteColors m_stepRouteColors;
	
	/**
	 * The model's map list as read by the last setWorkflowDefinition; null before that and after
	 * releaseResources.
	 */
	private Vector m_allMaps;
	/**
	 * One VWSIMAnimatorMapWrapper per map, searched by getMapPane and setSelectedMap.
	 */
	private Vector m_workflowMaps;
	
	/**
	 * Listeners told by notifyChangeListeners; null after releaseResources, so add and remove must
	 * not be called after that.
	 */
	protected Vector m_changeListeners;
	
	public VWSIMAnimatorWorkflowPane(Frame parentFrame, VWSIMAnimatorDataModel animatorDataModel, VWSessionInfo sessionInfo)
	{
		super();
		m_parentFrame = null;
		m_sessionInfo = null;

		m_animatorDataModel = null;
		m_stepRouteColors = new VWStepRouteColors();
		
		m_allMaps = null;
		m_workflowMaps = null;
		
		m_changeListeners = new Vector();
		
		m_parentFrame = parentFrame;
		m_sessionInfo = sessionInfo;

		m_stepRouteColors.setFocusColor(Color.blue);
		m_stepRouteColors.setSelectionColor(Color.blue);
		
		// Size comes from a resource string; when it does not parse to a dimension, 725 by 425 is
		// used.
		Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.s_animatorWorkflowPaneDim);
		if ( dim == null)
			dim = new Dimension(725, 425);
		setSize(dim.width, dim.height);

		m_animatorDataModel = animatorDataModel;
		
		// Registered only when a model is given; releaseResources removes this registration.
		if ( m_animatorDataModel != null)
			m_animatorDataModel.getPropertyChangeNotifier().addPropertyChangeListener(this);
		
		// Created empty here so that setWorkflowDefinition and the lookups can use it before any
		// map is loaded.
		m_workflowMaps = new Vector();
	}

	public void addNotify()
	{
		// Once the pane joins a displayable hierarchy, the model's first map is selected again,
		// but only if element 0 is a VWSIMAnimatorMap.
		super.addNotify();
		
		if ( m_animatorDataModel != null)
		{
			Vector maps = m_animatorDataModel.getAllMaps();
			if ( maps != null && maps.size() > 0)
			{
				Object obj = maps.elementAt(0);
				if ( obj != null && obj instanceof VWSIMAnimatorMap)
				{
					setSelectedMap( (VWSIMAnimatorMap) obj);
				}
			}
		}
	}
	
	public void stateChanged(ChangeEvent e)
	{
		notifyChangeListeners();  // tell guy who listens for change events that my state has changed
	}

	public synchronized void addChangeListener(ChangeListener l)
	{
		m_changeListeners.addElement(l);
	}

	public synchronized void removeChangeListener(ChangeListener l)
	{
		m_changeListeners.removeElement(l);
	}

	protected void notifyChangeListeners()
	{
		// Each listener gets its own new ChangeEvent with this pane as source; the loop walks by
		// index, so a list changed during notification can skip or repeat entries.
		for (int i = 0; i < m_changeListeners.size(); i++)
			( (ChangeListener) m_changeListeners.elementAt(i)).stateChanged(new ChangeEvent(this));
	}
	
	/**
	 * Events from the data model's notifier arrive here and are ignored.
	 */
	public void propertyChange(VWPropertyChangeEvent event)
	{
	}

	void notifyDisplayMap(VWSIMAnimatorMap map)
	{
		// Fires a SELECTED item event with the map as item to the inherited select listeners;
		// itemStateChanged drops events whose source is this pane, so they do not re-enter it.
		m_selectListeners.itemStateChanged(
			new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, map, ItemEvent.SELECTED));
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		if ( source == this)
			return;
		
		// Deselection events are ignored, so only a new selection changes the displayed map.
		if ( e.getStateChange() != ItemEvent.SELECTED)
			return;
		// Only tree pane selections count: the first selected object must be a map, which becomes
		// active, and if the event's item is a step it is then selected on that map's pane.
		if ( source != null && source instanceof VWSIMAnimatorTreePane)
		{
			Object[] objs = ( (VWSIMAnimatorTreePane) source).getSelectedObjects();
			if ( objs != null && objs.length > 0)
			{
				Object obj = objs[0];
				if ( obj != null && obj instanceof VWSIMAnimatorMap)
				{
					setSelectedMap( (VWSIMAnimatorMap) obj);

					VWBaseWorkflowMapPane mapPane = getActiveMapPane();
					if ( mapPane != null && mapPane instanceof VWSIMAnimatorWorkflowMapPane)
					{
						Object step = e.getItem();
						if ( step != null && step instanceof VWSIMAnimatorStep)
						{
							// The step id goes into a one-element array because selectSteps takes
							// an array of ids.
							int[] steps = new int[1];							
							steps[0] = ( (VWSIMAnimatorStep) step).getStepId();
							
							( (VWSIMAnimatorWorkflowMapPane) mapPane).selectSteps(steps);
						}							
					}					
				}			
			}
		}
	}

	public void setStepStatusVisible(boolean bShow)
	{
		// Has no effect unless the attributes are the animator kind that newMapAttributes creates.
		if ( m_mapAttribs != null && m_mapAttribs instanceof VWSIMAnimatorMapAttribs)
			( (VWSIMAnimatorMapAttribs) m_mapAttribs).setStepStatusVisible(bShow);
	}
	
	public VWSIMAnimatorRouteUI findRoute(int routeId)
	{
		if ( m_activeMapPane != null)
			return ( (VWSIMAnimatorWorkflowMapPane) m_activeMapPane).findRoute(routeId);
		return null;
	}
	
	public VWSIMAnimatorRouteUI findRoute(int workClassid, int mapId, VWSIMAnimatorRoute route)
	{
		VWSIMAnimatorWorkflowMapPane mapPane = getMapPane(workClassid, mapId);
		if ( mapPane != null)
			return mapPane.findRoute(route);
		return null;
	}
	
	public VWBaseRouteUI findRoute(VWRouteDefinition routeDefinition)
	{
		return super.findRoute(routeDefinition);
	}
	
	protected IVWSIMAnimatorStepUI findStep(int workClassId, VWSIMAnimatorStep step)
	{
		// The step must not be null; its own map id picks the pane within the given work class.
		VWSIMAnimatorWorkflowMapPane mapPane = getMapPane(workClassId, step.getMapId());
		if ( mapPane != null)
			return mapPane.findStep(step);
		return null;
	}
	
	public IVWSIMAnimatorStepUI findStep(int workClassId, int mapId, int stepId)
	{
		VWSIMAnimatorWorkflowMapPane mapPane = getMapPane(workClassId, mapId);
		if ( mapPane != null)
			return mapPane.findStep(stepId);
		return null;
	}

	public VWBaseStepUI findBaseStep(int workClassId, int mapId, int stepId)
	{
		// Two lookups: first the animator step UI by ids, then the base-class lookup by that
		// step's definition; null if either step or its data is missing.
		IVWSIMAnimatorStepUI step = findStep(workClassId, mapId, stepId);
		if ( step != null)
		{
			VWSIMAnimatorStep stepData = step.getStepData();
			if ( stepData != null)
			{
				return findStep( stepData.getStepDefinition() );
			}
		}
		return null;
	}
	
	public VWBaseStepUI findStep(VWStepDefinition stepDefinition)
	{
		return super.findStep(stepDefinition);
	}
	
	public VWSIMAnimatorWorkflowMapPane getMapPane(int workClassId, String mapId)
	{
		// The id is parsed as decimal, so "12" searches map 12; a null or non-numeric id gives
		// null.
		if (mapId != null)
		{
			try
			{
				int id = Integer.parseInt(mapId);
				return getMapPane(workClassId, id);
			} catch (NumberFormatException e)
			{
				return null;
			}
		}

		return null;
	}
	
	public VWSIMAnimatorWorkflowMapPane getMapPane(int workClassId, int mapId)
	{
		// Linear scan where the first wrapper matching both work class id and map id wins; null if
		// none matches.
		if ( m_workflowMaps != null)
		{
			for (int i=0; i < m_workflowMaps.size(); i++)
			{
				Object obj = m_workflowMaps.elementAt(i);
				if ( obj != null && obj instanceof VWSIMAnimatorMapWrapper)
				{
					VWSIMAnimatorMapWrapper map = (VWSIMAnimatorMapWrapper) obj;
					if ( map.getWorkClassId() == workClassId && map.getMapId() == mapId)
					{
						return (VWSIMAnimatorWorkflowMapPane) map.getMapPane();
					}
				}
			}
		}
		return null;
	}
	
	Frame getParentFrame()
	{
		return m_parentFrame;
	}
	
	VWStepRouteColors getStepRouteColors()
	{
		return m_stepRouteColors;
	}
	
	public void initialize()
	{
		setWorkflowDefinition();  // instantiate maps, but only the obj
	}

	protected void initMapToolbar()
	{
		if (m_mapToolbar != null)
			m_mapToolbar.init();
	}
	
	protected VWBaseWorkflowMapPane newMapPane() // specialized from VWBaseWorkflowPane
	{
		VWSIMAnimatorWorkflowMapPane mapPane = new VWSIMAnimatorWorkflowMapPane(this);
		
		return mapPane;
	}
	
	protected VWBaseMapToolbar newMapToolbar()
	{
		// Returns the existing toolbar when there is one, so only one toolbar is ever built.
		if (m_mapToolbar != null)
			return (VWBaseMapToolbar) m_mapToolbar;
		else
			return (VWBaseMapToolbar) new VWSIMAnimatorMapToolbar(this);
	}
	
	protected VWWorkflowScrollPane newScrollPane()
	{
		return new VWSIMAnimatorWorkflowScrollPane();
	}

	protected VWMapAttribs newMapAttributes()
	{
		// Created once on first call and reused afterwards.
		if (m_mapAttribs == null)
			m_mapAttribs = new VWSIMAnimatorMapAttribs(this);
		return m_mapAttribs;
	}

	protected void scrollSelectionToVisible()
	{
		// Builds the union of the bounds of the selected routes and steps, ignoring other objects,
		// and scrolls the active pane to it; steps at (0,0,10,10) and (50,50,10,10) give
		// (0,0,60,60).
		Object[] selection = getSelectedObjects();
		if ( selection != null)
		{
			VWBaseWorkflowMapPane activeMapPane = (VWBaseWorkflowMapPane)getActiveMapPane();
			Rectangle rect=null;
			for ( int i=0; i < selection.length; i++)
			{
				Object obj = selection[i];
				Rectangle r = null;
				if ( obj instanceof VWRouteDefinition)
				{
					VWBaseRouteUI route = (VWBaseRouteUI) findRoute( (VWRouteDefinition) obj);
					if ( route != null)
						r = route.getBounds();
				}
				else if ( obj instanceof VWStepDefinition)
				{
					VWBaseStepUI route = (VWBaseStepUI) findStep( (VWStepDefinition) obj);
					if ( route != null)
						r = route.getBounds();
				}
				else
					r = null;
				
				// A leading null bound leaves rect null until the first non-null bound, which then
				// starts the union.
				if ( rect == null)
					rect = r;
				else if ( r != null)
					rect.add(r);
			}
			
			if ( rect != null)
				activeMapPane.scrollRectToVisible(rect);
		}
	}
	
	public boolean isActiveMapPane(VWSIMAnimatorWorkflowMapPane mapPane)
	{
		return m_activeMapPane == mapPane;
	}
	
	public void setWorkflowDefinition()
	{
        // Clears the viewport, the wrappers and the active pane first, so calling this again
        // rebuilds instead of adding duplicates.
        m_scrollPane.getViewport().removeAll();
        m_workflowMaps.removeAllElements();
        m_activeMapPane = null;
        
        // Returning here leaves the pane empty with no active map pane.
        if (m_animatorDataModel == null) // without a data model there are no maps to show
        	return;
        
        try {
			VWSIMAnimatorMap map = null;
			VWSIMAnimatorMap firstMap = null;

			m_allMaps = m_animatorDataModel.getAllMaps();
			
			for ( int i = 0; i < m_allMaps.size(); i++)
			{
				Object obj = m_allMaps.elementAt(i);
				if ( obj != null && obj instanceof VWSIMAnimatorMap)
				{
					map = (VWSIMAnimatorMap) obj;
					
					// The start map is set only when element 0 is a map; otherwise nothing is
					// selected here.
					if ( i == 0)
						firstMap = map;

					map.getMapDefinition().getName();
					// make an instance.
	
					VWSIMAnimatorMapWrapper mapWrapper = new VWSIMAnimatorMapWrapper(this, (VWSIMAnimatorMap) obj);
					m_workflowMaps.add(mapWrapper);
				}
			}

			// The toolbar is hidden whenever the maps are rebuilt.
			m_mapToolbar.setVisible( false);
			
			// now make the default map visible immediately, on startup
			if ( firstMap != null)
				setSelectedMap( (VWSIMAnimatorMap) firstMap);
        }
        catch( Exception ex)
        {
        	
        }
	}
	
	public void setSelectedMap(VWSIMAnimatorMap selectedMap)
	{
		if ( m_workflowMaps != null)
		{
			Object obj = null;
			for (int i=0; i < m_workflowMaps.size(); i++)
			{
				obj = m_workflowMaps.elementAt(i);
				if ( obj != null && obj instanceof VWSIMAnimatorMapWrapper)
				{
					// Matches by reference, so the caller must pass the same map object the model
					// returned.
					if ( selectedMap == ( (VWSIMAnimatorMapWrapper) obj).getAnimatorMap())
					{
						boolean bMapPaneAlreadyExists  = ( (VWSIMAnimatorMapWrapper) obj).isMapPaneAvailable();
						
						VWBaseWorkflowMapPane mapPane = ( (VWSIMAnimatorMapWrapper) obj).getMapPane();
						setActiveMapPane(mapPane);
						// A pane built just now is scrolled to its top-left corner; a pane that
						// already existed keeps its scroll position.
						if ( !bMapPaneAlreadyExists)
							mapPane.scrollRectToVisible( new Rectangle(0,0,1,1));
					}
				}
			}
		}
	}
	
	public Vector getWorkflowMaps()
	{
		return m_workflowMaps;
	}
	
	public VWSessionInfo getSessionInfo()
	{
		return m_sessionInfo;
	}
	
	public void releaseResources()
	{
		if (m_animatorDataModel != null)	{
			// Unregistered before the model reference is dropped so the model stops notifying this
			// pane.
			m_animatorDataModel.getPropertyChangeNotifier().removePropertyChangeListener(this);
			m_animatorDataModel = null;
		}
		
		m_parentFrame = null;
		m_sessionInfo = null;

		m_stepRouteColors = null;
	
		// remove references
		if (m_allMaps != null) {
			Object obj = null;
			for (int i=0; i < m_allMaps.size(); i++) {
				obj = m_allMaps.elementAt(i);
				if ( obj != null && obj instanceof VWSIMAnimatorMapWrapper)
					( (VWSIMAnimatorMapWrapper) obj).removeReferences();		
			}
			
			m_allMaps.removeAllElements();
			m_allMaps = null;
		}
		
		if (m_changeListeners != null)	{
			m_changeListeners.removeAllElements();
			m_changeListeners = null;
		}
		
		if (m_mapToolbar != null) {
			m_mapToolbar.removeReferences();
			m_mapToolbar = null;
		}
		// The base class cleanup runs last, after this pane's own references are cleared.
		super.removeReferences();
	}
}
