// Stand-in for the old content API (com.filenet.wcm.api): a session on the in-memory Content Engine (com.filenet.api
// stand-in), kept as the subject of its signed-in user.
package com.filenet.wcm.api;

import javax.security.auth.Subject;

public class Session
{
    private final Subject m_subject;

    Session(Subject subject)
    {
        m_subject = subject;
    }

    /** The signed-in user, under whom the session's Content Engine calls run (UserContext.doAs). */
    public Subject getSubject()
    {
        return m_subject;
    }
}
