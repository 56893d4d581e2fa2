// Stand-in for the Content Engine API (com.filenet.api): the versions of a document, checked in one after another,
// and its reservation (the checked-out version) if any.
package com.filenet.api.core;

import com.filenet.api.util.Id;

import java.util.ArrayList;
import java.util.List;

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
    }

    public Document get_CurrentVersion()
    {
        return m_versions.get(m_versions.size() - 1);
    }
}
