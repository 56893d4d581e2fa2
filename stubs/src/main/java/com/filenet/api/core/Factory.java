// Stand-in for the Content Engine API (com.filenet.api): creates and fetches the in-memory Content Engine's objects;
// everything but the connection needs a signed-in user (UserContext).
package com.filenet.api.core;

import com.filenet.api.collection.ContentElementList;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.property.PropertyFilter;
import com.filenet.api.util.Id;
import com.filenet.api.util.UserContext;
import com.filenet.apiimpl.core.ContentTransferImpl;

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

        public static com.filenet.api.core.ObjectStore getInstance(com.filenet.api.core.Domain domain, Id id)
        {
            return domain.getObjectStore(id.toString());
        }

        public static com.filenet.api.core.ObjectStore fetchInstance(com.filenet.api.core.Domain domain, Id id,
                PropertyFilter filter)
        {
            return getInstance(domain, id);
        }

        public static com.filenet.api.core.ObjectStore fetchInstance(com.filenet.api.core.Domain domain, String name,
                PropertyFilter filter)
        {
            return getInstance(domain, name);
        }
    }

    public static class ClassDefinition
    {
        public static com.filenet.api.admin.ClassDefinition fetchInstance(com.filenet.api.core.ObjectStore os, Id id,
                PropertyFilter filter)
        {
            return os.getClassDefinition(id.toString());
        }

        public static com.filenet.api.admin.ClassDefinition fetchInstance(com.filenet.api.core.ObjectStore os,
                String name, PropertyFilter filter)
        {
            return os.getClassDefinition(name);
        }
    }

    public static class VersionSeries
    {
        public static com.filenet.api.core.VersionSeries fetchInstance(com.filenet.api.core.ObjectStore os, Id id,
                PropertyFilter filter)
        {
            return os.getVersionSeries(id);
        }
    }

    public static class Document
    {
        public static com.filenet.api.core.Document createInstance(com.filenet.api.core.ObjectStore os,
                String className)
        {
            return com.filenet.api.core.Document.create(os, className);
        }
    }

    public static class Folder
    {
        /** The folder with this path or id. */
        public static com.filenet.api.core.Folder fetchInstance(com.filenet.api.core.ObjectStore os, String pathOrId,
                PropertyFilter filter)
        {
            com.filenet.api.core.Folder folder = os.get_RootFolder().find(pathOrId);
            if (folder == null)
                throw new EngineRuntimeException("No folder " + pathOrId + " in " + os.get_SymbolicName());
            return folder;
        }
    }

    public static class ContentElement
    {
        public static ContentElementList createList()
        {
            return new ContentElementList();
        }
    }

    public static class ContentTransfer
    {
        public static com.filenet.api.core.ContentTransfer createInstance()
        {
            return new ContentTransferImpl();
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
