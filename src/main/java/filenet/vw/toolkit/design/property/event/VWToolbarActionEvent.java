package filenet.vw.toolkit.design.property.event;

import java.awt.AWTEvent;

/**
 * An action a property panel asks of the designer's tool bar: 503 go to the map named in the data.
 */
public class VWToolbarActionEvent extends AWTEvent
{
	private final Object m_data;

	public VWToolbarActionEvent(Object source, int id, Object data)
	{
		super(source, id);
		m_data = data;
	}

	public Object getData()
	{
		return m_data;
	}
}
