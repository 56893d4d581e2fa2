/*
 * Edits a log instruction with two expression fields, event type above message, both filled when
 * an instruction is set. Only the field that changed is written back.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;

/**
 * The parameters of a log function: the event type and the message written to the event log.
 */
public class VWLogParamPanel extends VWBaseParamPanel
{
	private VWExpressionTextField m_eventTypeTextField = null;
	private VWExpressionTextField m_messageTextField = null;

	protected void createControls()
	{
		m_eventTypeTextField = addExpressionField(VWResource.s_eventTypeStr);
		m_messageTextField = addExpressionField(VWResource.s_eventMessageStr);
	}

	protected void readInstruction()
	{
		m_eventTypeTextField.setText(VWInstruction.LogInstructionGetEventType(m_instructionDef));
		m_messageTextField.setText(VWInstruction.LogInstructionGetEventMessage(m_instructionDef));
	}

	protected void writeInstruction(Object source)
	{
		// Any source other than the event type field is the message field, the only other control.
		if (source == m_eventTypeTextField)
			VWInstruction.LogInstructionSetEventType(m_instructionDef, m_eventTypeTextField.getText());
		else
			VWInstruction.LogInstructionSetEventMessage(m_instructionDef, m_messageTextField.getText());
	}
}
