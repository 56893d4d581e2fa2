// Stand-in for the Content Engine API (com.filenet.api): an object store of the in-memory Content Engine, with the
// class definitions and documents (version series) that its <objectStore> element of the data file lists.
package com.filenet.api.core;

import com.filenet.api.admin.ClassDefinition;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.property.PropertyFilter;
import com.filenet.api.util.Id;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ObjectStore
{
    private final String m_id;
    private final String m_symbolicName;
    private final List<ClassDefinition> m_classes = new ArrayList<>();
    private final List<VersionSeries> m_series = new ArrayList<>();
    private final Folder m_rootFolder;

    ObjectStore(Element e)
    {
        m_id = e.getAttribute("id");
        m_symbolicName = e.getAttribute("symbolicName");
        NodeList classes = e.getElementsByTagName("classDefinition");
        for (int i = 0; i < classes.getLength(); i++)
            m_classes.add(new ClassDefinition((Element) classes.item(i)));
        NodeList documents = e.getElementsByTagName("document");
        for (int i = 0; i < documents.getLength(); i++)
            m_series.add(new VersionSeries(this, (Element) documents.item(i)));
        m_rootFolder = new Folder(this, e);
    }

    boolean isNamed(String name)
    {
        return m_id.equalsIgnoreCase(name) || m_symbolicName.equals(name);
    }

    public String get_SymbolicName()
    {
        return m_symbolicName;
    }

    public Id get_ObjectStoreId()
    {
        return new Id(m_id);
    }

    public Folder get_RootFolder()
    {
        return m_rootFolder;
    }

    /** A new version series, of no version yet. */
    VersionSeries addVersionSeries()
    {
        VersionSeries vs = new VersionSeries(this);
        m_series.add(vs);
        return vs;
    }

    /** The class definition with this id or symbolic name. */
    ClassDefinition getClassDefinition(String name)
    {
        for (ClassDefinition cd : m_classes)
            if (name.equalsIgnoreCase(cd.get_Id().toString()) || name.equalsIgnoreCase(cd.get_SymbolicName()))
                return cd;
        throw new EngineRuntimeException("No class " + name + " in " + m_symbolicName);
    }

    VersionSeries getVersionSeries(Id id)
    {
        for (VersionSeries vs : m_series)
            if (vs.m_id.toString().equals(id.toString()))
                return vs;
        throw new EngineRuntimeException("No version series " + id + " in " + m_symbolicName);
    }

    /** The document version with this id, which must be of the class named (by id or symbolic name). */
    public IndependentObject fetchObject(String classId, Id id, PropertyFilter filter)
    {
        String className = getClassDefinition(classId).get_SymbolicName();
        for (VersionSeries vs : m_series)
            for (Document d : vs.m_versions)
                if (d.m_id.toString().equals(id.toString()) && d.getClassName().equalsIgnoreCase(className))
                    return d;
        throw new EngineRuntimeException("No object " + id + " of class " + classId + " in " + m_symbolicName);
    }

    public IndependentlyPersistableObject getObject(String className, String id)
    {
        return (IndependentlyPersistableObject) fetchObject(className, new Id(id), null);
    }
}
