/*
 * Holds an event's match condition, the map to call and its assignments, and writes and reads them
 * as an fn:Event XPDL element. The comparison operator is fixed at construction. The map name and
 * the assignments are set only by read, which builds the event from an element's attributes and
 * children.
 */
package filenet.vw.api;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * An event a wait-for-event instruction waits for: a work class whose tag field compares with a value, the map
 * to call when it occurs and the assignments made then.
 */
public final class VWEventDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_workClassName;
    private String m_comparisonOperator;
    private String m_value;
    private String m_callISName;
    /**
     * Null until read fills it.
     */
    private String[][] m_assignments;

    VWEventDefinition(String workClassName, String comparisonOperator, String value)
    {
        m_workClassName = workClassName;
        m_comparisonOperator = comparisonOperator;
        m_value = value;
    }

    public String getWorkClassName()
    {
        return m_workClassName;
    }

    public void setWorkClassName(String workClassName)
    {
        m_workClassName = workClassName;
    }

    public String getComparisonOperator()
    {
        return m_comparisonOperator;
    }

    public String getValue()
    {
        return m_value;
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    /** The map called when the event occurs. */
    public String getCallISName()
    {
        return m_callISName;
    }

    /** {target, expression} pairs. */
    public String[][] getAssignments()
    {
        return m_assignments;
    }

    void toXPDL(StringBuffer b, String indent)
    {
        // These attribute names must match the ones read uses, or a written event will not read
        // back.
        b.append(indent).append("<fn:Event").append(VWXMLHandler.attr("WorkClass", m_workClassName))
            .append(VWXMLHandler.attr("Operator", m_comparisonOperator)).append(VWXMLHandler.attr("Value", m_value))
            .append(VWXMLHandler.attr("Map", m_callISName)).append(">\n");
        VWXMLHandler.writeAssignments(b, indent + "\t", m_assignments);
        b.append(indent).append("</fn:Event>\n");
    }

    static VWEventDefinition read(Element e)
    {
        // WorkClass, Operator and Value come from the DOM getAttribute, which gives an empty
        // string for an absent attribute. Map goes through VWXMLHandler.attr instead.
        VWEventDefinition ev = new VWEventDefinition(e.getAttribute("WorkClass"), e.getAttribute("Operator"), e.getAttribute("Value"));
        ev.m_callISName = VWXMLHandler.attr(e, "Map");
        ev.m_assignments = VWXMLHandler.readAssignments(e);
        return ev;
    }
}
