package filenet.vw.server;

import java.io.Serializable;

/**
 * A named field value of a work item, event or new step, as it travels between the API and the server.
 */
public class VWField implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    private Object m_value;

    public VWField(String name, Object value)
    {
        m_name = name;
        m_value = value;
    }

    public String getName()
    {
        return m_name;
    }

    public Object getValue()
    {
        return m_value;
    }

    public void setValue(Object value)
    {
        m_value = value;
    }
}
