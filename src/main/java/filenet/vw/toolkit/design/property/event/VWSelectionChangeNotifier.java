package filenet.vw.toolkit.design.property.event;

import java.awt.AWTEventMulticaster;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Tells the item listeners (the workflow pane) which steps or routes the property panels selected.
 */
public class VWSelectionChangeNotifier
{
	private ItemListener m_listeners = null;

	public void addItemListener(ItemListener listener)
	{
		m_listeners = AWTEventMulticaster.add(m_listeners, listener);
	}

	public void removeItemListener(ItemListener listener)
	{
		m_listeners = AWTEventMulticaster.remove(m_listeners, listener);
	}

	public void notifySelectionChange(ItemEvent event)
	{
		if (m_listeners != null)
			m_listeners.itemStateChanged(event);
	}
}
