package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorRoute;
import filenet.sim.toolkit.viewer.VWSIMAnimatorStep;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWStepRouteColors;

import java.awt.event.ItemEvent;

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
		for (VWBaseRouteUI route : m_routes)
			if (route.getRouteDefinition().getRouteId() == routeId)
				return (VWSIMAnimatorRouteUI)route;
		return null;
	}

	public VWSIMAnimatorRouteUI findRoute(VWSIMAnimatorRoute route)
	{
		return findRoute(route.getRouteDefinition().getRouteId());
	}

	public IVWSIMAnimatorStepUI findStep(int stepId)
	{
		VWBaseStepUI step = findStepUI(stepId);
		return step instanceof IVWSIMAnimatorStepUI ? (IVWSIMAnimatorStepUI)step : null;
	}

	public IVWSIMAnimatorStepUI findStep(VWSIMAnimatorStep step)
	{
		return step.getMapId() == m_map.getMapDefinition().getMapId() ? findStep(step.getStepId()) : null;
	}

	/** Selects the steps and tells the workflow pane. */
	public void selectSteps(int[] stepIds)
	{
		Object[] nodes = new Object[stepIds.length];
		for (int i = 0; i < stepIds.length; i++)
			nodes[i] = m_map.getMapDefinition().getMapNode(stepIds[i]);
		setSelectedObjects(nodes);
		m_workflowPane.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, nodes, ItemEvent.SELECTED));
	}
}
