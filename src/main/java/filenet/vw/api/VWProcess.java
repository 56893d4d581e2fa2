package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

import java.io.Serializable;
import java.util.Date;

/**
 * A launched workflow as the server holds it: its definition as launched, its work items (with the queues that
 * hold them) and the events it logged.
 */
public class VWProcess implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Event types of a workflow's events. */
    public static final int EVENT_LAUNCHED = 1, EVENT_STEP_COMPLETED = 2, EVENT_MILESTONE = 3;

    private final String m_workflowNumber;
    private final VWWorkflowDefinition m_definition;
    private final VWField[][] m_workObjects;
    private final String[] m_queueNames;
    private final VWField[][] m_events;
    private final boolean m_canManageTrackers;
    private transient VWSession m_session;

    public VWProcess(String workflowNumber, VWWorkflowDefinition definition, VWField[][] workObjects, String[] queueNames,
        VWField[][] events, boolean canManageTrackers)
    {
        m_workflowNumber = workflowNumber;
        m_definition = definition;
        m_workObjects = workObjects;
        m_queueNames = queueNames;
        m_events = events;
        m_canManageTrackers = canManageTrackers;
    }

    void setSession(VWSession session)
    {
        m_session = session;
    }

    public String getWorkflowNumber()
    {
        return m_workflowNumber;
    }

    public VWWorkflowDefinition getWorkflowDefinition()
    {
        return m_definition;
    }

    /** Whether the user may change the workflow's trackers. */
    public boolean getCanManageTrackers()
    {
        return m_canManageTrackers;
    }

    /** The workflow's work items, tracker items included, each of its queue. */
    public VWWorkObject[] getWorkObjects() throws VWException
    {
        VWWorkObject[] wobs = new VWWorkObject[m_workObjects.length];
        for (int i = 0; i < wobs.length; i++)
            wobs[i] = new VWWorkObject(m_workObjects[i], new VWWorkObjectID(value(m_workObjects[i], "F_WobNum").toString()),
                m_session.getQueue(m_queueNames[i]));
        return wobs;
    }

    /** The workflow's events (EVENT_ types), oldest first. */
    public VWLogElement[] getEvents()
    {
        VWLogElement[] events = new VWLogElement[m_events.length];
        for (int i = 0; i < events.length; i++)
            events[i] = new VWLogElement(m_events[i], new VWWorkObjectID(String.valueOf(value(m_events[i], "F_WobNum"))), (VWPersistentCollection) null);
        return events;
    }

    /** When the workflow was launched (its launch event), or null. */
    public Date getLaunchDate()
    {
        for (VWField[] e : m_events)
            if (Integer.valueOf(EVENT_LAUNCHED).equals(value(e, "F_EventType")))
                return (Date) value(e, "F_TimeStamp");
        return null;
    }

    private static Object value(VWField[] fields, String name)
    {
        for (VWField f : fields)
            if (f.getName().equals(name))
                return f.getValue();
        return null;
    }
}
