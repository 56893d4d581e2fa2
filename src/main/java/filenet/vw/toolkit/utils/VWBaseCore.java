package filenet.vw.toolkit.utils;

/**
 * Base of an application core that builds its user interface into the container of a VWSessionInfo.
 */
public class VWBaseCore
{
    protected VWSessionInfo m_sessionInfo = null;

    public void init(VWSessionInfo sessionInfo)
    {
        m_sessionInfo = sessionInfo;
    }

    public void performInitialRefresh()
    {
        refresh();
    }

    public void refresh()
    {
    }
}
