/*
 * Holds a named XML schema as text and writes and reads it as an XPDL TypeDeclaration.
 */
package filenet.vw.api;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * An XML schema declared by a workflow (an XPDL TypeDeclaration), kept as text.
 */
public final class VWSchema implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    private final String m_schema;

    VWSchema(String name, String schema)
    {
        m_name = name;
        m_schema = schema;
    }

    public String getName()
    {
        return m_name;
    }

    /** The schema's text. */
    public String getSchema()
    {
        return m_schema;
    }

    void toXPDL(StringBuffer b, String indent)
    {
        // The name fills both Id and Name, and the schema text goes inside a SchemaType element
        // built by elem.
        b.append(indent).append("<TypeDeclaration").append(VWXMLHandler.attr("Id", m_name)).append(VWXMLHandler.attr("Name", m_name))
            .append(">").append(VWXMLHandler.elem("SchemaType", m_schema)).append("</TypeDeclaration>\n");
    }

    static VWSchema read(Element e)
    {
        // Reads the Name attribute and the SchemaType text; Id is not read.
        return new VWSchema(e.getAttribute("Name"), VWXMLHandler.text(e, "SchemaType"));
    }
}
