package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model used to display component step commands.
 * 
 */
public class VWComponentInstructionsTableModel extends AbstractTableModel {
	// ============================
	// Constants.
	// ----------------------------------------------------------
	public static final int NUM_COLUMNS = 2;

	public static final int COL_NAME = 0;
	public static final int COL_COMPONENT = 1;
	/**
	 * Equal to NUM_COLUMNS, so it lies outside getColumnCount and a JTable never asks for it; only
	 * direct calls to getValueAt(row, COL_PARAMS) reach the parameter list.
	 */
	public static final int COL_PARAMS = NUM_COLUMNS;

	// ===============================
	// Member variables.
	// -----------------------------------------------------------
	private VWAuthPropertyData m_authPropertyData = null;
	private Vector m_rowData = null;
	private VWCompoundStepDefinition m_stepDefinition = null;

	// ===============================
	// Constructor(s).
	// -----------------------------------------------------------

	/**
	 * Constructor that takes as input authoring property data object.
	 * 
	 * @param authPropertyData
	 *            Authoring property data object.
	 */
	public VWComponentInstructionsTableModel(VWAuthPropertyData authPropertyData) {
		m_authPropertyData = authPropertyData;
	}

	// ===================================================
	// Method(s).
	// ---------------------------------------------------

	/**
	 * Reinitializes the table model.
	 * 
	 * @param stepDefinition
	 *            The step definition.
	 */
	public void reinitialize(VWCompoundStepDefinition stepDefinition) {
		// The row vector is replaced before the null checks, so a null step or one with no
		// instructions leaves an empty table, and the finally block still tells the table to
		// refresh.
		try {
			// Initialize row data vector.
			m_rowData = new Vector();

			// Save step definition object
			m_stepDefinition = stepDefinition;
			if (stepDefinition == null) {
				return;
			}

			// Loop through instruction definitions, keeping only the
			// component instructions (action 23).
			VWInstructionDefinition[] instructionDefs = stepDefinition.getInstructions();
			if ((instructionDefs == null) || (instructionDefs.length <= 0)) {
				return;
			}

			for (int i = 0; i < instructionDefs.length; i++) {
				// Must use the same action filter as saveRowData, which maps rows back onto
				// exactly these slots.
				if (instructionDefs[i].getAction() == 23) {
					m_rowData.addElement(instructionDefs[i]);
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		} finally {
			// Notify JTable to update.
			fireTableDataChanged();
		}
	}

	/**
	 * Adds one or more items (instruction definitions) to the instructions table.
	 * 
	 * @param queueName
	 *            Name of queue that the operations belong to.
	 * @param vwOperationDefs
	 *            The operation definitions.
	 */
	public void addItems(String queueName, VWOperationDefinition[] vwOperationDefs) {
		// Note starting row index, since we'll be inserting additional rows.
		int nStartRow = m_rowData.size();

		try {
			if ((m_stepDefinition == null) || (vwOperationDefs == null) || (vwOperationDefs.length <= 0)) {
				return;
			}

			// Select parameters for execute instruction definition. For each
			// parameter of the operation definition see if it has a matching
			// field definition. If yes, then keep it.
			String[] params = null;
			for (int i = 0; i < vwOperationDefs.length; i++) {
				VWParameterDefinition[] vwParameterDefs = vwOperationDefs[i].getParameterDefinitions();
				if ((vwParameterDefs != null) && (vwParameterDefs.length > 0)) {
					// A fresh array for each operation, one slot per parameter. A slot stays null
					// unless a field has the same name, type and array-ness.
					params = new String[vwParameterDefs.length];
					for (int nIndex = 0; nIndex < vwParameterDefs.length; nIndex++) {
						// Find matching field definition.
						VWFieldDefinition fieldDef = m_authPropertyData.getField(vwParameterDefs[nIndex].getName());

						// Save parameter with matching field definition.
						if ((fieldDef != null) && (fieldDef.getFieldType() == vwParameterDefs[nIndex].getDataType()) && (fieldDef.isArray() == vwParameterDefs[nIndex].getIsArray())) {
							params[nIndex] = vwParameterDefs[nIndex].getName();
						} else {
							params[nIndex] = null;
						}
					}
				} else {
					// An operation with no parameters gets an empty array, not null.
					params = new String[0];
				}

				// New instructions go at the end of the row list, which matches the indexes
				// reported by fireTableRowsInserted.
				VWInstructionDefinition instructionDef = m_stepDefinition.createExecuteInstruction(queueName, vwOperationDefs[i].getName(), params);
				m_rowData.addElement(instructionDef);

				// Tag authoring property data object as 'dirty'.
				m_authPropertyData.setDirty();
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		} finally {
			// Notify JTable to update, if any rows were added.
			int nEndRow = m_rowData.size();
			// The range covers only the rows actually appended. If an exception stops the loop
			// partway, the rows already added are still reported.
			if (nEndRow > nStartRow) {
				fireTableRowsInserted(nStartRow, nEndRow - 1);
			}
		}
	}

	/**
	 * Retrieves a data object.
	 * 
	 * @param nRowIndex
	 *            The row index.
	 * 
	 * @return The data object.
	 */
	public VWInstructionDefinition getItemAt(int nRowIndex) {
		// Out-of-range or uninitialized access returns null rather than throwing, and getValueAt
		// depends on this.
		if ((m_rowData == null) || (nRowIndex < 0) || (nRowIndex >= m_rowData.size())) {
			return null;
		}

		return (VWInstructionDefinition) m_rowData.elementAt(nRowIndex);
	}

	/**
	 * Moves a command in the instruction sequence 'up' one position.
	 * 
	 * @param nRowIndex
	 *            The command row index.
	 */
	public void moveItemUp(int nRowIndex) {
		try {
			// Row 0 cannot move up. Moving changes the order of the step's instructions, so
			// saveRowData must run after the swap.
			if ((m_rowData == null) || (nRowIndex < 1) || (nRowIndex >= m_rowData.size())) {
				return;
			}

			VWInstructionDefinition instructionDef = (VWInstructionDefinition) m_rowData.remove(nRowIndex);
			m_rowData.insertElementAt(instructionDef, nRowIndex - 1);

			// Save the updated row data into the instructions array.
			saveRowData();

			// Tag authoring property data object as 'dirty'.
			m_authPropertyData.setDirty();
		} catch (Exception e) {
			VWDebug.logException(e);
		} finally {
			// Notify JTable to update.
			fireTableRowsUpdated(nRowIndex - 1, nRowIndex);
		}
	}

	/**
	 * Moves a command in the instruction sequence 'down' one position.
	 * 
	 * @param nRowIndex
	 *            The command row index.
	 */
	public void moveItemDown(int nRowIndex) {
		try {
			// The last row cannot move down, and a table with fewer than two rows is left as it
			// is.
			if ((m_rowData == null) || (nRowIndex < 0) || (nRowIndex >= (m_rowData.size() - 1))) {
				return;
			}

			VWInstructionDefinition instructionDef = (VWInstructionDefinition) m_rowData.remove(nRowIndex);
			m_rowData.insertElementAt(instructionDef, nRowIndex + 1);

			// Save the updated row data into the instructions array.
			saveRowData();

			// Tag authoring property data object as 'dirty'.
			m_authPropertyData.setDirty();
		} catch (Exception e) {
			VWDebug.logException(e);
		} finally {
			// Notify JTable to update.
			fireTableRowsUpdated(nRowIndex, nRowIndex + 1);
		}
	}

	/**
	 * Writes the component rows back into their slots of the step's instructions.
	 */
	private void saveRowData() throws Exception {
		VWInstructionDefinition[] instructionDefs = m_stepDefinition.getInstructions();
		int nRow = 0;
		// Fills the action-23 slots in order with the current rows and leaves every other
		// instruction in place. For example, instructions [A, C1, B, C2] with rows reordered to
		// [C2, C1] become [A, C2, B, C1].
		for (int i = 0; (instructionDefs != null) && (i < instructionDefs.length); i++) {
			// The nRow bound stops early if there are more component slots than rows, and those
			// extra slots keep their old instructions.
			if ((instructionDefs[i].getAction() == 23) && (nRow < m_rowData.size())) {
				instructionDefs[i] = (VWInstructionDefinition) m_rowData.elementAt(nRow++);
			}
		}
		m_stepDefinition.setInstructions(instructionDefs);
	}

	/**
	 * Deletes an execute operation instruction from the instruction sequence.
	 * 
	 * @param nRowIndex
	 *            The command row index.
	 */
	public void deleteItem(int nRowIndex) {
		try {
			if ((m_rowData == null) || (nRowIndex < 0) || (nRowIndex >= m_rowData.size())) {
				return;
			}

			// Deleting by instruction id leaves the other slots in order, so saveRowData is not
			// needed here.
			VWInstructionDefinition instructionDef = (VWInstructionDefinition) m_rowData.remove(nRowIndex);

			// Remove instruction definition from the step definition.
			m_stepDefinition.deleteInstruction(instructionDef.getInstructionId());

			// Tag authoring property data object as 'dirty'.
			m_authPropertyData.setDirty();
		} catch (Exception e) {
			VWDebug.logException(e);
		} finally {
			// Notify JTable to update.
			fireTableRowsDeleted(nRowIndex, nRowIndex);
		}
	}

	// ------------------------------------------------------------------
	// Enforce implementation of TableModel interface method(s)
	// ------------------------------------------------------------------

	/**
	 * Returns the number of columns of the table model.
	 */
	public int getColumnCount() {
		return NUM_COLUMNS;
	}

	/**
	 * Retrieves a column name.
	 */
	public String getColumnName(int nColumnIndex) {
		switch (nColumnIndex) {
		case COL_NAME:
			return VWResource.s_nameStr;

		case COL_COMPONENT:
			return VWResource.s_component;

		case COL_PARAMS:
			return "";

		default:
			return null;
		}
	}

	/**
	 * Retrieves the class of a column.
	 */
	public Class getColumnClass(int nColumnIndex) {
		switch (nColumnIndex) {
		case COL_NAME:
			return String.class;

		case COL_COMPONENT:
			return String.class;

		case COL_PARAMS:
			return String[].class;

		default:
			return null;
		}
	}

	/**
	 * Retrieves the number of rows in the table model.
	 */
	public int getRowCount() {
		if (m_rowData != null) {
			return m_rowData.size();
		}

		return 0;
	}

	/**
	 * Returns false to indicate that cells of the table model are not editable.
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex) {
		return false;
	}

	/**
	 * Retrieves the value of a cell in the table model.
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex) {
		try {
			VWInstructionDefinition instructionDef = getItemAt(nRowIndex);
			if (instructionDef == null) {
				return null;
			}

			switch (nColumnIndex) {
			case COL_NAME:
				return VWInstruction.ExecuteInstructionGetOperationName(instructionDef);

			case COL_COMPONENT:
				return VWInstruction.ExecuteInstructionGetQueueName(instructionDef);

			case COL_PARAMS:
				return VWInstruction.ExecuteInstructionGetParameterList(instructionDef);

			default:
				return null;
			}
		} catch (Exception e) {
			VWDebug.logException(e);
			return null;
		}
	}
}
