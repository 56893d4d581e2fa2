package filenet.vw.apps.manager;

import java.util.EventObject;

/** A command of the Workflow Manager: 1 open, 2 query, 3 refresh, 4 preferences, 5 help, 6 delete tracker, 7 next. */
public class VWWorkflowManagerActionEvent extends EventObject
{
    public static final int OPEN = 1;
    public static final int QUERY = 2;
    public static final int REFRESH = 3;
    public static final int PREFERENCES = 4;
    public static final int HELP = 5;
    public static final int DELETE_TRACKER = 6;
    public static final int NEXT = 7;

    private int m_type;

    public VWWorkflowManagerActionEvent(Object source, int type)
    {
        super(source);
        m_type = type;
    }

    public int getType()
    {
        return m_type;
    }
}
