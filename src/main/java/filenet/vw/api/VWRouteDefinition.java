/*
 * An immutable route from a source step id to a destination step id, with an optional condition,
 * written and read as an XPDL Transition. toXPDL writes the ids as From and To, and read parses
 * them back as integers.
 */
package filenet.vw.api;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * A route between two steps of a map (an XPDL Transition), taken when its condition holds.
 */
public final class VWRouteDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final int m_routeId;
    private final String m_name;
    private final int m_sourceStepId;
    private final int m_destinationStepId;
    private final String m_condition;

    VWRouteDefinition(int routeId, String name, int sourceStepId, int destinationStepId, String condition)
    {
        m_routeId = routeId;
        m_name = name;
        m_sourceStepId = sourceStepId;
        m_destinationStepId = destinationStepId;
        m_condition = condition;
    }

    public int getRouteId()
    {
        return m_routeId;
    }

    public String getName()
    {
        return m_name;
    }

    public int getSourceStepId()
    {
        return m_sourceStepId;
    }

    public int getDestinationStepId()
    {
        return m_destinationStepId;
    }

    public String getCondition()
    {
        return m_condition;
    }

    void toXPDL(StringBuffer b, String indent)
    {
        b.append(indent).append("<Transition").append(VWXMLHandler.attr("Id", m_routeId)).append(VWXMLHandler.attr("Name", m_name))
            .append(VWXMLHandler.attr("From", m_sourceStepId)).append(VWXMLHandler.attr("To", m_destinationStepId));
        // With no condition the Transition closes itself; otherwise the condition text is escaped
        // by toXMLString inside a Condition element.
        if (m_condition == null)
            b.append("/>\n");
        else
            b.append("><Condition Type=\"CONDITION\">").append(VWXMLHandler.toXMLString(m_condition)).append("</Condition></Transition>\n");
    }

    static VWRouteDefinition read(Element e)
    {
        // Id, From and To must be integer strings; a missing attribute gives the empty string from
        // getAttribute, which makes parseInt throw NumberFormatException.
        return new VWRouteDefinition(Integer.parseInt(e.getAttribute("Id")), VWXMLHandler.attr(e, "Name"),
            Integer.parseInt(e.getAttribute("From")), Integer.parseInt(e.getAttribute("To")), VWXMLHandler.text(e, "Condition"));
    }
}
