package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWActionType;
import java.awt.Dialog;

/**
 * The parameters of an invoke function: the partner link and operation called, the message sent and the field that receives the answer.
 */
public class VWInvokeParamPanel extends VWWebServiceParamPanel
{
	public VWInvokeParamPanel(Dialog parentDialog)
	{
		// Sets the web service panel up for the invoke action type.
		super(VWActionType.ACTION_TYPE_INVOKE);
	}
}
