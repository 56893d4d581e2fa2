/*
 * Keeps the map-change listeners without duplicates and sends each change id to every one of them
 * in registration order.
 */
package filenet.vw.toolkit.design.property.event;

import filenet.vw.base.VWDebug;

import java.util.ArrayList;

/**
 * Tells the map-change listeners of a designer's workflow about its changes.
 */
public class VWMapChangedNotifier
{
	private ArrayList<IVWMapChangedListener> m_listeners = new ArrayList<IVWMapChangedListener>();

	public void addMapChangedListener(IVWMapChangedListener listener)
	{
		if (!m_listeners.contains(listener))
			m_listeners.add(listener);
	}

	public void removeMapChangedListener(IVWMapChangedListener listener)
	{
		m_listeners.remove(listener);
	}

	public void notifyMapChange(int id)
	{
		// The event's source is this notifier, not the caller.
		VWMapChangedEvent event = new VWMapChangedEvent(this, id);
		// Iterates a copy so listeners may unregister during delivery. One listener's exception is
		// logged without stopping the others.
		for (IVWMapChangedListener listener : new ArrayList<IVWMapChangedListener>(m_listeners))
		{
			try
			{
				listener.mapChanged(event);
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
	}
}
