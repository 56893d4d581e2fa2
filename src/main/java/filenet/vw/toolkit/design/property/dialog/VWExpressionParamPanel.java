/*
 * Holds one expression field, titled by the subclass. The action type given at construction
 * selects which VWInstruction getter and setter pair reads and writes the instruction. The base
 * class calls createControls from init, readInstruction from setInstructionDefinition, and
 * writeInstruction on each change to the field.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWActionType;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.utils.VWInstruction;

/**
 * The parameter of a function that takes one expression: the time of a delay (7), the timer an end (9), resume (13)
 * or suspend (16) timer function names, the retry option of a return (14).
 */
abstract class VWExpressionParamPanel extends VWBaseParamPanel
{
	private String m_title = null;
	private int m_nActionType = 0;
	private VWExpressionTextField m_textField = null;

	VWExpressionParamPanel(String title, int nActionType)
	{
		m_title = title;
		m_nActionType = nActionType;
	}

	protected void createControls()
	{
		m_textField = addExpressionField(m_title);
	}

	protected void readInstruction()
	{
		// Any type not matched here falls to the suspend-timer accessors. writeInstruction's
		// switch must keep the same cases, or a value would be read from one slot and written to
		// another.
		switch (m_nActionType)
		{
		case VWActionType.ACTION_TYPE_DELAY:
			m_textField.setText(VWInstruction.DelayInstructionGetTime(m_instructionDef));
			break;
		case VWActionType.ACTION_TYPE_END_TIMER:
			m_textField.setText(VWInstruction.EndTimerInstructionGetTime(m_instructionDef));
			break;
		case VWActionType.ACTION_TYPE_RESUME_TIMER:
			m_textField.setText(VWInstruction.ResumeTimerInstructionGetTime(m_instructionDef));
			break;
		case VWActionType.ACTION_TYPE_RETURN:
			m_textField.setText(VWInstruction.ReturnInstructionGetRetryOption(m_instructionDef));
			break;
		default:
			m_textField.setText(VWInstruction.SuspendTimerInstructionGetTime(m_instructionDef));
			break;
		}
	}

	protected void writeInstruction(Object source)
	{
		// Each change writes the whole text. The source is not checked because this is the panel's
		// only control.
		String text = m_textField.getText();
		switch (m_nActionType)
		{
		case VWActionType.ACTION_TYPE_DELAY:
			VWInstruction.DelayInstructionSetTime(m_instructionDef, text);
			break;
		case VWActionType.ACTION_TYPE_END_TIMER:
			VWInstruction.EndTimerInstructionSetTime(m_instructionDef, text);
			break;
		case VWActionType.ACTION_TYPE_RESUME_TIMER:
			VWInstruction.ResumeTimerInstructionSetTime(m_instructionDef, text);
			break;
		case VWActionType.ACTION_TYPE_RETURN:
			VWInstruction.ReturnInstructionSetRetryOption(m_instructionDef, text);
			break;
		default:
			VWInstruction.SuspendTimerInstructionSetTime(m_instructionDef, text);
			break;
		}
	}
}
