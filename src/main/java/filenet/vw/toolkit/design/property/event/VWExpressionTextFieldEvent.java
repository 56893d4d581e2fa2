package filenet.vw.toolkit.design.property.event;

import java.util.EventObject;

/**
 * The expression of a VWExpressionTextField was changed and committed.
 */
public class VWExpressionTextFieldEvent extends EventObject
{
	public VWExpressionTextFieldEvent(Object source)
	{
		super(source);
	}
}
