package filenet.vw.toolkit.design.property.event;

import java.awt.AWTEvent;

/**
 * An event between the parts of a designer window, with what it is about: 757 the step's panel is rebuilt, 765 the
 * step processors changed; the scenario events 700 to 730 carry the collection or the scenario.
 */
public class VWCoordinationEvent extends AWTEvent
{
	private final Object m_eventParam;

	public VWCoordinationEvent(Object source, int id, Object eventParam)
	{
		super(source, id);
		m_eventParam = eventParam;
	}

	public Object getEventParam()
	{
		return m_eventParam;
	}
}
