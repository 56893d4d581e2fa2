package filenet.vw.api;

import java.io.Serializable;

/**
 * The value of an XML data field: the schema it follows and its root element.
 */
public final class VWXMLData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_schemaName;
    private final String m_elementName;

    VWXMLData(String schemaName, String elementName)
    {
        m_schemaName = schemaName;
        m_elementName = elementName;
    }

    public String getSchemaName()
    {
        return m_schemaName;
    }

    public String getElementName()
    {
        return m_elementName;
    }
}
