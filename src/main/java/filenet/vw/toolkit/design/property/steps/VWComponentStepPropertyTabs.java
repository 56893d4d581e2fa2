package filenet.vw.toolkit.design.property.steps;

/**
 * The tabs of a component step (a system step of execute instructions): a system step's, where the General tab is
 * the operations it runs.
 */
public class VWComponentStepPropertyTabs extends VWSystemStepPropertyTabs
{
	protected IVWPropertyTab createGeneralTab()
	{
		return new VWComponentStepGeneralTab();
	}
}
