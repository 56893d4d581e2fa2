/*
 * Delivers each requested toolbar action to the registered listeners in registration order.
 */
package filenet.vw.toolkit.design.property.event;

import java.util.ArrayList;

/**
 * Passes the tool bar actions the property panels ask for to the toolbar action listeners.
 */
public class VWToolbarActionNotifier
{
	private ArrayList<IVWToolbarActionListener> m_listeners = new ArrayList<IVWToolbarActionListener>();

	public void addToolbarActionListener(IVWToolbarActionListener listener)
	{
		// Duplicates are not checked, so a listener added twice receives each event twice, and
		// each remove call drops one occurrence.
		m_listeners.add(listener);
	}

	public void removeToolbarActionListener(IVWToolbarActionListener listener)
	{
		m_listeners.remove(listener);
	}

	public void notifyToolbarAction(Object source, int id, Object data)
	{
		VWToolbarActionEvent event = new VWToolbarActionEvent(source, id, data);
		// Iterates a copy. An exception from a listener stops delivery to later listeners and
		// reaches the caller.
		for (IVWToolbarActionListener listener : new ArrayList<IVWToolbarActionListener>(m_listeners))
			listener.toolbarActionPerformed(event);
	}
}
