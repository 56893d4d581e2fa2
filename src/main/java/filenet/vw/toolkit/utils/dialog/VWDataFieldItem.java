package filenet.vw.toolkit.utils.dialog;

/**
 * A data field chosen to be added to a table definition: name, field type and length.
 */
public class VWDataFieldItem
{
    private final String m_name;
    private final int m_type;
    private final int m_length;

    public VWDataFieldItem(String name, int type, int length)
    {
        m_name = name;
        m_type = type;
        m_length = length;
    }

    public String getName()
    {
        return m_name;
    }

    public int getType()
    {
        return m_type;
    }

    public int getLength()
    {
        return m_length;
    }
}
