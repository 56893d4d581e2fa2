package filenet.pe.ejb.client;

import com.filenet.api.core.Factory;
import com.filenet.api.util.UserContext;

import javax.security.auth.Subject;

/**
 * Reads the Content Engine's global configuration data (GCD) as a signed-in user.
 */
public class EJBGCDHelper
{
    private final String m_ceURI;
    private final Subject m_subject;

    public EJBGCDHelper(String ceURI, Subject subject)
    {
        m_ceURI = ceURI;
        m_subject = subject;
    }

    /** The URL of the product documentation, or null. */
    public String getDocumentationURL()
    {
        return (String) UserContext.doAs(m_subject, () ->
                Factory.Domain.getInstance(Factory.Connection.getConnection(m_ceURI), null).get_DocumentationURL());
    }
}
