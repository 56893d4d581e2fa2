/*
 * An immutable region-wide data field: name, type, array flag and description.
 */
package filenet.vw.api;

import java.io.Serializable;

/**
 * A data field defined for a whole region.
 */
public final class VWRegionFieldDefinition extends VWMLABase implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    private final int m_fieldType;
    private final boolean m_isArray;
    private final String m_description;

    protected VWRegionFieldDefinition(String name, int fieldType, boolean isArray, String description)
    {
        m_name = name;
        m_fieldType = fieldType;
        m_isArray = isArray;
        m_description = description;
    }

    public String getName()
    {
        // The name is stored as given and passed through translateStr on every read;
        // getAuthoredName passes it through translateToAuthored instead.
        return translateStr(m_name);
    }

    public String getAuthoredName()
    {
        return translateToAuthored(m_name);
    }

    public int getFieldType()
    {
        return m_fieldType;
    }

    public boolean isArray()
    {
        return m_isArray;
    }

    public String getDescription()
    {
        // The description is passed through translateStr in the same way.
        return translateStr(m_description);
    }
}
