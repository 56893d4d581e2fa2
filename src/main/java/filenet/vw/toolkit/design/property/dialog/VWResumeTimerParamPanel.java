package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWActionType;
import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameter of a resume timer function: the timer it resumes.
 */
public class VWResumeTimerParamPanel extends VWExpressionParamPanel
{
	public VWResumeTimerParamPanel()
	{
		// Shares the timer name label with the suspend timer panel; only the action type differs.
		super(VWResource.s_timerNameStr, VWActionType.ACTION_TYPE_RESUME_TIMER);
	}
}
