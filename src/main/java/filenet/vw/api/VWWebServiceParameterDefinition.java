package filenet.vw.api;

import java.io.Serializable;

/**
 * A parameter (message part) of a web service operation: its name and type.
 */
public final class VWWebServiceParameterDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    private final int m_dataType;
    private final boolean m_bArray;
    private final boolean m_bAttachmentByValue;

    /** typeName: a VWFieldType name, "[]" after it for an array, ":byvalue" after an attachment sent by value. */
    public VWWebServiceParameterDefinition(String name, String typeName) throws VWException
    {
        m_name = name;
        m_bAttachmentByValue = typeName.endsWith(":byvalue");
        String type = m_bAttachmentByValue ? typeName.substring(0, typeName.length() - 8) : typeName;
        m_bArray = type.endsWith("[]");
        m_dataType = VWFieldType.stringToType(m_bArray ? type.substring(0, type.length() - 2) : type);
    }

    public String getName()
    {
        return m_name;
    }

    public int getDataType()
    {
        return m_dataType;
    }

    public boolean getIsArray()
    {
        return m_bArray;
    }

    public boolean isAttachmentByValue()
    {
        return m_bAttachmentByValue;
    }
}
