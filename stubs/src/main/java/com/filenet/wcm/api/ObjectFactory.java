// Stand-in for the old content API (com.filenet.wcm.api): makes sessions on the in-memory Content Engine.
package com.filenet.wcm.api;

import com.filenet.api.core.Factory;
import com.filenet.api.util.UserContext;

public class ObjectFactory
{
    /** A session of the user signed in with this password, or, without a user, of the thread's signed-in subject. */
    public static Session getSession(String appId, String credentialsTag, String user, String password)
    {
        return new Session(user == null ? UserContext.get().getSubject()
                : UserContext.createSubject(Factory.Connection.getConnection(null), user, password));
    }
}
