package filenet.vw.base.solution;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * What the designer knows of a Content Engine class (a case type, task or business object): its id and names,
 * its properties (field type, array flag, the class an object property refers to), property values of an
 * object, and for a case type its XPDL collection and task workflows.
 */
public class CEObjectInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_guid;
    private final String m_displayName;
    private final String m_symbolicName;
    private final String m_xpdlGuid;
    private final LinkedHashMap<String, Object[]> m_propertyTypes = new LinkedHashMap<String, Object[]>();
    private final HashMap<String, Object> m_propertyValues = new HashMap<String, Object>();
    private final HashSet<String> m_taskWorkflowNames = new HashSet<String>();

    public CEObjectInfo(String guid, String displayName, String symbolicName)
    {
        this(guid, displayName, symbolicName, null);
    }

    public CEObjectInfo(String guid, String displayName, String symbolicName, String xpdlGuid)
    {
        m_guid = guid;
        m_displayName = displayName;
        m_symbolicName = symbolicName;
        m_xpdlGuid = xpdlGuid;
    }

    public String getGuid()
    {
        return m_guid;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    public String getSymbolicName()
    {
        return m_symbolicName;
    }

    /** The class as lists show it: its display name, else its symbolic name. */
    @Override
    public String toString()
    {
        return m_displayName != null ? m_displayName : m_symbolicName;
    }

    /** The id of a case type's workflow collection (XPDL) document. */
    public String getXpdlGuid()
    {
        return m_xpdlGuid;
    }

    public HashSet<String> getTaskWorkflowNames()
    {
        return m_taskWorkflowNames;
    }

    public void addTaskWorkflowName(String name)
    {
        m_taskWorkflowNames.add(name);
    }

    /** Starts the property list with the properties of a base class. */
    public void bootstrapPropertyLists(CEObjectInfo base)
    {
        m_propertyTypes.putAll(base.m_propertyTypes);
    }

    public void setPropertyType(String name, int fieldType, boolean isArray)
    {
        setPropertyType(name, fieldType, isArray, null);
    }

    public void setPropertyType(String name, int fieldType, boolean isArray, CEObjectInfo requiredClass)
    {
        m_propertyTypes.put(name, new Object[] { fieldType, isArray, requiredClass });
    }

    public String[] getPropertyTypeNames()
    {
        return m_propertyTypes.keySet().toArray(new String[0]);
    }

    /** The property's field type, or -1 when the class has no such property. */
    public int getPropertyType(String name)
    {
        Object[] t = m_propertyTypes.get(name);
        return t == null ? -1 : (Integer)t[0];
    }

    public boolean getPropertyIsArray(String name)
    {
        Object[] t = m_propertyTypes.get(name);
        return t != null && (Boolean)t[1];
    }

    public void setPropertyValue(String name, Object value)
    {
        m_propertyValues.put(name, value);
    }
}
