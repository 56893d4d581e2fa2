package filenet.vw.api;

import filenet.vw.server.IPECommands;

import java.io.Serializable;

/**
 * A queue, roster or event log of the region, reached through its session; its queries read from it.
 */
public abstract class VWPersistentCollection implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The server's id of the collection. */
    int viewId;
    /** IPECommands.QUERYTYPE_QUEUE, _ROSTER or _LOG. */
    final int m_queryType;
    private final String m_name;
    private transient VWSession m_session;

    VWPersistentCollection(VWSession session, VWCollectionDefinition definition, int queryType)
    {
        m_session = session;
        m_name = definition.getName();
        viewId = definition.m_id;
        m_queryType = queryType;
    }

    public String getName()
    {
        return m_name;
    }

    String getAuthoredName()
    {
        return m_name;
    }

    VWSession getSession()
    {
        return m_session;
    }

    IPECommands getCmdSession()
    {
        if (m_session == null)
            throw new VWException("vw.api.VWPersistentCollectionNoSession", "{0} has no session.", m_name);
        return m_session.getCmds();
    }
}
