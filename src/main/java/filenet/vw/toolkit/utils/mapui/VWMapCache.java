package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.base.VWDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * VWMapCache - cached workflow maps.
 * The Map Cache maintains a Map of currently opened Maps.
 * 
 */
public class VWMapCache 
{
	private HashMap m_currentMapCache = null;
	private HashMap m_baseMapCache = null;
	private boolean m_bIsWorkflowLocked = false;
	
	/**
	 * Constructor.
	 */
	public VWMapCache()
	{
		m_currentMapCache = new HashMap();
		m_baseMapCache = new HashMap();
	}
	
	/**
	 * Reset the map cache.
	 */
	public void reset()
	{
        clear(m_currentMapCache);
        clear(m_baseMapCache);
	}
	
	/**
	 * Add the map to the current map cache.
	 * @param vwMap Map
	 */
	public void addCurrentMap(VWMap vwMap)
	{
		if (vwMap != null)
		{
			m_currentMapCache.put(vwMap.getName(), vwMap);
		}
	}

	/**
	 * Add the map to the base map cache.
	 * @param baseMap Base Map
	 */
	public void addBaseMap(VWMap baseMap)
	{
		if (baseMap != null)
		{
			m_baseMapCache.put(baseMap.getName(), baseMap);
		}
	}
	
    /**
     * Get a workflow map from the Map cache.
     * @param mapName Map name.
     * @param bInBaseMap boolean to indicate whether to get from BaseMap cache
     * @return Map object. 
     */
    public VWMap get(String mapName, boolean bInBaseMap)
    {
        VWMap vwMap = null;
        
        if (mapName != null && mapName.length() > 0)
        {
    		vwMap = (VWMap) m_currentMapCache.get(mapName);
        }
        
        if (vwMap == null && bInBaseMap)
        {
    		vwMap = getBaseMap(mapName);
        }
        return vwMap;
    }

    /**
     * Get a workflow base map from the Map cache.
     * @param mapName Map name.
     * @return Base Map object. 
     */
	public VWMap getBaseMap(String mapName)
	{
        VWMap baseMap = null;
        
        if (mapName != null && mapName.length() > 0)
        {
        	baseMap = (VWMap) m_baseMapCache.get(mapName);
        }
        return baseMap;
	}

    /**
     * Verify if a map is in the map cache.
     * @param mapName Map name.
     * @return boolean value (true or false).
     */
    public boolean isMapExist(String mapName, boolean bInBaseMap)
    {
        if (mapName != null && mapName.length() > 0)
        {
        	if (get(mapName, bInBaseMap) != null)
        	{
        		return true;
        	}
        }        
        return false;
    }
    
    /**
     * Verify if a map is in the base map cache.
     * @param mapName Base Map name.
     * @return boolean value (true or false).
     */
    public boolean isBaseMapExist(String mapName)
    {
        if (mapName != null && mapName.length() > 0)
        {
        	if (getBaseMap(mapName) != null)
        	{
        		return true;
        	}
        }        
        return false;
    }
    
    /**
     * Remove a map from the map cache.
     * @param mapName Map name.
     */
    public boolean remove(String mapName)
    {
    	boolean bRemove = false;
        if (mapName != null && mapName.length() > 0)
        {
    		VWMap vwMap = (VWMap) m_currentMapCache.remove(mapName);
    		if (vwMap != null)
    		{
    			vwMap.removeReferences();
    			bRemove = true;
    		}
        }
        return bRemove;
    }

    /**
     * Rename a map in the map cache.
     * @param oldMapName the old map to rename.
     * @param newMapName the new name for the map.
     */
    public void rename(String oldMapName, String newMapName)
    {
    	try
    	{    		
			if (oldMapName != null && oldMapName.length() > 0 && newMapName != null && newMapName.length() > 0)
			{
				VWMap vwMap = (VWMap) m_currentMapCache.remove(oldMapName);
				if (vwMap != null)
				{
					VWMapDefinition mapDef = vwMap.getMapDefinition();
					mapDef.setName(newMapName);				
					addCurrentMap(vwMap);
				}
			}
    	}
    	catch (Exception e)
    	{
    		VWDebug.logException(e);
    	}
    }

