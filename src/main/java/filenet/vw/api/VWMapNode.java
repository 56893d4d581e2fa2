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
        return m_location == null ? null : new Point(m_location);
    }

    public void setLocation(Point location)
    {
        m_location = location == null ? null : new Point(location);
    }

    void toXPDL(StringBuffer b, String indent)
    {
        String in = indent + "\t";
        b.append(indent).append("<Activity").append(VWXMLHandler.attr("Id", m_stepId)).append(VWXMLHandler.attr("Name", m_name)).append(">\n");
        if (m_description != null)
            b.append(in).append(VWXMLHandler.elem("Description", m_description)).append('\n');
        b.append(in).append(this instanceof VWCompoundStepDefinition ? "<Implementation><No/></Implementation>\n" : "<Implementation><Task/></Implementation>\n");
        if (m_location != null)
            b.append(in).append("<NodeGraphicsInfos><NodeGraphicsInfo><Coordinates").append(VWXMLHandler.attr("XCoordinate", m_location.x))
                .append(VWXMLHandler.attr("YCoordinate", m_location.y)).append("/></NodeGraphicsInfo></NodeGraphicsInfos>\n");
        writeContent(b, in);
        b.append(indent).append("</Activity>\n");
    }

    /** The Performers and ExtendedAttributes of the activity. */
    abstract void writeContent(StringBuffer b, String indent);

    abstract void read(Element e, Map<String, Element> ext);

    static VWMapNode readNode(Element e)
    {
        int id = Integer.parseInt(e.getAttribute("Id"));
        String name = VWXMLHandler.attr(e, "Name");
        VWMapNode n = VWXMLHandler.child(VWXMLHandler.child(e, "Implementation"), "No") != null
            ? new VWCompoundStepDefinition(id, name) : new VWStepDefinition(id, name);
        n.m_description = VWXMLHandler.text(e, "Description");
        Element xy = VWXMLHandler.child(VWXMLHandler.child(VWXMLHandler.child(e, "NodeGraphicsInfos"), "NodeGraphicsInfo"), "Coordinates");
        if (xy != null)
            n.m_location = new Point((int)Double.parseDouble(xy.getAttribute("XCoordinate")), (int)Double.parseDouble(xy.getAttribute("YCoordinate")));
        n.read(e, VWXMLHandler.extAttrs(e));
        return n;
    }
}
