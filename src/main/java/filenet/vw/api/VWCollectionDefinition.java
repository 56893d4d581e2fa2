package filenet.vw.api;

import java.io.Serializable;
import java.util.Arrays;

/**
 * What queue, roster and event log definitions share: name, server id, read and write security, exposed fields
 * and index names.
 */
abstract class VWCollectionDefinition implements Serializable, IVWTableDefinition
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    final int m_id;
    private final String[] m_readSecurity;
    private final String[] m_writeSecurity;
    private VWExposedFieldDefinition[] m_fields;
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

    /** A new field at the end; a user field's name is a valid field name without the system fields' "F_" prefix. */
    public VWExposedFieldDefinition createFieldDefinition(String name, int fieldType, int length) throws VWException
    {
        if (!VWFieldType.isValidName(name) || name.startsWith("F_"))
            throw new VWException("vw.api.VWCollectionDefinitionInvalidFieldName", "The field name \"{0}\" is invalid.", name);
        VWExposedFieldDefinition field = new VWExposedFieldDefinition(name, fieldType, length);
        m_fields = Arrays.copyOf(m_fields, m_fields.length + 1);
        m_fields[m_fields.length - 1] = field;
        return field;
    }

    /** Removes the first field of that name (a field replaced by one of the same name is created first). */
    public void deleteFieldDefinition(String name) throws VWException
    {
        for (int i = 0; i < m_fields.length; i++)
            if (m_fields[i].getName().equals(name))
            {
                VWExposedFieldDefinition[] fields = new VWExposedFieldDefinition[m_fields.length - 1];
                System.arraycopy(m_fields, 0, fields, 0, i);
                System.arraycopy(m_fields, i + 1, fields, i, fields.length - i);
                m_fields = fields;
                return;
            }
    }
}
