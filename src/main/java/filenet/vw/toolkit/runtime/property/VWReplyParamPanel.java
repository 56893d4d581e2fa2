package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.toolkit.runtime.property.resources.VWResource;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * The parameters of a Reply function, read-only: the partner link, the operation, and the reply's parameters with the expression of each.
 */
public class VWReplyParamPanel extends VWInvokeParamPanel
{
	public VWReplyParamPanel(VWSystemStepGeneralPanel generalPanel, DefaultTableCellRenderer renderer, VWInstructionDefinition instruction)
	{
		super(generalPanel, instruction, VWResource.s_expression);
	}
}
