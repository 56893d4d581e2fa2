// Stand-in for the Content Engine API (com.filenet.api): the thread's signed-in subjects, and sign-in against the
// in-memory directory.
package com.filenet.api.util;

import com.filenet.api.core.Connection;
import com.filenet.api.core.Factory;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.security.User;
import com.sun.security.auth.UserPrincipal;

import java.security.PrivilegedExceptionAction;
import java.util.Collections;
import java.util.LinkedList;

import javax.security.auth.Subject;

public class UserContext
{
    private static final ThreadLocal<UserContext> s_current = ThreadLocal.withInitial(UserContext::new);

    private final LinkedList<Subject> m_subjects = new LinkedList<>();

    public static UserContext get()
    {
        return s_current.get();
    }

    public static void set(UserContext context)
    {
        s_current.set(context);
    }

    public void pushSubject(Subject subject)
    {
        m_subjects.push(subject);
    }

    public Subject popSubject()
    {
        return m_subjects.poll();
    }

    /** The subject pushed last, or null when no one is signed in on this thread. */
    public Subject getSubject()
    {
        return m_subjects.peek();
    }

    /** Signs in: the user (short name, distinguished name or e-mail) must be in the directory with this password. */
    public static Subject createSubject(Connection connection, String user, String password)
    {
        Subject subject = new Subject(true, Collections.singleton(new UserPrincipal(String.valueOf(user))),
                Collections.emptySet(), Collections.emptySet());
        User found;
        try
        {
            found = (User) doAs(subject, () -> Factory.User.fetchCurrent(connection, null));
        }
        catch (EngineRuntimeException e)
        {
            found = null;
        }
        if (found == null || !found.hasPassword(password))
            throw new EngineRuntimeException("Sign-in refused for " + user + ": unknown user or wrong password");
        return subject;
    }

    public static Object doAs(Subject subject, PrivilegedExceptionAction<?> action)
    {
        UserContext context = get();
        context.pushSubject(subject);
        try
        {
            return action.run();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new EngineRuntimeException(e);
        }
        finally
        {
            context.popSubject();
        }
    }
}
