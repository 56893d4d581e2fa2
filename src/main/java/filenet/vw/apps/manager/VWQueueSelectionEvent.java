/*
 * Event the folder pane sends when a queue node is selected. It carries the queue's name and
 * whether the item pane should be reloaded, which is false during a refresh.
 */
package filenet.vw.apps.manager;

import java.util.EventObject;

public class VWQueueSelectionEvent extends EventObject
{
    private String m_queueName;
    private boolean m_updateItemPane;

    public VWQueueSelectionEvent(Object source, String queueName, boolean updateItemPane)
    {
        super(source);
        m_queueName = queueName;
        m_updateItemPane = updateItemPane;
    }

    public String getQueueName()
    {
        return m_queueName;
    }

    public boolean getUpdateItemPane()
    {
        return m_updateItemPane;
    }
}
