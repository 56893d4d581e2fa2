package filenet.vw.server.rpc;

import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;

public class JAASContext
{
    /** The name of the subject's first principal (its user), or null. */
    public static String extractUserNameFromSubject(Subject subject)
    {
        Iterator<Principal> it = subject == null ? null : subject.getPrincipals().iterator();
        return it != null && it.hasNext() ? it.next().getName() : null;
    }
}
