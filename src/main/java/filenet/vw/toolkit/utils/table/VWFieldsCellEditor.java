package filenet.vw.toolkit.utils.table;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits the value of a field cell (VWFieldDataForTable) as text; the value edited is the text.
 */
public class VWFieldsCellEditor extends DefaultCellEditor
{
	/** The editor is a plain text field: it opens no dialog over the frame, and an array value is edited as its text. */
	public VWFieldsCellEditor(Frame parentFrame, boolean bArray)
	{
		super(new JTextField());
		setClickCountToStart(1);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		Object fieldValue = value instanceof VWFieldDataForTable ? ((VWFieldDataForTable)value).getValue() : value;
		return super.getTableCellEditorComponent(table, fieldValue == null ? "" : fieldValue.toString(), isSelected, row, column);
	}
}
