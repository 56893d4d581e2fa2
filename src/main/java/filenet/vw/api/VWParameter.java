package filenet.vw.api;

import java.io.Serializable;

/**
 * A parameter of a step element: a data field of the work item that the step reads (mode in), writes (out) or both,
 * with its type and value.
 */
public class VWParameter implements Serializable
{
    private static final long serialVersionUID = 520L;

    private final String m_name;
    private final int m_fieldType;
    private final int m_mode;
    private final String m_description;
    private final Object m_value;

    public VWParameter(String name, int fieldType, int mode, String description, Object value)
    {
        m_name = name;
        m_fieldType = fieldType;
        m_mode = mode;
        m_description = description;
        m_value = value;
    }

    public String getName()
    {
        return m_name;
    }

    /** The name as authored; the region translates no names, so it is the name. */
    public String getAuthoredName()
    {
        return m_name;
    }

    public int getFieldType()
    {
        return m_fieldType;
    }

    /** VWModeType.MODE_TYPE_IN, MODE_TYPE_OUT or MODE_TYPE_IN_OUT. */
    public int getMode()
    {
        return m_mode;
    }

    public String getDescription()
    {
        return m_description;
    }

    public Object getValue()
    {
        return m_value;
    }
}
