package filenet.vw.api;

import filenet.vw.server.IPECommands;
import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A work item of a queue or roster, with all its fields.
 */
public class VWWorkObject extends VWWorkElement
{
    private final Map<String, Object> m_changed = new LinkedHashMap<>();

    VWWorkObject(VWField[] fields, VWWorkObjectID id, VWQuery query)
    {
        super(fields, id, query);
    }

    VWWorkObject(VWField[] fields, VWWorkObjectID id, VWPersistentCollection source)
    {
        super(fields, id, source);
    }

    /** The user the item is bound to, else its queue. */
    public String getParticipantNamePx() throws VWException
    {
        Object user = Arrays.asList(getFieldNames()).contains("F_BoundUser") ? getFieldValue("F_BoundUser") : null;
        return user != null ? (String) user : getCurrentQueueName();
    }

    public String getCurrentQueueName()
    {
        return getSource().getName();
    }

    /** The workflow the item belongs to, as the server holds it now. */
    public VWProcess fetchProcess() throws VWException
    {
        VWProcess process = getSource().getCmdSession().getProcess(getSource().m_queryType, getSource().viewId, getWorkObjectNumber());
        process.setSession(getSource().getSession());
        return process;
    }

    /** Locks the item for this user; a VWException when another user holds it (unless overrideLock). */
    public void doLock(boolean overrideLock) throws VWException
    {
        getSource().getCmdSession().getLockStatus(getSource().m_queryType, getSource().viewId, new VWWorkObjectID[] { getID() }, true, overrideLock);
    }

    /** Releases the lock without saving. */
    public void doAbort() throws VWException
    {
        unlockSave(IPECommands.SAVETYPE_NONE, null, false, true);
    }

    /** Sets a field to be saved by doSave or doDispatch. */
    public void setFieldValue(String name, Object value)
    {
        m_changed.put(name, value);
    }

    public void doSave(boolean unlock) throws VWException
    {
        unlockSave(IPECommands.SAVETYPE_WORKOBJECT, m_changed, false, unlock);
    }

    /** Saves the item and sends it on to the next step of its workflow. */
    public void doDispatch() throws VWException
    {
        unlockSave(IPECommands.SAVETYPE_WORKOBJECT, m_changed, true, true);
    }

    /** Sends the item back to the queue it was taken from, with the comment, and unlocks it. */
    public void doReturnToSource(String comment) throws VWException
    {
        getSource().getCmdSession().doReturn(getSource().m_queryType, getSource().viewId, getID(), -1, null, comment, null, true, false, false);
    }

    private void unlockSave(int saveType, Map<String, Object> fields, boolean dispatch, boolean unlock)
    {
        VWField[] values = new VWField[fields == null ? 0 : fields.size()];
        int i = 0;
        if (fields != null)
            for (Map.Entry<String, Object> f : fields.entrySet())
                values[i++] = new VWField(f.getKey(), f.getValue());
        getSource().getCmdSession().unlockSave(getSource().m_queryType, getSource().viewId, new VWWorkObjectID[] { getID() }, saveType,
            new VWField[][] { values }, dispatch, null, null, null, unlock, false, false, false, false);
        m_changed.clear();
    }
}
