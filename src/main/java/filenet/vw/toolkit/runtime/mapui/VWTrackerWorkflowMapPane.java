/*
 * Map pane that replaces the base step and route shapes with tracker ones and finds the shape of a
 * tracked step or route on the current map. The tracker data comes from the VWTrackerMap held in
 * m_map, so the pane expects its map to be of that type. Its colours and step attributes come from
 * the owning VWTrackerWorkflowPane.
 */
package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.toolkit.runtime.VWTrkMap;
import filenet.vw.toolkit.runtime.VWTrkRoute;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWStepRouteColors;

/**
 * Draws a map of the tracked workflow: each step with its status and lock icons.
 */
public class VWTrackerWorkflowMapPane extends VWBaseWorkflowMapPane
{
	public VWTrackerWorkflowMapPane(VWTrackerWorkflowPane workflowPane)
	{
		super(workflowPane);
	}

	public VWTrkMap getMapData()
	{
		return ((VWTrackerMap)m_map).getMapData();
	}

	public int getMapId()
	{
		return getMapData().getMapId();
	}

	protected VWBaseStepUI newStepUI(VWMapNode mapNode, int index)
	{
		// Steps are matched to the map node by reference. A node with no tracked step falls back
		// to the base step UI, which findStep later reports as null. Each tracker step gets its
		// attributes from the workflow pane's newMapAttributes.
		for (VWTrkStep step : getMapData().getSteps())
			if (step.getMapNode() == mapNode)
				return new VWTrackerStepUI(this, step, index, (VWTrackerMapAttribs)((VWTrackerWorkflowPane)m_workflowPane).newMapAttributes());
		return super.newStepUI(mapNode, index);
	}

	protected VWBaseRouteUI newRouteUI(VWRouteDefinition routeDefinition)
	{
		return new VWTrackerRouteUI(this, routeDefinition);
	}

	protected VWStepRouteColors getStepRouteColors()
	{
		return ((VWTrackerWorkflowPane)m_workflowPane).getStepRouteColors();
	}

	public VWTrackerRouteUI findRoute(int routeId)
	{
		return (VWTrackerRouteUI)findRouteUI(routeId);
	}

	public VWTrackerRouteUI findRoute(VWTrkRoute route)
	{
		return findRoute(route.getRouteId());
	}

	public IVWTrackerStepUI findStep(int stepId)
	{
		VWBaseStepUI step = findStepUI(stepId);
		// Base step shapes that are not tracker steps give null, so callers must check the result.
		return step instanceof IVWTrackerStepUI ? (IVWTrackerStepUI)step : null;
	}

	public IVWTrackerStepUI findStep(VWTrkStep step)
	{
		// A step from another map returns null instead of having its id looked up on this map.
		return step.getMapId() == getMapId() ? findStep(step.getStepId()) : null;
	}
}
