package filenet.vw.toolkit.utils.table;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the value of a field cell (VWFieldDataForTable) as text.
 */
public class VWFieldsCellRenderer extends DefaultTableCellRenderer
{
	protected void setValue(Object value)
	{
		Object fieldValue = value instanceof VWFieldDataForTable ? ((VWFieldDataForTable)value).getValue() : value;
		setText(fieldValue == null ? "" : fieldValue.toString());
		setToolTipText(fieldValue == null ? null : fieldValue.toString());
	}
}
