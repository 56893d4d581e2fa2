package filenet.vw.toolkit.utils.event;

import filenet.vw.base.VWDebug;

import java.util.ArrayList;

/**
 *  VWPropertyChangeNotifier - Use this class to attach a property change listener to a property change source.
 * 
 */
public class VWPropertyChangeNotifier
{
    private ArrayList<IVWPropertyChangeListener> m_propertyChangeListeners = new ArrayList<IVWPropertyChangeListener>();
    
    /**
     * Add the specified property change listener.
     * @param listener property change listener
     */
    public void addPropertyChangeListener(IVWPropertyChangeListener listener)
    {
    	if (m_propertyChangeListeners != null)
    	{    	
	    	m_propertyChangeListeners.add(listener);
    	}
    }
    
    /**
     * Remove the specified property change listener, if it is attached.
     * @param listener property change listener
     */
    public void removePropertyChangeListener(IVWPropertyChangeListener listener)
    {
    	if (m_propertyChangeListeners != null)
    	{    	
    		m_propertyChangeListeners.remove(listener);
    	}
    }
    
    /**
     * Notify all property change listeners that property is changed.
     * @param pce property change event.
     */
    public void notifyPropertyChange(VWPropertyChangeEvent pce)
    {
    	if (m_propertyChangeListeners == null)
    	{
    		return;
    	}
    	
    	for (int nIndex = 0; nIndex < m_propertyChangeListeners.size(); nIndex++)
    	{
    		try {
    			IVWPropertyChangeListener vwPropertyChangeListener = (IVWPropertyChangeListener) m_propertyChangeListeners.get(nIndex);
    			vwPropertyChangeListener.propertyChange(pce);
    		}
    		catch (Exception ex) 
    		{
    			VWDebug.logException(ex);
    		}
    	}
    }
    
    /**
     * Notify all property change listeners of a change of the given id made by a source that is not a property
     * change source: the event's items changed hold it.
     * @param source what made the change
     * @param id id of the event
     */
    public void notifyPropertyChange(Object source, int id)
    {
        java.util.Vector items = new java.util.Vector();
        items.add(source);
        notifyPropertyChange(new VWPropertyChangeEvent(() -> items, id));
    }

    public void removeReferences()
    {
    	m_propertyChangeListeners = null;
    }
}
