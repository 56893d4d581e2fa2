package filenet.vw.api;

import java.io.Serializable;

/**
 * What queue, roster and event log definitions share: name, server id, read and write security, exposed fields
 * and index names.
 */
abstract class VWCollectionDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    final int m_id;
    private final String[] m_readSecurity;
    private final String[] m_writeSecurity;
    private final VWExposedFieldDefinition[] m_fields;
    private final String[] m_indexNames;

    VWCollectionDefinition(String name, int id, String[] readSecurity, String[] writeSecurity,
            VWExposedFieldDefinition[] fields, String[] indexNames)
    {
        m_name = name;
        m_id = id;
        m_readSecurity = readSecurity;
        m_writeSecurity = writeSecurity;
        m_fields = fields;
        m_indexNames = indexNames;
    }

    public String getName()
    {
        return m_name;
    }

    /** The users and groups allowed to read. */
    public String[] getReadSecurity()
    {
        return m_readSecurity;
    }

    /** The users and groups allowed to write. */
    public String[] getWriteSecurity()
    {
        return m_writeSecurity;
    }

    public VWExposedFieldDefinition[] getFields()
    {
        return m_fields;
    }

    /** The exposed field of that name, or null. */
    public VWExposedFieldDefinition getExposedField(String name)
    {
        for (VWExposedFieldDefinition f : m_fields)
            if (f.getName().equals(name))
                return f;
        return null;
    }

    /** The indexes a query can order and bound by; the first is the default. */
    public String[] getIndexNames()
    {
        return m_indexNames;
    }
}
