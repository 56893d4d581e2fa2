package filenet.vw.server;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.integrator.IPECMLogger;

import javax.security.auth.Subject;

/**
 * The context of the component work a thread of the Component Manager does: the Content Engine URI and connection
 * point, the signed-in subject and PE session, the component's logger and the object store of its code module. The
 * Component Manager sets it on the thread before it runs a component and clears it after; each thread has its own.
 */
public class CMPEUserContext
{
    private static final ThreadLocal<CMPEUserContext> s_context = new ThreadLocal<CMPEUserContext>();

    private final String m_ceURI;
    private final String m_connectionPoint;
    private final Subject m_subject;
    private final VWSession m_session;
    private final IPECMLogger m_logger;
    private final String m_codeModuleOSGuid;

    private CMPEUserContext(String ceURI, String connectionPoint, Subject subject, VWSession session, IPECMLogger logger,
            String codeModuleOSGuid)
    {
        m_ceURI = ceURI;
        m_connectionPoint = connectionPoint;
        m_subject = subject;
        m_session = session;
        m_logger = logger;
        m_codeModuleOSGuid = codeModuleOSGuid;
    }

    public static void set(String ceURI, String connectionPoint, Subject subject, VWSession session, IPECMLogger logger,
            String codeModuleOSGuid)
    {
        s_context.set(new CMPEUserContext(ceURI, connectionPoint, subject, session, logger, codeModuleOSGuid));
    }

    public static void clear()
    {
        s_context.remove();
    }

    private static CMPEUserContext current()
    {
        CMPEUserContext context = s_context.get();
        if (context == null)
            throw new VWException("vw.server.CMPEUserContextNotSet", "No component work runs on this thread.");
        return context;
    }

    public static String getCEURI()
    {
        return current().m_ceURI;
    }

    public static String getConnectionPoint()
    {
        return current().m_connectionPoint;
    }

    public static Subject getSubject()
    {
        return current().m_subject;
    }

    public static VWSession getVWSession()
    {
        return current().m_session;
    }

    public static IPECMLogger getLogger()
    {
        return current().m_logger;
    }

    public static String getCodeModuleOSGuid()
    {
        return current().m_codeModuleOSGuid;
    }
}
