/*
 * Keeps the coordination listeners in registration order and delivers each event to every one of
 * them.
 */
package filenet.vw.toolkit.design.property.event;

import filenet.vw.base.VWDebug;

import java.util.ArrayList;

/**
 * Tells the coordination listeners of a designer window what its parts do.
 */
public class VWCoordinationEventNotifier
{
	private ArrayList<IVWCoordinationEventListener> m_listeners = new ArrayList<IVWCoordinationEventListener>();

	public void addCoordinationEventListener(IVWCoordinationEventListener listener)
	{
		// A listener already registered is not added again, so it receives each event once.
		if (!m_listeners.contains(listener))
			m_listeners.add(listener);
	}

	public void removeCoordinationEventListener(IVWCoordinationEventListener listener)
	{
		m_listeners.remove(listener);
	}

	public void sendCoordinationEvent(Object source, int id, Object eventParam)
	{
		VWCoordinationEvent event = new VWCoordinationEvent(source, id, eventParam);
		// Iterating a copy lets listeners add or remove themselves during delivery. An exception
		// from one listener is logged, and the rest still receive the event.
		for (IVWCoordinationEventListener listener : new ArrayList<IVWCoordinationEventListener>(m_listeners))
		{
			try
			{
				listener.handleCoordinationEvent(event);
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
	}
}
