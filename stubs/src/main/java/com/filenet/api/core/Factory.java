// Stand-in for the Content Engine API (com.filenet.api): creates and fetches the in-memory Content Engine's objects;
// everything but the connection needs a signed-in user (UserContext).
package com.filenet.api.core;

import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.property.PropertyFilter;
import com.filenet.api.util.UserContext;

import javax.security.auth.Subject;

public class Factory
{
    public static class Connection
    {
        public static com.filenet.api.core.Connection getConnection(String uri)
        {
            return com.filenet.api.core.Connection.open();
        }
    }

    public static class Domain
    {
        public static com.filenet.api.core.Domain getInstance(com.filenet.api.core.Connection connection, String name)
        {
            User.fetchCurrent(connection, null);
            return connection.m_domain;
        }
    }

    public static class ObjectStore
    {
        public static com.filenet.api.core.ObjectStore getInstance(com.filenet.api.core.Domain domain, String name)
        {
            return domain.getObjectStore(name);
        }
    }

    public static class EntireNetwork
    {
        public static com.filenet.api.core.EntireNetwork fetchInstance(com.filenet.api.core.Connection connection,
                PropertyFilter filter)
        {
            User.fetchCurrent(connection, filter);
            return connection.m_network;
        }
    }

    public static class User
    {
        public static com.filenet.api.security.User fetchInstance(com.filenet.api.core.Connection connection,
                String name, PropertyFilter filter)
        {
            fetchCurrent(connection, filter);
            return connection.m_network.findUser(name);
        }

        public static com.filenet.api.security.User fetchCurrent(com.filenet.api.core.Connection connection,
                PropertyFilter filter)
        {
            Subject subject = UserContext.get().getSubject();
            if (subject == null || subject.getPrincipals().isEmpty())
                throw new EngineRuntimeException("No user is signed in to the Content Engine");
            return connection.m_network.findUser(subject.getPrincipals().iterator().next().getName());
        }
    }
}
