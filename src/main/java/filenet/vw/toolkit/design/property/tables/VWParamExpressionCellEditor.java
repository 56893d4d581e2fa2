package filenet.vw.toolkit.design.property.tables;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits an expression cell of a parameter table in a VWExpressionTextField; an expression whose form is wrong is
 * reported and not taken.
 */
public class VWParamExpressionCellEditor extends AbstractCellEditor implements TableCellEditor
{
	private VWExpressionTextField m_textField = null;

	public VWParamExpressionCellEditor(VWAuthPropertyData authPropertyData)
	{
		m_textField = new VWExpressionTextField(authPropertyData.getMainContainer(), authPropertyData);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		m_textField.setText(value == null ? null : value.toString());
		return m_textField;
	}

	public Object getCellEditorValue()
	{
		return m_textField.getText();
	}

	public boolean stopCellEditing()
	{
		return m_textField.commit() && super.stopCellEditing();
	}
}
