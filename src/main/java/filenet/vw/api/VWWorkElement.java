package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An element a query returned: a work item of a queue or roster, or an event of a log, with its field values.
 */
public class VWWorkElement
{
    private final VWWorkObjectID m_id;
    private final VWPersistentCollection m_source;
    private final Map<String, Object> m_values = new LinkedHashMap<>();

    VWWorkElement(VWField[] fields, VWWorkObjectID id, VWQuery query)
    {
        this(fields, id, query.getSource());
    }

    /** An element of the collection (null for one of no collection, such as an event of a process). */
    VWWorkElement(VWField[] fields, VWWorkObjectID id, VWPersistentCollection source)
    {
        m_id = id;
        m_source = source;
        for (VWField f : fields)
            m_values.put(f.getName(), f.getValue());
    }

    public String getWorkObjectNumber()
    {
        return m_id.getWorkObjectNumber();
    }

    VWWorkObjectID getID()
    {
        return m_id;
    }

    VWPersistentCollection getSource()
    {
        return m_source;
    }

    public String[] getFieldNames()
    {
        return m_values.keySet().toArray(new String[0]);
    }

    public Object getFieldValue(String name)
    {
        if (!m_values.containsKey(name))
            throw new VWException("vw.api.VWWorkElementNoField", "The element has no field {0}.", name);
        return m_values.get(name);
    }

    /** Deletes the item from the region; it must not be locked by another user. */
    public void doDelete()
    {
        m_source.getCmdSession().deleteWorkObject(m_source.m_queryType, m_source.viewId, new VWWorkObjectID[] { m_id },
                false, false, false, false);
    }
}
