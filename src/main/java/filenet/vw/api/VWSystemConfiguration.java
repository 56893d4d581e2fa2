package filenet.vw.api;

import filenet.vw.server.VWSystemConfigInfo;

/**
 * The region's configuration as fetched by a session: its queue, roster, event log and step processor definitions.
 */
public class VWSystemConfiguration
{
    private final VWSystemConfigInfo m_info;
    private final VWSession m_session;

    VWSystemConfiguration(VWSession session, VWSystemConfigInfo info)
    {
        m_session = session;
        m_info = info;
    }

    public VWQueueDefinition[] getQueueDefinitions()
    {
        return m_info.queueDefinitions;
    }

    public VWRosterDefinition[] getRosterDefinitions()
    {
        return m_info.rosterDefinitions;
    }

    public VWLogDefinition[] getLogDefinitions()
    {
        return m_info.logDefinitions;
    }

    public VWStepProcessorInfoDefinition[] getStepProcessorInfoDefinitions()
    {
        return m_info.stepProcessorInfoDefinitions;
    }

    public VWQueueDefinition getQueueDefinition(String name)
    {
        return find(m_info.queueDefinitions, name);
    }

    public VWRosterDefinition getRosterDefinition(String name)
    {
        return find(m_info.rosterDefinitions, name);
    }

    public VWLogDefinition getLogDefinition(String name)
    {
        return find(m_info.logDefinitions, name);
    }

    private static <T extends VWCollectionDefinition> T find(T[] definitions, String name)
    {
        for (T d : definitions)
            if (d.getName().equalsIgnoreCase(name))
                return d;
        return null;
    }

    /** Makes the definitions, as edited, the region's: the server checks them all and changes all or none. */
    public void commit() throws VWException
    {
        m_session.getCmds().transfer(m_info, null, null, false, false, 0);
    }
}
