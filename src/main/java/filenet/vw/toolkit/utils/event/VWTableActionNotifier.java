/*
 * Keeps a list of table action listeners and hands each one a new event built from the source and
 * id passed to notifyTableAction.
 */
package filenet.vw.toolkit.utils.event;

import java.util.ArrayList;

/**
 * Passes actions asked of the tables (100: stop editing) to the table action listeners.
 */
public class VWTableActionNotifier
{
	private ArrayList<IVWTableActionListener> m_listeners = new ArrayList<IVWTableActionListener>();

	public void addTableActionListener(IVWTableActionListener listener)
	{
		m_listeners.add(listener);
	}

	public void removeTableActionListener(IVWTableActionListener listener)
	{
		m_listeners.remove(listener);
	}

	public void notifyTableAction(Object source, int id)
	{
		VWTableActionEvent event = new VWTableActionEvent(source, id);
		// Looping over a copy lets a listener remove itself during delivery without a
		// ConcurrentModificationException.
		for (IVWTableActionListener listener : new ArrayList<IVWTableActionListener>(m_listeners))
			listener.tableActionPerformed(event);
	}
}
