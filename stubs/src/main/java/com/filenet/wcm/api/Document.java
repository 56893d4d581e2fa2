// Stand-in for the old content API (com.filenet.wcm.api): a document version of the in-memory Content Engine
// (com.filenet.api stand-in), worked on as the session's user: its content, versions, checkout and checkin.
package com.filenet.wcm.api;

import com.filenet.api.collection.ContentElementList;
import com.filenet.api.constants.AutoClassify;
import com.filenet.api.constants.CheckinType;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.constants.ReservationType;
import com.filenet.api.core.ContentTransfer;
import com.filenet.api.core.Factory;
import com.filenet.api.util.Id;
import com.filenet.api.util.UserContext;

import java.io.InputStream;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Document
{
    private final Session m_session;
    private final com.filenet.api.core.Document m_document;

    private Document(Session session, com.filenet.api.core.Document document)
    {
        m_session = session;
        m_document = document;
    }

    /** The current version of the document (version series) with this id in the object store (name or id). */
    public Document(Session session, String objectStore, String versionSeriesId)
    {
        this(session, (com.filenet.api.core.Document) UserContext.doAs(session.getSubject(),
                () -> Factory.VersionSeries.fetchInstance(Factory.ObjectStore.getInstance(
                        Factory.Domain.getInstance(Factory.Connection.getConnection(null), null), objectStore),
                        new Id(versionSeriesId), null).get_CurrentVersion()));
    }

    private Object run(PrivilegedExceptionAction<?> action)
    {
        return UserContext.doAs(m_session.getSubject(), action);
    }

    /** A property of this version (DocumentTitle, Creator, MajorVersionNumber, ...). */
    public Object getPropertyValue(String name)
    {
        return m_document.getProperties().getObjectValue(name);
    }

    public void setPropertyValue(String name, Object value)
    {
        m_document.getProperties().putObjectValue(name, value);
    }

    /** The first content element, named after the document's title. */
    public TransportInputStream getContent() throws Exception
    {
        Iterator it = m_document.get_ContentElements().iterator();
        byte[] content = it.hasNext() ? ((ContentTransfer) it.next()).accessContentStream().readAllBytes() : new byte[0];
        return new TransportInputStream(content, m_document.get_Name());
    }

    /** Replaces the content of this version (a reservation, before its checkin). */
    public void setContent(InputStream in)
    {
        ContentTransfer ct = Factory.ContentTransfer.createInstance();
        ct.setCaptureSource(in);
        ContentElementList list = Factory.ContentElement.createList();
        list.add(ct);
        m_document.set_ContentElements(list);
    }

    public void checkout()
    {
        run(() ->
        {
            m_document.checkout(ReservationType.EXCLUSIVE, null, m_document.getClassName(), m_document.getProperties());
            m_document.save(RefreshMode.REFRESH);
            return null;
        });
    }

    /** The checked-out version of the document, or null. */
    public Document getReservation()
    {
        com.filenet.api.core.Document r = m_document.get_Reservation();
        return r == null ? null : new Document(m_session, r);
    }

    /** Checks in this reservation; the stand-in keeps major versions only. */
    public void checkin(boolean majorVersion)
    {
        run(() ->
        {
            m_document.checkin(AutoClassify.DO_NOT_AUTO_CLASSIFY, CheckinType.MAJOR_VERSION);
            m_document.save(RefreshMode.REFRESH);
            return null;
        });
    }

    /** Deletes the reservation of the document. */
    public void cancelCheckout()
    {
        run(() ->
        {
            m_document.cancelCheckout();
            m_document.get_Reservation().save(RefreshMode.REFRESH);
            return null;
        });
    }

    /** Every version of the document, the oldest first. */
    public Document[] getVersions()
    {
        List<Document> versions = new ArrayList<>();
        for (Iterator it = m_document.get_VersionSeries().get_Versions().iterator(); it.hasNext();)
            versions.add(new Document(m_session, (com.filenet.api.core.Document) it.next()));
        return versions.toArray(new Document[0]);
    }
}
