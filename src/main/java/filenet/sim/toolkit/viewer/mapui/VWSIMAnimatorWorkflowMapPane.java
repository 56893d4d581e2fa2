/*
 * Supplies the animator's own step and route UIs to the base workflow map pane, and finds them
 * again by id or by animator object. When the base pane builds a step, newStepUI searches the
 * wrapped animator map's steps for the one whose map node is the same object. A match gets an
 * animator step UI with fresh map attributes from the workflow pane. Any other node gets the base
 * step UI.
 */
package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorRoute;
import filenet.sim.toolkit.viewer.VWSIMAnimatorStep;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWStepRouteColors;

/**
 * Draws a map of the simulated scenario: each step with its work count at the simulated time.
 */
public class VWSIMAnimatorWorkflowMapPane extends VWBaseWorkflowMapPane
{
	public VWSIMAnimatorWorkflowMapPane(VWSIMAnimatorWorkflowPane workflowPane)
	{
		super(workflowPane);
	}

	protected VWBaseStepUI newStepUI(VWMapNode mapNode, int index)
	{
		// The cast requires m_map to be a VWSIMAnimatorMapWrapper, and the match is by identity,
		// not equality.
		for (VWSIMAnimatorStep step : ((VWSIMAnimatorMapWrapper)m_map).getAnimatorMap().getSteps())
			if (step.getMapNode() == mapNode)
				return new VWSIMAnimatorStepUI(this, step, index, (VWSIMAnimatorMapAttribs)((VWSIMAnimatorWorkflowPane)m_workflowPane).newMapAttributes());
		return super.newStepUI(mapNode, index);
	}

	protected VWBaseRouteUI newRouteUI(VWRouteDefinition routeDefinition)
	{
		return new VWSIMAnimatorRouteUI(this, routeDefinition);
	}

	protected VWStepRouteColors getStepRouteColors()
	{
		return ((VWSIMAnimatorWorkflowPane)m_workflowPane).getStepRouteColors();
	}

	public VWSIMAnimatorRouteUI findRoute(int routeId)
	{
		return (VWSIMAnimatorRouteUI)findRouteUI(routeId);
	}

	public VWSIMAnimatorRouteUI findRoute(VWSIMAnimatorRoute route)
	{
		return findRoute(route.getRouteDefinition().getRouteId());
	}

	public IVWSIMAnimatorStepUI findStep(int stepId)
	{
		VWBaseStepUI step = findStepUI(stepId);
		// Gives null when no step UI has that id, and also when the step UI found is a plain base
		// step UI.
		return step instanceof IVWSIMAnimatorStepUI ? (IVWSIMAnimatorStepUI)step : null;
	}

	public IVWSIMAnimatorStepUI findStep(VWSIMAnimatorStep step)
	{
		// A step of another map gives null, because step ids are only looked up in this pane's
		// map.
		return step.getMapId() == m_map.getMapDefinition().getMapId() ? findStep(step.getStepId()) : null;
	}
}
