package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWActionType;
import java.awt.Dialog;

/**
 * The parameters of a reply function: the partner link and operation, and the message sent back.
 */
public class VWReplyParamPanel extends VWWebServiceParamPanel
{
	public VWReplyParamPanel(Dialog parentDialog)
	{
		// For a reply, the base adds the outgoing message field and no receiving field box.
		super(VWActionType.ACTION_TYPE_REPLY);
	}
}
