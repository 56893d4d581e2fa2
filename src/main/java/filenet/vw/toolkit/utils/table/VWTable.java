package filenet.vw.toolkit.utils.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * The toolkit's table: it can size its columns to their contents.
 */
public class VWTable extends JTable
{
    public VWTable()
    {
    }

    public VWTable(TableModel model)
    {
        super(model);
    }

    /** Sets each column's preferred width to the widest of its header and cells. */
    public void fitColumnsInTable()
    {
        for (int col = 0; col < getColumnCount(); col++)
        {
            TableColumn column = getColumnModel().getColumn(col);
            TableCellRenderer header = column.getHeaderRenderer() != null ? column.getHeaderRenderer()
                    : getTableHeader().getDefaultRenderer();
            int width = header.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, -1, col)
                    .getPreferredSize().width;
            for (int row = 0; row < getRowCount(); row++)
            {
                Component cell = prepareRenderer(getCellRenderer(row, col), row, col);
                width = Math.max(width, cell.getPreferredSize().width);
            }
            column.setPreferredWidth(width + getIntercellSpacing().width + 4);
        }
    }

    /** Lets go of the model. */
    public void removeReferences()
    {
        setModel(new DefaultTableModel());
    }
}
