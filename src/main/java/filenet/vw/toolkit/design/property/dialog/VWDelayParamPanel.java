package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWActionType;
import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameter of a delay function: the time to wait.
 */
public class VWDelayParamPanel extends VWExpressionParamPanel
{
	public VWDelayParamPanel()
	{
		// Reads and writes the time through the delay accessors.
		super(VWResource.s_timeToDelayStr, VWActionType.ACTION_TYPE_DELAY);
	}
}
