package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits an expression cell of a parameter table in a VWExpressionTextField; an expression whose form is wrong is
 * reported and not taken. When the row's first cell names a field of the workflow, the expression is assigned to it.
 * Also the initial value a new field of a type gets.
 */
public class VWParamExpressionCellEditor extends AbstractCellEditor implements TableCellEditor
{
	private VWAuthPropertyData m_authPropertyData = null;
	private VWExpressionTextField m_textField = null;

	public VWParamExpressionCellEditor(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;
		m_textField = new VWExpressionTextField(authPropertyData.getMainContainer(), authPropertyData);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		m_textField.setText(value == null ? null : value.toString());
		// Column 0 holds the field name, so that column's own cell is never tied to a field.
		VWFieldDefinition field = column == 0 ? null : m_authPropertyData.getField(String.valueOf(table.getValueAt(row, 0)));
		if (field == null)
			m_textField.setValueInfo(null, 1, false);
		else
			m_textField.setValueInfo(field.getName(), field.getFieldType(), field.isArray());
		return m_textField;
	}

	public Object getCellEditorValue()
	{
		return m_textField.getText();
	}

	public boolean stopCellEditing()
	{
		// A failed commit keeps the cell in editing; the base is told to stop only after a good
		// commit.
		return m_textField.commit() && super.stopCellEditing();
	}

	/** The initial value expression of a field of the type: a literal of it, {} for an array, null when none. */
	public static String getInitialFieldValue(int dataType, boolean isArray)
	{
		if (isArray)
			return "{}";
		switch (dataType)
		{
			case VWFieldType.FIELD_TYPE_INT:
				return "0";
			case VWFieldType.FIELD_TYPE_STRING:
				return "\"\"";
			case VWFieldType.FIELD_TYPE_BOOLEAN:
				return "false";
			case VWFieldType.FIELD_TYPE_FLOAT:
				return "0.0";
			default:
				// Other types get no initial value.
				return null;
		}
	}
}
