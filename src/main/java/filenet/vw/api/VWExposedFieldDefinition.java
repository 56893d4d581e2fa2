/*
 * Holds an exposed field's name and type, fixed at construction. Its length, value provider and
 * case-event flag can be changed later.
 */
package filenet.vw.api;

import java.io.Serializable;

/**
 * A field exposed (indexed and searchable) on a queue, roster or event log.
 */
public final class VWExposedFieldDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    private final int m_fieldType;
    private int m_length;
    private String m_valueProvider;
    private boolean m_caseEventUpdateEnabled;

    public VWExposedFieldDefinition(String name, int fieldType, int length)
    {
        m_name = name;
        m_fieldType = fieldType;
        // The value provider is null and case-event updates are off until set.
        m_length = length;
    }

    public String getName()
    {
        return m_name;
    }

    public int getFieldType()
    {
        return m_fieldType;
    }

    public int getLength()
    {
        return m_length;
    }

    public void setLength(int length)
    {
        m_length = length;
    }

    public String getValueProvider()
    {
        return m_valueProvider;
    }

    public void setValueProvider(String valueProvider)
    {
        m_valueProvider = valueProvider;
    }

    public boolean isCaseEventUpdateEnabled()
    {
        return m_caseEventUpdateEnabled;
    }

    public void setCaseEventUpdateEnabled(boolean enabled)
    {
        m_caseEventUpdateEnabled = enabled;
    }

    /** System fields carry the "F_" prefix. */
    public boolean isSystemField()
    {
        // Example: "F_Subject" is a system field and "Subject" is not. The check is
        // case-sensitive.
        return m_name.startsWith("F_");
    }
}
