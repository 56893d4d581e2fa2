/*
 * Gives the tracker's map its own route type: it passes the map pane and route definition straight
 * to the base route UI and adds no behaviour of its own.
 */
package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.api.VWRouteDefinition;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;

/**
 * A route on the tracker's map.
 */
public class VWTrackerRouteUI extends VWBaseRouteUI
{
	public VWTrackerRouteUI(VWBaseWorkflowMapPane mapPane, VWRouteDefinition routeDefinition)
	{
		super(mapPane, routeDefinition);
	}
}
