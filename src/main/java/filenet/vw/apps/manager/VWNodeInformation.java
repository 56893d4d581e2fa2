package filenet.vw.apps.manager;

/** A node of the folder pane: a folder, the milestones or (VWQueueNodeInfo) a queue. */
public class VWNodeInformation
{
    public static final int FOLDER = 0;
    public static final int QUEUE = 1;
    public static final int MILESTONES = 2;

    private String m_name;
    private int m_type;

    public VWNodeInformation(String name, int type)
    {
        m_name = name;
        m_type = type;
    }

    public String getName()
    {
        return m_name;
    }

    public int getType()
    {
        return m_type;
    }

    @Override
    public String toString()
    {
        return m_name;
    }
}
