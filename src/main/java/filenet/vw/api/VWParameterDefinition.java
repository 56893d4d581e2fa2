/*
 * Holds one parameter and converts it to and from two XML forms, chosen by the formal flag. One is
 * an XPDL FormalParameter, with the mode as an XPDL word and the type as a DataType element. The
 * other is an fn:Parameter element with everything in attributes. The public constructor checks
 * the name and, through setMode, the mode; read fills a blank instance directly from an element.
 */
package filenet.vw.api;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * A parameter of a step, an operation or a workflow: name, mode, data type, the expression it is bound to.
 */
public final class VWParameterDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private int m_mode;
    private int m_dataType;
    private boolean m_isArray;
    private String m_value;
    private String m_description;
    private boolean m_attachmentByValue;

    public VWParameterDefinition(String name, int mode, String value, int dataType, boolean isArray) throws VWException
    {
        if (!VWFieldType.isValidName(name))
            throw new VWException("vw.api.VWParameterDefinitionInvalidName", "The parameter name \"{0}\" is invalid.", name);
        m_name = name;
        // Goes through setMode so the constructor and later changes share the same mode check.
        setMode(mode);
        m_value = value;
        m_dataType = dataType;
        m_isArray = isArray;
    }

    private VWParameterDefinition()
    {
    }

    public String getName()
    {
        return m_name;
    }

    public int getMode()
    {
        return m_mode;
    }

    public void setMode(int mode) throws VWException
    {
        if (!VWModeType.isValid(mode))
            throw new VWException("vw.api.VWParameterDefinitionInvalidMode", "The parameter mode {0} is invalid.", String.valueOf(mode));
        m_mode = mode;
    }

    public int getDataType()
    {
        return m_dataType;
    }

    public boolean getIsArray()
    {
        return m_isArray;
    }

    /** The expression the parameter is bound to. */
    public String getValue()
    {
        return m_value;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    /** An attachment parameter passed by value rather than by reference. */
    public boolean isAttachmentByValue()
    {
        return m_attachmentByValue;
    }

    void toXPDL(StringBuffer b, String indent, boolean formal)
    {
        if (formal)
        {
            // The formal form writes neither the bound value nor the by-value flag, so those do
            // not survive a formal round trip.
            b.append(indent).append("<FormalParameter").append(VWXMLHandler.attr("Id", m_name))
                .append(VWXMLHandler.attr("Mode", VWModeType.toXPDL(m_mode))).append(VWXMLHandler.attr("IsArray", m_isArray))
                .append(">").append(VWFieldDefinition.dataTypeToXPDL(m_dataType)).append(VWXMLHandler.elem("Description", m_description))
                .append("</FormalParameter>\n");
            return;
        }
        // Here Mode is the raw number and Type is the field type's name, so a FLOAT parameter gets
        // Type="float"; ByValue appears only when true.
        b.append(indent).append("<fn:Parameter").append(VWXMLHandler.attr("Name", m_name)).append(VWXMLHandler.attr("Mode", m_mode))
            .append(VWXMLHandler.attr("Type", VWFieldType.typeToString(m_dataType))).append(VWXMLHandler.attr("IsArray", m_isArray))
            .append(VWXMLHandler.attr("Value", m_value)).append(VWXMLHandler.attr("Description", m_description))
            .append(m_attachmentByValue ? " ByValue=\"true\"" : "").append("/>\n");
    }

    static VWParameterDefinition read(Element e, boolean formal)
    {
        VWParameterDefinition p = new VWParameterDefinition();
        if (formal)
        {
            p.m_name = e.getAttribute("Id");
            int mode = VWModeType.fromXPDL(e.getAttribute("Mode"));
            // A mode that VWModeType does not accept falls back to MODE_TYPE_IN instead of failing
            // the read.
            p.m_mode = VWModeType.isValid(mode) ? mode : VWModeType.MODE_TYPE_IN;
            p.m_dataType = VWFieldDefinition.dataTypeFromXPDL(e);
            p.m_description = VWXMLHandler.text(e, "Description");
        }
        else
        {
            p.m_name = e.getAttribute("Name");
            // Integer.parseInt throws NumberFormatException if Mode is not a number, including
            // when it is missing, because getAttribute then returns an empty string.
            p.m_mode = Integer.parseInt(e.getAttribute("Mode"));
            // stringToType throws VWException for a Type that is not one of the lower-case field
            // type names.
            p.m_dataType = VWFieldType.stringToType(e.getAttribute("Type"));
            p.m_value = VWXMLHandler.attr(e, "Value");
            p.m_description = VWXMLHandler.attr(e, "Description");
            p.m_attachmentByValue = "true".equals(e.getAttribute("ByValue"));
        }
        // Read for both forms; only the exact text "true" sets it.
        p.m_isArray = "true".equals(e.getAttribute("IsArray"));
        return p;
    }
}
