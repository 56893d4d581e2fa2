package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWRouteDefinition;

/**
 * A route of a map of the tracked workflow.
 */
public class VWTrkRoute
{
	private VWRouteDefinition m_routeDefinition;

	public VWTrkRoute(VWRouteDefinition routeDefinition)
	{
		m_routeDefinition = routeDefinition;
	}

	public int getRouteId()
	{
		return m_routeDefinition.getRouteId();
	}
}
