/*
 * Edits a call instruction's map with one combo box, filled from the map cache whenever an
 * instruction is set.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;

import javax.swing.JComboBox;

/**
 * The parameter of a call function: the map it runs.
 */
public class VWCallParamPanel extends VWBaseParamPanel
{
	private JComboBox m_submapComboBox = null;

	protected void createControls()
	{
		m_submapComboBox = addComboBox(VWResource.s_submapStr, false);
	}

	protected void readInstruction()
	{
		fillComboBox(m_submapComboBox, m_authPropertyData.getMapCache().getMapNames(), VWInstruction.CallInstructionGetSubmap(m_instructionDef));
	}

	protected void writeInstruction(Object source)
	{
		// With a single control the source needs no check; choosing "(none)" passes null as the
		// map name.
		VWInstruction.CallInstructionSetSubmap(m_instructionDef, getSelectedName(m_submapComboBox));
	}
}
