// Stand-in for the Content Engine API (com.filenet.api): a document version of the in-memory Content Engine, with
// its properties and content; checkout, checkin and cancelCheckout take effect when the object is saved.
package com.filenet.api.core;

import com.filenet.api.collection.ContentElementList;
import com.filenet.api.constants.AutoClassify;
import com.filenet.api.constants.CheckinType;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.constants.ReservationType;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.property.Properties;
import com.filenet.api.property.Property;
import com.filenet.api.util.Id;
import com.filenet.apiimpl.core.ContentTransferImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Document extends PersistableObject
{
    private final VersionSeries m_series;
    private final List<Runnable> m_actions = new ArrayList<>();
    private ContentElementList m_content = new ContentElementList();

    private Document(VersionSeries series, String className, Id id)
    {
        super(series.m_os, className, id);
        m_series = series;
    }

    /** Version 1 as a <document> of the data file gives it: class, creator, MIME type, properties and content. */
    Document(VersionSeries series, Element e)
    {
        this(series, e.getAttribute("class"), new Id(e.getAttribute("id")));
        m_values.put("Creator", e.getAttribute("creator"));
        m_values.put("MimeType", e.getAttribute("mimeType"));
        m_values.put("MajorVersionNumber", 1);
        NodeList properties = e.getElementsByTagName("property");
        for (int i = 0; i < properties.getLength(); i++)
        {
            Element p = (Element) properties.item(i);
            m_values.put(p.getAttribute("name"), p.getAttribute("value"));
        }
        NodeList content = e.getElementsByTagName("content");
        for (int i = 0; i < content.getLength(); i++)
        {
            ContentTransferImpl ct = new ContentTransferImpl();
            ct.setCaptureSource(new ByteArrayInputStream(content.item(i).getTextContent().getBytes(StandardCharsets.UTF_8)));
            m_content.add(ct);
        }
    }

    /** A new document of the class, to be checked in as the first version of a new version series. */
    static Document create(ObjectStore os, String className)
    {
        VersionSeries series = os.addVersionSeries();
        Document d = new Document(series, className, new Id(UUID.randomUUID().toString()));
        d.m_values.put("Creator", Factory.User.fetchCurrent(Connection.open(), null).get_ShortName());
        d.m_values.put("MajorVersionNumber", 1);
        series.m_reservation = d;
        return d;
    }

    /** The document's title. */
    public String get_Name()
    {
        return (String) m_values.get("DocumentTitle");
    }

    public VersionSeries get_VersionSeries()
    {
        return m_series;
    }

    public String get_Creator()
    {
        return (String) m_values.get("Creator");
    }

    public void set_MimeType(String mimeType)
    {
        getProperties().putObjectValue("MimeType", mimeType);
    }

    public ContentElementList get_ContentElements()
    {
        return m_content;
    }

    public void set_ContentElements(ContentElementList content)
    {
        m_content = content;
    }

    public Boolean get_IsReserved()
    {
        return m_series.m_reservation != null;
    }

    public Document get_Reservation()
    {
        return m_series.m_reservation;
    }

    /** On save: makes a reservation of the next major version, of the class and properties given, for the user. */
    public void checkout(ReservationType type, Id reservationId, String className, Properties properties)
    {
        String user = Factory.User.fetchCurrent(Connection.open(), null).get_ShortName();
        m_actions.add(() ->
        {
            if (m_series.m_reservation != null)
                throw new EngineRuntimeException("The document " + m_series.m_id + " is already checked out by "
                        + m_series.m_reservation.get_Creator());
            m_series.m_reservation = reserve(reservationId, className, properties, user);
        });
    }

    /** A reservation of the next major version, of the class and properties given, held by the user. */
    Document reserve(Id reservationId, String className, Properties properties, String user)
    {
        Document r = new Document(m_series, className, reservationId != null ? reservationId
                : new Id(UUID.randomUUID().toString()));
        for (Iterator it = properties.iterator(); it.hasNext();)
        {
            Property p = (Property) it.next();
            r.m_values.put(p.getPropertyName(), p.getObjectValue());
        }
        r.m_values.put("Creator", user);
        r.m_values.put("MajorVersionNumber", (Integer) m_series.get_CurrentVersion().m_values.get("MajorVersionNumber") + 1);
        return r;
    }

    /** On save: this reservation becomes the current version. */
    public void checkin(AutoClassify autoClassify, CheckinType type)
    {
        m_actions.add(() ->
        {
            if (m_series.m_reservation != this)
                throw new EngineRuntimeException("The document " + m_id + " is not a reservation");
            m_series.m_versions.add(this);
            m_series.m_reservation = null;
        });
    }

    /** On saving the reservation: the reservation is deleted. */
    public void cancelCheckout()
    {
        Document r = m_series.m_reservation;
        if (r == null)
            throw new EngineRuntimeException("The document " + m_series.m_id + " is not checked out");
        r.m_actions.add(() -> m_series.m_reservation = null);
    }

    public void save(RefreshMode mode)
    {
        List<Runnable> actions = new ArrayList<>(m_actions);
        m_actions.clear();
        for (Runnable action : actions)
            action.run();
        super.save(mode);
    }
}
