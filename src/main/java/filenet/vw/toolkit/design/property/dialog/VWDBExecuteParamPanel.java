/*
 * Edits a database execute instruction with two expression fields, for the connection and the
 * stored procedure, and a one-column VWParamTable of parameter expressions. readInstruction wraps
 * each parameter string in a one-cell row. writeInstruction writes only the setting of the control
 * that changed. The table reports every edit, addition and removal through this panel's
 * actionPerformed, so each reaches update.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWParamExpressionCellEditor;
import filenet.vw.toolkit.utils.VWInstruction;

/**
 * The parameters of a DB execute function: the database connection, the stored procedure and the expressions
 * passed to it.
 */
public class VWDBExecuteParamPanel extends VWBaseParamPanel
{
	private VWExpressionTextField m_databaseTextField = null;
	private VWExpressionTextField m_procedureTextField = null;
	private VWParamTable m_parameterTable = null;

	/** The display mode: 1 in the function parameters dialog. */
	public VWDBExecuteParamPanel(int nDisplayMode)
	{
	}

	protected void createControls()
	{
		m_databaseTextField = addExpressionField(VWResource.s_databaseNameStr);
		m_procedureTextField = addExpressionField(VWResource.s_storedProcedureStr);
		m_parameterTable = new VWParamTable(new String[] { VWResource.s_expression }, this);
		// Cells of the single column are edited with the expression cell editor rather than the
		// table's default.
		m_parameterTable.setColumnEditor(0, new VWParamExpressionCellEditor(m_authPropertyData));
		// A weight of 1.0 lets the table take the spare height, unlike the fields added with
		// weight 0.
		addControl(VWResource.s_parametersStr, m_parameterTable, 1.0);
	}

	protected void readInstruction()
	{
		m_databaseTextField.setText(VWInstruction.DatabaseExecuteInstructionGetDatabaseName(m_instructionDef));
		m_procedureTextField.setText(VWInstruction.DatabaseExecuteInstructionGetStoredProcName(m_instructionDef));
		String[] parameters = VWInstruction.DatabaseExecuteInstructionGetParameters(m_instructionDef);
		// A null parameter array gives zero rows; for example {"a", "b"} becomes {{"a"}, {"b"}}.
		String[][] rows = new String[parameters == null ? 0 : parameters.length][];
		for (int i = 0; i < rows.length; i++)
			rows[i] = new String[] { parameters[i] };
		m_parameterTable.setRows(rows, null);
	}

	protected void writeInstruction(Object source)
	{
		// The table fires with itself as source, so its changes fall to the else branch, which
		// rewrites the whole column.
		if (source == m_databaseTextField)
			VWInstruction.DatabaseExecuteInstructionSetDatabaseName(m_instructionDef, m_databaseTextField.getText());
		else if (source == m_procedureTextField)
			VWInstruction.DatabaseExecuteInstructionSetStoredProcName(m_instructionDef, m_procedureTextField.getText());
		else
			VWInstruction.DatabaseExecuteInstructionSetParameters(m_instructionDef, m_parameterTable.getColumn(0));
	}
}
