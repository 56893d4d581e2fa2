/*
 * Draws a cell with the default renderer, then sets a tool tip formatted from the text of the same
 * value.
 */
package filenet.vw.toolkit.utils.table;

import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A text cell whose tool tip shows the whole text.
 */
public class VWTableCellRenderer extends DefaultTableCellRenderer
{
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        // Called first so text, colors and focus border are set before the tool tip; a null value
        // passes null to the formatter.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setToolTipText(VWStringUtils.formatToolTip(value == null ? null : value.toString(), 0));
        return this;
    }
}
