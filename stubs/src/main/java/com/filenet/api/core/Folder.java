// Stand-in for the Content Engine API (com.filenet.api): a folder of an object store of the in-memory Content Engine,
// as a <folder> of the data file gives it: its id, path, class and properties (a case folder's case properties), its
// sub-folders (nested <folder> elements) and the documents filed in it (its <document> elements).
package com.filenet.api.core;

import com.filenet.api.collection.DocumentSet;
import com.filenet.api.collection.FolderSet;
import com.filenet.api.constants.AutoUniqueName;
import com.filenet.api.constants.DefineSecurityParentage;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.util.Id;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Folder extends PersistableObject
{
    private final String m_path;
    private final List<Folder> m_subFolders = new ArrayList<>();
    private final List<VersionSeries> m_documents = new ArrayList<>();

    /** A <folder> element, or the root folder ("/") when given the <objectStore> element. */
    Folder(ObjectStore os, Element e)
    {
        this(os, e, e.getTagName().equals("folder") ? e.getAttribute("path") : "/");
    }

    private Folder(ObjectStore os, Element e, String path)
    {
        super(os, e.hasAttribute("class") && !path.equals("/") ? e.getAttribute("class") : "Folder",
                e.hasAttribute("id") && !path.equals("/") ? new Id(e.getAttribute("id"))
                        : new Id(UUID.nameUUIDFromBytes((os.get_SymbolicName() + path).getBytes(StandardCharsets.UTF_8)).toString()));
        m_path = path;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (!(n instanceof Element))
                continue;
            Element child = (Element) n;
            if (child.getTagName().equals("folder"))
                m_subFolders.add(new Folder(os, child));
            else if (child.getTagName().equals("document"))
                m_documents.add(os.getVersionSeries(new Id(child.getAttribute("versionSeriesId"))));
            else if (child.getTagName().equals("property"))
                m_values.put(child.getAttribute("name"), child.getAttribute("value"));
        }
    }

    /** This folder or the one under it with the path or id given; null if none. */
    Folder find(String pathOrId)
    {
        if (m_path.equals(pathOrId) || m_id.toString().equalsIgnoreCase(pathOrId))
            return this;
        for (Folder f : m_subFolders)
        {
            Folder found = f.find(pathOrId);
            if (found != null)
                return found;
        }
        return null;
    }

    public String get_FolderName()
    {
        return m_path.substring(m_path.lastIndexOf('/') + 1);
    }

    public FolderSet get_SubFolders()
    {
        return m_subFolders::iterator;
    }

    /** The current versions of the documents filed here. */
    public DocumentSet get_ContainedDocuments()
    {
        List<Document> current = new ArrayList<>();
        for (VersionSeries vs : m_documents)
            current.add(vs.get_CurrentVersion());
        return current::iterator;
    }

    /** On save: the document's version series is filed here. */
    public ReferentialContainmentRelationship file(IndependentlyPersistableObject object, AutoUniqueName unique,
            String name, DefineSecurityParentage parentage)
    {
        if (!(object instanceof Document))
            throw new EngineRuntimeException("Only documents can be filed in " + m_path);
        return mode -> m_documents.add(((Document) object).get_VersionSeries());
    }
}
