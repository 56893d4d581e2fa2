package filenet.vw.server;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A Content Engine object as the server is told of it: its id and the values of its properties that changed.
 */
public class VWCEObjectInfo implements Serializable
{
    private static final long serialVersionUID = 520L;

    private final String m_objectId;
    private final HashMap<String, Object> m_properties;

    public VWCEObjectInfo(String objectId, HashMap<String, Object> properties)
    {
        m_objectId = objectId;
        m_properties = properties;
    }

    public String getObjectId()
    {
        return m_objectId;
    }

    public Map<String, Object> getProperties()
    {
        return m_properties;
    }
}
