/*
 * Event the folder pane sends when the milestones node is selected; the flag is false while the
 * pane refreshes its queues.
 */
package filenet.vw.apps.manager;

import java.util.EventObject;

public class VWMilestonesSelectionEvent extends EventObject
{
    private boolean m_updateItemPane;

    public VWMilestonesSelectionEvent(Object source, boolean updateItemPane)
    {
        super(source);
        m_updateItemPane = updateItemPane;
    }

    public boolean getUpdateItemPane()
    {
        return m_updateItemPane;
    }
}
