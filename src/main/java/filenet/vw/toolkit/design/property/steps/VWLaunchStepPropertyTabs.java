package filenet.vw.toolkit.design.property.steps;

/**
 * The tabs of a map's start (launch) step.
 */
public class VWLaunchStepPropertyTabs extends VWGeneralStepPropertyTabs
{
	protected boolean isLaunchStep()
	{
		return true;
	}
}
