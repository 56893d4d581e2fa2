package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWActionType;
import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameter of a suspend timer function: the timer it suspends.
 */
public class VWSuspendTimerParamPanel extends VWExpressionParamPanel
{
	public VWSuspendTimerParamPanel()
	{
		// Same label as the resume timer panel; only the action type differs.
		super(VWResource.s_timerNameStr, VWActionType.ACTION_TYPE_SUSPEND_TIMER);
	}
}