    /**
     * Get the map definition of a workflow map.
     * @param mapName Map name.
     * @return Map Definition object. 
     */
    public VWMapDefinition getMapDefinition(String mapName)
    {
        VWMapDefinition mapDef = null;
        
        if (mapName != null && mapName.length() > 0)
        {
    		VWMap vwMap = get(mapName, true);
    		if (vwMap != null)
    		{
    			mapDef = vwMap.getMapDefinition();
    		}
        }
        return mapDef;
    }

    /**
     * Get all map definitions of the workflow map cache.
     * @return map definition array
     */
    public VWMapDefinition[] getMapDefinitions()
    {
        VWMapDefinition[] vwMapDefArray = null;
        VWMap[] vwMapArray = toArray();
        if (vwMapArray != null)
        {
        	int nCount = size();
        	vwMapDefArray = new VWMapDefinition[nCount];
        	for (int nIndex = 0; nIndex < nCount; nIndex++)
        	{
        		vwMapDefArray[nIndex] = vwMapArray[nIndex].getMapDefinition();
        	}
        }
    	return vwMapDefArray;
    }

    /**
     * Get all current map definitions of the workflow map cache.
     * @return current map definition array
     */
    public VWMapDefinition[] getCurrentMapDefinitions()
    {
    	VWMap[] vwMapArray = null;
    	VWMapDefinition[] vwMapDefArray = null;

    	ArrayList mapArrayList = new ArrayList(m_currentMapCache.values());
    	if (mapArrayList != null)
    	{
    		vwMapArray = new VWMap[mapArrayList.size()];
    		mapArrayList.toArray(vwMapArray);
    	}
    	if (vwMapArray != null)
    	{
    		vwMapDefArray = new VWMapDefinition[vwMapArray.length];
    		
            for (int i=0; i<vwMapArray.length; i++)
            {
            	vwMapDefArray[i] = vwMapArray[i].getMapDefinition();
            }
    	}
    	return vwMapDefArray;
    }

    /**
     * Get all base map definitions of the workflow map cache.
     * @return base map definition array
     */
    public VWMapDefinition[] getBaseMapDefinitions()
    {
    	VWMap[] vwMapArray = null;
    	VWMapDefinition[] vwMapDefArray = null;

    	ArrayList mapArrayList = new ArrayList(m_baseMapCache.values());
    	if (mapArrayList != null)
    	{
    		vwMapArray = new VWMap[mapArrayList.size()];
    		mapArrayList.toArray(vwMapArray);
    	}
    	if (vwMapArray != null)
    	{
    		vwMapDefArray = new VWMapDefinition[vwMapArray.length];
    		
            for (int i=0; i<vwMapArray.length; i++)
            {
            	vwMapDefArray[i] = vwMapArray[i].getMapDefinition();
            }
    	}
    	return vwMapDefArray;
    }

    /**
     * Get the associated map Pane of a workflow map.
     * @param mapName Map name.
     * @return Associated map Pane. 
     */
    public VWBaseWorkflowMapPane getMapPane(String mapName)
    {
        VWBaseWorkflowMapPane mapPane = null;
        
        if (mapName != null && mapName.length() > 0)
        {
    		VWMap vwMap = get(mapName, true);
    		if (vwMap != null)
    		{    			
    			mapPane = vwMap.getMapPane();
    		}
        }
        return mapPane;
    }
    
    /**
     * Get all opened map Panes of map cache.
     * @return array of map Panes. 
     */
    public VWBaseWorkflowMapPane[] getMapPanes()
    {
        VWBaseWorkflowMapPane[] mapPaneArray = null;
        VWMap[] vwMapArray = toArray();
        if (vwMapArray != null)
        {
        	int nCount = size();
        	if (nCount > 0)
        	{
        		mapPaneArray = new VWBaseWorkflowMapPane[nCount];
		        for (int nIndex = 0; nIndex < nCount; nIndex++)
		        {
		        	mapPaneArray[nIndex] = vwMapArray[nIndex].getMapPane();
		        }
        	}
        }
        return mapPaneArray;
    }
    
    /**
     * Convert the map cache to an array of workflow maps.
     * @return Map array. 
     */
    public VWMap[] toArray()
    {
        VWMap[] vwMapArray = null;
        ArrayList arrayList = toArrayList(true);
        if (arrayList != null)
        {
        	vwMapArray = new VWMap[size()];
        	arrayList.toArray(vwMapArray);
        }
        return vwMapArray;
    }

