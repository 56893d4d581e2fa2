package filenet.vw.apps.manager;

/** A queue of the folder pane, with the columns chosen for it in the query dialog. */
public class VWQueueNodeInfo extends VWNodeInformation
{
    private String[] m_selectedColumns = null;

    public VWQueueNodeInfo(String queueName)
    {
        super(queueName, QUEUE);
    }

    public String[] getSelectedColumns()
    {
        return m_selectedColumns;
    }

    public void setSelectedColumns(String[] columns)
    {
        m_selectedColumns = columns;
    }
}
