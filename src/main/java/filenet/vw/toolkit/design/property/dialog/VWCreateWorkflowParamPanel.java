package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;

import javax.swing.JComboBox;

/**
 * The parameters of a create function: the work class of the workflow launched, and the expressions assigned to
 * that workflow's fields.
 */
public class VWCreateWorkflowParamPanel extends VWAssignmentParamPanel
{
	private JComboBox m_workClassComboBox = null;

	/** The display mode: 1 in the function parameters dialog. */
	public VWCreateWorkflowParamPanel(int nDisplayMode)
	{
	}

	protected void createControls()
	{
		m_workClassComboBox = addComboBox(VWResource.s_workflowClassStr, true);
		super.createControls();
	}

	protected void readInstruction()
	{
		String workClassName = VWInstruction.CreateInstructionGetWorkClass(m_instructionDef);
		fillComboBox(m_workClassComboBox, m_authPropertyData.getVWSession().fetchWorkClassNames(false, null), workClassName);
		readAssignments(workClassName);
	}

	protected void writeInstruction(Object source)
	{
		if (source == m_workClassComboBox)
		{
			VWInstruction.CreateInstructionSetWorkClass(m_instructionDef, getSelectedName(m_workClassComboBox));
			readAssignments(getSelectedName(m_workClassComboBox));
		}
		else
			VWInstruction.CreateInstructionSetAssignments(m_instructionDef, m_assignmentTable.getRows());
	}

	/** Shows the assignments, offering the fields of the work class for their targets. */
	private void readAssignments(String workClassName)
	{
		VWFieldDefinition[] fields = workClassName == null ? null : new VWWorkClassProxy(m_authPropertyData, workClassName).getFields();
		String[] names = new String[fields == null ? 0 : fields.length];
		for (int i = 0; i < names.length; i++)
			names[i] = fields[i].getName();
		m_assignmentTable.setColumnChoices(0, names);
		m_assignmentTable.setRows(VWInstruction.CreateInstructionGetAssignments(m_instructionDef), null);
	}
}
