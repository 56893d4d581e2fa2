// Stand-in for the Content Engine API (com.filenet.api): a document version of the in-memory Content Engine, with
// its properties and content; checkout, checkin and cancelCheckout take effect when the object is saved.
package com.filenet.api.core;

import com.filenet.api.action.PendingAction;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Document implements IndependentlyPersistableObject
{
    private final VersionSeries m_series;
    private final String m_className;
    final Id m_id;
    private final Map<String, Object> m_values = new LinkedHashMap<>();
    private final Set<String> m_dirty = new HashSet<>();
    private final List<Runnable> m_actions = new ArrayList<>();
    private final List<PendingAction> m_pendingActions = new ArrayList<>();
    private ContentElementList m_content = new ContentElementList();
    private Integer m_updateSequenceNumber = 1;

    private Document(VersionSeries series, String className, Id id)
    {
        m_series = series;
        m_className = className;
        m_id = id;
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

    public String getClassName()
    {
        return m_className;
    }

    public Properties getProperties()
    {
        return new Properties()
        {
            public void putObjectValue(String name, Object value)
            {
                m_values.put(name, value);
                m_dirty.add(name);
            }

            public Iterator iterator()
            {
                List<Property> all = new ArrayList<>();
                for (Map.Entry<String, Object> e : m_values.entrySet())
                    all.add(new Property()
                    {
                        public boolean isDirty()
                        {
                            return m_dirty.contains(e.getKey());
                        }

                        public String getPropertyName()
                        {
                            return e.getKey();
                        }

                        public Object getObjectValue()
                        {
                            return e.getValue();
                        }
                    });
                return all.iterator();
            }
        };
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
            Document r = new Document(m_series, className, reservationId != null ? reservationId
                    : new Id(UUID.randomUUID().toString()));
            for (Iterator it = properties.iterator(); it.hasNext();)
            {
                Property p = (Property) it.next();
                r.m_values.put(p.getPropertyName(), p.getObjectValue());
            }
            r.m_values.put("Creator", user);
            r.m_values.put("MajorVersionNumber", (Integer) m_series.get_CurrentVersion().m_values.get("MajorVersionNumber") + 1);
            m_series.m_reservation = r;
        });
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
        m_dirty.clear();
        m_pendingActions.clear();
        m_updateSequenceNumber++;
    }

    public void setUpdateSequenceNumber(Integer number)
    {
        m_updateSequenceNumber = number;
    }

    public Integer getUpdateSequenceNumber()
    {
        return m_updateSequenceNumber;
    }

    public void addPendingAction(PendingAction action)
    {
        m_pendingActions.add(action);
    }

    public PendingAction[] getPendingActions()
    {
        return m_pendingActions.isEmpty() ? null : m_pendingActions.toArray(new PendingAction[0]);
    }

    public ObjectReference getObjectReference()
    {
        return new ObjectReference()
        {
            public String getObjectStoreIdentity()
            {
                return m_series.m_os.get_ObjectStoreId().toString();
            }

            public String getClassIdentity()
            {
                return m_className;
            }

            public String getObjectIdentity()
            {
                return m_id.toString();
            }
        };
    }
}
