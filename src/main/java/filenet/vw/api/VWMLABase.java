package filenet.vw.api;

import java.io.Serializable;

/**
 * Base of the definitions whose authored names and descriptions are translated (multi-language authoring)
 * through the session they belong to.
 */
public abstract class VWMLABase implements Serializable
{
    private static final long serialVersionUID = 1L;

    private transient VWSession m_session;

    protected VWSession getSession()
    {
        return m_session;
    }

    protected void setSession(VWSession session)
    {
        m_session = session;
    }

    protected String translateStr(String s)
    {
        return m_session == null || s == null ? s : m_session.translate(s);
    }

    protected String translateToAuthored(String s)
    {
        return m_session == null || s == null ? s : m_session.translateToAuthored(s);
    }
}
