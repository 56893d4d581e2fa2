/*
 * Wraps one route definition of an animated map and returns it as given, with no counts or other
 * state.
 */
package filenet.sim.toolkit.viewer;

import filenet.vw.api.VWRouteDefinition;

/**
 * A route of an animated map.
 */
public class VWSIMAnimatorRoute
{
    private final VWRouteDefinition m_routeDefinition;

    public VWSIMAnimatorRoute(VWRouteDefinition routeDefinition)
    {
        m_routeDefinition = routeDefinition;
    }

    public VWRouteDefinition getRouteDefinition()
    {
        return m_routeDefinition;
    }
}
