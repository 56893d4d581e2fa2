package filenet.vw.toolkit.design.property.event;

import java.awt.AWTEvent;

/**
 * A change to the workflow or its maps: 103 the workflow was replaced (the panes reload it), 516 a map was added,
 * renamed or removed, 554 the workflow was updated, 555 the workflow was renamed.
 */
public class VWMapChangedEvent extends AWTEvent
{
	public VWMapChangedEvent(Object source, int id)
	{
		super(source, id);
	}
}
