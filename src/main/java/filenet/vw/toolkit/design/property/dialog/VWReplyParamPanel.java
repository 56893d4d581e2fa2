package filenet.vw.toolkit.design.property.dialog;

import java.awt.Dialog;

/**
 * The parameters of a reply function: the partner link and operation, and the message sent back.
 */
public class VWReplyParamPanel extends VWWebServiceParamPanel
{
	public VWReplyParamPanel(Dialog parentDialog)
	{
		super(41);
	}
}
