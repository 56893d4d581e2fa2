package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWActionType;
import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameter of a return function: whether the step calling the map is run again.
 */
public class VWReturnParamPanel extends VWExpressionParamPanel
{
	public VWReturnParamPanel()
	{
		// The single expression is labelled as the return's retry option.
		super(VWResource.s_retryOptionStr, VWActionType.ACTION_TYPE_RETURN);
	}
}
