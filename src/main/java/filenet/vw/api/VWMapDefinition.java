package filenet.vw.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * A map of a workflow (the main map, or a submap as an XPDL ActivitySet): its steps and routes.
 */
public final class VWMapDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final int m_mapId;
    private String m_name;
    private final ArrayList<VWMapNode> m_nodes = new ArrayList<VWMapNode>();
    private final ArrayList<VWRouteDefinition> m_routes = new ArrayList<VWRouteDefinition>();

    VWMapDefinition(int mapId, String name)
    {
        m_mapId = mapId;
        m_name = name;
    }

    public int getMapId()
    {
        return m_mapId;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name) throws VWException
    {
        if (!VWFieldType.isValidName(name))
            throw new VWException("vw.api.VWMapDefinitionInvalidName", "The map name \"{0}\" is invalid.", name);
        m_name = name;
    }

    /** The steps and system steps of the map. */
    public VWMapNode[] getMapNodes()
    {
        return m_nodes.toArray(new VWMapNode[0]);
    }

    public VWMapNode getMapNode(int stepId)
    {
        for (VWMapNode n : m_nodes)
            if (n.getStepId() == stepId)
                return n;
        return null;
    }

    /** Adds a general step, named after the name given and its id (Step3). */
    public VWStepDefinition createStep(String name)
    {
        int id = 0;
        for (VWMapNode n : m_nodes)
            id = Math.max(id, n.getStepId() + 1);
        VWStepDefinition step = new VWStepDefinition(id, name + id);
        m_nodes.add(step);
        return step;
    }

    public VWRouteDefinition[] getRoutes()
    {
        return m_routes.toArray(new VWRouteDefinition[0]);
    }

    /** Writes the map's Activities and Transitions. */
    void toXPDL(StringBuffer b, String indent)
    {
        b.append(indent).append("<Activities>\n");
        for (VWMapNode n : m_nodes)
            n.toXPDL(b, indent + "\t");
        b.append(indent).append("</Activities>\n").append(indent).append("<Transitions>\n");
        for (VWRouteDefinition r : m_routes)
            r.toXPDL(b, indent + "\t");
        b.append(indent).append("</Transitions>\n");
    }

    /** Reads the Activities and Transitions of the element (a WorkflowProcess or an ActivitySet). */
    static VWMapDefinition read(Element e, int mapId, String name)
    {
        VWMapDefinition map = new VWMapDefinition(mapId, name);
        for (Element a : VWXMLHandler.children(e, "Activities", "Activity"))
            map.m_nodes.add(VWMapNode.readNode(a));
        for (Element t : VWXMLHandler.children(e, "Transitions", "Transition"))
            map.m_routes.add(VWRouteDefinition.read(t));
        return map;
    }
}
