/*
 * Holds the parts every map step shares: id, name, description, drawn position, join and split
 * types, three rule-set slots, {name, value} attributes and simulation minutes. toXPDL writes
 * these as an XPDL Activity, then lets the subclass add its own content through writeContent.
 * readNode does the reverse: it picks the subclass from the Implementation element, fills the
 * shared fields from the Activity and its extended attributes, and then calls the subclass's read
 * with the same extended-attribute map. Writing and reading are kept symmetric, so a node written
 * by toXPDL reads back as the same subclass with the same values.
 */
package filenet.vw.api;

import java.awt.Point;
import java.io.Serializable;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * A node of a map (an XPDL Activity): a step or a system (compound) step.
 */
public abstract class VWMapNode implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_stepId;
    private String m_name;
    private String m_description;
    private Point m_location;
    private int m_joinType;
    private int m_splitType;
    /**
     * One slot per RULE_SETS entry, so the array index is the stage: 0 before, 1 on save, 2 after.
     */
    private final String[] m_ruleSets = new String[RULE_SETS.length];
    private String[][] m_attributes;
    private long m_simulationTime;

    private static final String[] RULE_SETS = { "RuleSetBefore", "RuleSetOnSave", "RuleSetAfter" };

    VWMapNode(int stepId, String name)
    {
        m_stepId = stepId;
        m_name = name;
    }

    public int getStepId()
    {
        return m_stepId;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    /** Where the step is drawn on its map (its top left corner), or null when it has no position yet. */
    public Point getLocation()
    {
        // Hands back a copy, so moving the returned Point does not move the step; setLocation
        // copies its argument for the same reason.
        return m_location == null ? null : new Point(m_location);
    }

    public void setLocation(Point location)
    {
        m_location = location == null ? null : new Point(location);
    }

    /** 1: the step waits for all its incoming routes (AND join); 0: it runs on the first (XOR). */
    public int getJoinType()
    {
        return m_joinType;
    }

    public void setJoinType(int joinType)
    {
        m_joinType = joinType;
    }

    /** 1: every route whose condition holds is taken (AND split); 0: only the first (XOR). */
    public int getSplitType()
    {
        return m_splitType;
    }

    public void setSplitType(int splitType)
    {
        m_splitType = splitType;
    }

    /** The rule set run at a stage (0 before execution, 1 on save, 2 after completion), or null. */
    public String getRuleSet(int stage)
    {
        // A stage outside 0 to 2 throws ArrayIndexOutOfBoundsException; it does not return null.
        return m_ruleSets[stage];
    }

    public void setRuleSet(int stage, String ruleSet)
    {
        m_ruleSets[stage] = ruleSet;
    }

    /** The step's own {name, value} attributes, or null. */
    public String[][] getAttributes()
    {
        // The stored array itself is returned, so a caller's edits to its rows change this node.
        return m_attributes;
    }

    public void setAttributes(String[][] attributes)
    {
        m_attributes = attributes;
    }

    /** Minutes the step's work takes in a simulation. */
    public long getSimulationTime()
    {
        return m_simulationTime;
    }

    public void setSimulationTime(long minutes)
    {
        m_simulationTime = minutes;
    }

    /** The extended attributes every kind of step has. */
    void writeNodeAttributes(StringBuffer b, String indent)
    {
        // A value of 0 is passed as null, and readNode turns a missing value back into 0, so the
        // default survives a round trip.
        VWXMLHandler.ext(b, indent, "JoinType", m_joinType == 0 ? null : m_joinType);
        VWXMLHandler.ext(b, indent, "SplitType", m_splitType == 0 ? null : m_splitType);
        for (int i = 0; i < RULE_SETS.length; i++)
            VWXMLHandler.ext(b, indent, RULE_SETS[i], m_ruleSets[i]);
        VWXMLHandler.ext(b, indent, "SimulationTime", m_simulationTime == 0 ? null : m_simulationTime);
        // readNode leaves m_attributes null when it finds no Attribute children, so an empty array
        // written here reads back as null.
        if (m_attributes == null)
            return;
        b.append(indent).append("<ExtendedAttribute Name=\"Attributes\">\n");
        for (String[] a : m_attributes)
            b.append(indent).append("\t<fn:Attribute").append(VWXMLHandler.attr("Name", a[0])).append(VWXMLHandler.attr("Value", a[1])).append("/>\n");
        b.append(indent).append("</ExtendedAttribute>\n");
    }

    void toXPDL(StringBuffer b, String indent)
    {
        String in = indent + "\t";
        b.append(indent).append("<Activity").append(VWXMLHandler.attr("Id", m_stepId)).append(VWXMLHandler.attr("Name", m_name)).append(">\n");
        if (m_description != null)
            b.append(in).append(VWXMLHandler.elem("Description", m_description)).append('\n');
        // The Implementation element records the subclass: No for a compound step, Task otherwise;
        // readNode looks for No to choose the class again.
        b.append(in).append(this instanceof VWCompoundStepDefinition ? "<Implementation><No/></Implementation>\n" : "<Implementation><Task/></Implementation>\n");
        if (m_location != null)
            b.append(in).append("<NodeGraphicsInfos><NodeGraphicsInfo><Coordinates").append(VWXMLHandler.attr("XCoordinate", m_location.x))
                .append(VWXMLHandler.attr("YCoordinate", m_location.y)).append("/></NodeGraphicsInfo></NodeGraphicsInfos>\n");
        // The subclass writes its Performers and ExtendedAttributes only after the shared
        // elements.
        writeContent(b, in);
        b.append(indent).append("</Activity>\n");
    }

    /** The Performers and ExtendedAttributes of the activity. */
    abstract void writeContent(StringBuffer b, String indent);

    abstract void read(Element e, Map<String, Element> ext);

    static VWMapNode readNode(Element e)
    {
        // The Id must be an integer string, or parseInt throws NumberFormatException.
        int id = Integer.parseInt(e.getAttribute("Id"));
        String name = VWXMLHandler.attr(e, "Name");
        // Only an Implementation holding a No child makes a compound step; any other Activity
        // becomes a general step.
        VWMapNode n = VWXMLHandler.child(VWXMLHandler.child(e, "Implementation"), "No") != null
            ? new VWCompoundStepDefinition(id, name) : new VWStepDefinition(id, name);
        n.m_description = VWXMLHandler.text(e, "Description");
        Element xy = VWXMLHandler.child(VWXMLHandler.child(VWXMLHandler.child(e, "NodeGraphicsInfos"), "NodeGraphicsInfo"), "Coordinates");
        if (xy != null)
            n.m_location = new Point((int)Double.parseDouble(xy.getAttribute("XCoordinate")), (int)Double.parseDouble(xy.getAttribute("YCoordinate")));
        Map<String, Element> ext = VWXMLHandler.extAttrs(e);
        String join = VWXMLHandler.extValue(ext, "JoinType"), split = VWXMLHandler.extValue(ext, "SplitType"), time = VWXMLHandler.extValue(ext, "SimulationTime");
        // A join, split or time that is absent reads as 0, to match the writer leaving out zeros.
        n.m_joinType = join == null ? 0 : Integer.parseInt(join);
        n.m_splitType = split == null ? 0 : Integer.parseInt(split);
        n.m_simulationTime = time == null ? 0 : Long.parseLong(time);
        for (int i = 0; i < RULE_SETS.length; i++)
            n.m_ruleSets[i] = VWXMLHandler.extValue(ext, RULE_SETS[i]);
        java.util.List<Element> attributes = VWXMLHandler.children(ext.get("Attributes"), "Attribute");
        if (!attributes.isEmpty())
        {
            // Each Attribute child becomes one {Name, Value} row, in document order.
            n.m_attributes = new String[attributes.size()][];
            for (int i = 0; i < n.m_attributes.length; i++)
                n.m_attributes[i] = new String[] { VWXMLHandler.attr(attributes.get(i), "Name"), VWXMLHandler.attr(attributes.get(i), "Value") };
        }
        // Runs last, so the subclass sees the shared fields already set and can reuse the parsed
        // extended attributes.
        n.read(e, ext);
        return n;
    }
}
