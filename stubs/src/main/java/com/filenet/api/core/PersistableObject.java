// Stand-in for the Content Engine API (com.filenet.api): what the in-memory Content Engine's saved objects (documents,
// folders) share: their object store, class, id and properties, update sequence number and pending actions.
package com.filenet.api.core;

import com.filenet.api.action.PendingAction;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.property.Properties;
import com.filenet.api.property.Property;
import com.filenet.api.util.Id;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

abstract class PersistableObject implements IndependentlyPersistableObject
{
    private final ObjectStore m_os;
    private final String m_className;
    final Id m_id;
    final Map<String, Object> m_values = new LinkedHashMap<>();
    private final Set<String> m_dirty = new HashSet<>();
    private final List<PendingAction> m_pendingActions = new ArrayList<>();
    private Integer m_updateSequenceNumber = 1;

    PersistableObject(ObjectStore os, String className, Id id)
    {
        m_os = os;
        m_className = className;
        m_id = id;
    }

    public Id get_Id()
    {
        return m_id;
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

            public Object getObjectValue(String name)
            {
                return m_values.get(name);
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

    public void save(RefreshMode mode)
    {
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
                return m_os.get_ObjectStoreId().toString();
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
