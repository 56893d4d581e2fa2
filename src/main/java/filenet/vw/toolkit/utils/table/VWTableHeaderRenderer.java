/*
 * Gives one column a fixed header: text, icon and tool tip are set once when the renderer is
 * built, and each paint only copies the table header's font and colors.
 */
package filenet.vw.toolkit.utils.table;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A column header with its own text, icon (may be null) and tool tip.
 */
public class VWTableHeaderRenderer extends DefaultTableCellRenderer
{
    public VWTableHeaderRenderer(String text, ImageIcon icon, String toolTip)
    {
        setText(text);
        setIcon(icon);
        setToolTipText(toolTip);
        setHorizontalAlignment(CENTER);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        // The value passed in is ignored, so the column's header value never shows; a missing
        // table or header keeps the last font and colors.
        if (table != null && table.getTableHeader() != null)
        {
            setFont(table.getTableHeader().getFont());
            setForeground(table.getTableHeader().getForeground());
            setBackground(table.getTableHeader().getBackground());
        }
        return this;
    }
}
