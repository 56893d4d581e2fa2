/*
 * Adds no behaviour of its own: the base route UI draws the route, and the animator map pane makes
 * one for each route definition.
 */
package filenet.sim.toolkit.viewer.mapui;

import filenet.vw.api.VWRouteDefinition;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;

/**
 * A route on the animator's map.
 */
public class VWSIMAnimatorRouteUI extends VWBaseRouteUI
{
	public VWSIMAnimatorRouteUI(VWSIMAnimatorWorkflowMapPane mapPane, VWRouteDefinition routeDefinition)
	{
		super(mapPane, routeDefinition);
	}
}
