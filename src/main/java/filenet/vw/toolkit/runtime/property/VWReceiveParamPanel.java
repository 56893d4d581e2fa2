package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.toolkit.runtime.property.resources.VWResource;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * The parameters of a Receive function, read-only: the partner link, the operation, and the message's parameters with the field each is assigned to.
 */
public class VWReceiveParamPanel extends VWInvokeParamPanel
{
	public VWReceiveParamPanel(VWSystemStepGeneralPanel generalPanel, DefaultTableCellRenderer renderer, VWInstructionDefinition instruction)
	{
		super(generalPanel, instruction, VWResource.s_field);
	}
}
