// Stand-in for the Content Engine API (com.filenet.api): the versions of a document, checked in one after another,
// and its reservation (the checked-out version) if any: a <document> of the data file is reserved by the user its
// reservedBy attribute names.
package com.filenet.api.core;

import com.filenet.api.collection.VersionableSet;
import com.filenet.api.util.Id;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.w3c.dom.Element;

public class VersionSeries
{
    final ObjectStore m_os;
    final Id m_id;
    final List<Document> m_versions = new ArrayList<>();
    Document m_reservation;

    /** A document of the data file: its first version. */
    VersionSeries(ObjectStore os, Element e)
    {
        m_os = os;
        m_id = new Id(e.getAttribute("versionSeriesId"));
        m_versions.add(new Document(this, e));
        if (e.hasAttribute("reservedBy"))
            m_reservation = get_CurrentVersion().reserve(null, e.getAttribute("class"), get_CurrentVersion().getProperties(),
                    e.getAttribute("reservedBy"));
    }

    VersionSeries(ObjectStore os)
    {
        m_os = os;
        m_id = new Id(UUID.randomUUID().toString());
    }

    public Id get_Id()
    {
        return m_id;
    }

    public VersionableSet get_Versions()
    {
        return m_versions::iterator;
    }

    public Document get_CurrentVersion()
    {
        return m_versions.get(m_versions.size() - 1);
    }
}
