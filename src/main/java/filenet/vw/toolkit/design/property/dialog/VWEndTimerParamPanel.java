package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWActionType;
import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameter of an end timer function: the timer it ends.
 */
public class VWEndTimerParamPanel extends VWExpressionParamPanel
{
	public VWEndTimerParamPanel()
	{
		// Labelled as a timer name but stored through the end timer accessors.
		super(VWResource.s_timerNameStr, VWActionType.ACTION_TYPE_END_TIMER);
	}
}
