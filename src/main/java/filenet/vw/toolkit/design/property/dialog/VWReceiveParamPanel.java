package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWActionType;
import java.awt.Dialog;

/**
 * The parameters of a receive function: the partner link and operation, and the field that receives the message.
 */
public class VWReceiveParamPanel extends VWWebServiceParamPanel
{
	public VWReceiveParamPanel(Dialog parentDialog)
	{
		// Sets the web service panel up for the receive action type.
		super(VWActionType.ACTION_TYPE_RECEIVE);
	}
}