    /**
     * Convert the Map cache to an array of a workflow map.
     * @param bIncludeBaseMap boolean value to indicate whether or not to include base map
     * @return Map array. 
     */
    public VWMap[] toArray(boolean bIncludeBaseMap)
    {
        VWMap[] vwMapArray = null;
        ArrayList arrayList = toArrayList(bIncludeBaseMap);
        if (arrayList != null)
        {
        	vwMapArray = new VWMap[arrayList.size()];
        	arrayList.toArray(vwMapArray);
        }
        return vwMapArray;
    }

    /**
     * Convert the map cache to a vector of a workflow map.
     * @return Map vector. 
     */
    public Vector toVector()
    {
        Vector vwMapVector = null;
        
        VWMap[] vwMapArray = toArray();
        if (vwMapArray != null)
        {
        	vwMapVector = new Vector();
	        for (int nIndex = 0; nIndex < size(); nIndex++)
	        {
	        	vwMapVector.addElement(vwMapArray[nIndex]);
	        }
        }
        return vwMapVector;
    }

    /**
     * Get number of all maps in the map cache.
     */
    public int allSize()
    {
    	return currentSize() + baseSize();
    }

    /**
     * Get number of current unique maps in the map cache.
     */
    public int currentSize()
    {
    	return m_currentMapCache.size();
    }

    /**
     * Get number of unique maps in the map cache.
     */
    public int size()
    {
    	ArrayList arrayList = toArrayList(true);
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Get number of unique base maps in the map cache.
     */
    public int baseSize()
    {
    	return m_baseMapCache.size();
    }
    
    /**
     * Get an array of names of all the workflow maps in the map cache.
     * @return String array.
     */
    public String[] getMapNames()
    {
        String[] mapNames = null;
        VWMapDefinition[] vwMapDefArray = getMapDefinitions();
        if (vwMapDefArray != null && vwMapDefArray.length > 0)
        {
        	mapNames = new String[vwMapDefArray.length];
		    for (int nIndex = 0; nIndex < vwMapDefArray.length; nIndex++)
		    {
		    	mapNames[nIndex] = vwMapDefArray[nIndex].getName();
		    }
        }
        return mapNames;
    }
    
    /**
     * Verify if a map is editable. Maps are only editable if the workflow is locked.
     * @param mapName Map name.
     * @return boolean value (true or false). 
     */
    public boolean isEditable(String mapName)
    {
    	if (!m_bIsWorkflowLocked)
    	{
    		return false;
    	}
    	boolean bEditable = false;
    	if (mapName != null && mapName.length() > 0)
    	{
    		bEditable = (get(mapName, false) != null);
    	}
    	return bEditable;
    }
    
    public void setIsWorkflowLocked(boolean bValue)
    {
    	m_bIsWorkflowLocked = bValue;
    }
    
    /**
     * Collect the current maps and, if requested, the base maps that have no
     * current map of the same name. Returns null when the cache is empty.
     */
    private ArrayList toArrayList(boolean bIncludeBaseMap)
    {
    	ArrayList arrayList = null;
    	
        if (allSize() > 0)
        {
            Collection mapCollection = m_currentMapCache.values();
            Collection baseMapCollection = m_baseMapCache.values();

            arrayList = new ArrayList(mapCollection);
            if (bIncludeBaseMap)
            {
                ArrayList baseArrayList = new ArrayList(baseMapCollection);
                for (int i=0; i<baseSize(); i++)
                {    	
                    VWMap vwMap = (VWMap) baseArrayList.get(i);                     
                    if (vwMap != null)
                    {
                    	String mapName = vwMap.getName();
    	                if (!isMapExist(mapName, false))
                    	{                   
                    		arrayList.add(vwMap);
                    	}
                    }
                }
            }	
        }
    	return arrayList;
    }

    private void clear(HashMap maps)
    {
    	if (maps != null && !maps.isEmpty())
    	{
            Collection mapCollection = maps.values();
            if (mapCollection != null && !mapCollection.isEmpty())
            {            	
		        VWMap[] vwMapArray = new VWMap[mapCollection.size()];
		        mapCollection.toArray(vwMapArray);
		        for (int nIndex = 0; nIndex < vwMapArray.length; nIndex++)
		        {
		        	vwMapArray[nIndex].removeReferences();
		        }	        
            }
            maps.clear();
    	}    	
    }    
    
}
