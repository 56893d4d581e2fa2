// Stand-in for the Content Engine API (com.filenet.api): the domain of the in-memory Content Engine, with the
// connection points of its global configuration.
package com.filenet.api.core;

import com.filenet.api.admin.PEConnectionPoint;
import com.filenet.api.collection.ObjectStoreSet;
import com.filenet.api.collection.PEConnectionPointSet;
import com.filenet.api.exception.EngineRuntimeException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Domain
{
    private final List<PEConnectionPoint> m_connectionPoints = new ArrayList<>();
    private final List<ObjectStore> m_objectStores = new ArrayList<>();
    private final String m_documentationURL;

    Domain(Element root)
    {
        NodeList cps = root.getElementsByTagName("connectionPoint");
        for (int i = 0; i < cps.getLength(); i++)
            m_connectionPoints.add(new PEConnectionPoint((Element) cps.item(i)));
        NodeList stores = root.getElementsByTagName("objectStore");
        for (int i = 0; i < stores.getLength(); i++)
            m_objectStores.add(new ObjectStore((Element) stores.item(i)));
        NodeList docs = root.getElementsByTagName("documentation");
        m_documentationURL = docs.getLength() == 0 ? null : ((Element) docs.item(0)).getAttribute("url");
    }

    ObjectStore getObjectStore(String name)
    {
        for (ObjectStore os : m_objectStores)
            if (os.isNamed(name))
                return os;
        throw new EngineRuntimeException("No object store " + name);
    }

    public ObjectStoreSet get_ObjectStores()
    {
        return m_objectStores::iterator;
    }

    public PEConnectionPointSet get_PEConnectionPoints()
    {
        return m_connectionPoints::iterator;
    }

    /** The URL of the product documentation that the global configuration names (null: none). */
    public String get_DocumentationURL()
    {
        return m_documentationURL;
    }
}
