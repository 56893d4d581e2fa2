// Stand-in for the Content Engine API (com.filenet.api): an object store of the in-memory Content Engine; it holds
// no objects (the data file names only the stores).
package com.filenet.api.core;

import com.filenet.api.exception.EngineRuntimeException;

public class ObjectStore
{
    private final String m_id;
    private final String m_symbolicName;

    ObjectStore(String id, String symbolicName)
    {
        m_id = id;
        m_symbolicName = symbolicName;
    }

    boolean isNamed(String name)
    {
        return m_id.equalsIgnoreCase(name) || m_symbolicName.equals(name);
    }

    public IndependentlyPersistableObject getObject(String className, String id)
    {
        throw new EngineRuntimeException("No object " + id + " of class " + className + " in " + m_symbolicName);
    }
}
