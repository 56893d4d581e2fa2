package filenet.vw.toolkit.design.property.event;

import java.awt.AWTEvent;

/**
 * What one part of a designer window tells the others: 700 a workflow collection was opened and 704 its workflows
 * changed (the parameter is the VWWorkflowCollectionProxy); 725 a scenario was added, 727 removed, 729 replaced, 731
 * is to be shown (a VWScenarioDefinition); 730 a scenario's properties are to be shown (its VWSIMPropertyData); 757 the
 * selected step's property panel is to be rebuilt, 765 the step processors changed.
 */
public class VWCoordinationEvent extends AWTEvent
{
	private Object m_eventParam;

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
