/*
 * Edits a begin timer instruction through two expression fields and a map combo box that cannot be
 * typed into, stacked in that order. The base panel calls createControls once at init and
 * readInstruction each time an instruction is set. It calls writeInstruction with the control that
 * changed, and only that control's setting is written back.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;

import javax.swing.JComboBox;

/**
 * The parameters of a begin timer function: the timer's name, when it expires and the map run then.
 */
public class VWBeginTimerParamPanel extends VWBaseParamPanel
{
	private VWExpressionTextField m_nameTextField = null;
	private VWExpressionTextField m_expirationTextField = null;
	private JComboBox m_submapComboBox = null;

	protected void createControls()
	{
		m_nameTextField = addExpressionField(VWResource.s_timerNameStr);
		m_expirationTextField = addExpressionField(VWResource.s_expirationTimeStr);
		m_submapComboBox = addComboBox(VWResource.s_submapStr, false);
	}

	protected void readInstruction()
	{
		m_nameTextField.setText(VWInstruction.BeginTimerInstructionGetName(m_instructionDef));
		m_expirationTextField.setText(VWInstruction.BeginTimerInstructionGetExpirationTime(m_instructionDef));
		// The map names come from the map cache. If the cache lacks the instruction's map,
		// fillComboBox appends it, so that map still shows as selected.
		fillComboBox(m_submapComboBox, m_authPropertyData.getMapCache().getMapNames(), VWInstruction.BeginTimerInstructionGetSubmapName(m_instructionDef));
	}

	protected void writeInstruction(Object source)
	{
		// The combo box is the only other source, so the else branch covers it. When "(none)" is
		// chosen, getSelectedName gives null and the setter receives null.
		if (source == m_nameTextField)
			VWInstruction.BeginTimerInstructionSetName(m_instructionDef, m_nameTextField.getText());
		else if (source == m_expirationTextField)
			VWInstruction.BeginTimerInstructionSetExpirationTime(m_instructionDef, m_expirationTextField.getText());
		else
			VWInstruction.BeginTimerInstructionSetSubmapName(m_instructionDef, getSelectedName(m_submapComboBox));
	}
}
