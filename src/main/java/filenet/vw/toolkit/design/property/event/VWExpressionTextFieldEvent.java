package filenet.vw.toolkit.design.property.event;

import java.awt.AWTEvent;

/**
 * The text of an expression field was changed; the source is the field.
 */
public class VWExpressionTextFieldEvent extends AWTEvent
{
	public VWExpressionTextFieldEvent(Object source, int id)
	{
		super(source, id);
	}
}
