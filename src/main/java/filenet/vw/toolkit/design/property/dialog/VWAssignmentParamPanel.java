/*
 * Shows an assign instruction's assignments as a two-column table, with a target field chosen from
 * a list and an expression edited with the expression editor, and writes the whole table back into
 * the instruction.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWParamExpressionCellEditor;
import filenet.vw.toolkit.utils.VWInstruction;

/**
 * The parameters of an assign function: the fields and the expressions assigned to them.
 */
public class VWAssignmentParamPanel extends VWBaseParamPanel
{
	protected VWParamTable m_assignmentTable = null;

	protected void createControls()
	{
		m_assignmentTable = new VWParamTable(new String[] { VWResource.s_target, VWResource.s_expression }, this);
		m_assignmentTable.setColumnEditor(1, new VWParamExpressionCellEditor(m_authPropertyData));
		addControl(VWResource.s_assignmentsStr, m_assignmentTable, 1.0);
	}

	protected void readInstruction()
	{
		m_assignmentTable.setColumnChoices(0, getFieldNames(0));
		m_assignmentTable.setRows(VWInstruction.AssignInstructionGetAssignment(m_instructionDef), null);
	}

	protected void writeInstruction(Object source)
	{
		// Replaces the assignment with every row of the table; the source argument is not used.
		VWInstruction.AssignInstructionSetAssignment(m_instructionDef, m_assignmentTable.getRows());
	}
}
