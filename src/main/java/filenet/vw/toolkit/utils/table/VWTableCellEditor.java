package filenet.vw.toolkit.utils.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Edits a text cell in the given text field; one click starts editing.
 */
public class VWTableCellEditor extends DefaultCellEditor
{
    public VWTableCellEditor(JTextField textField)
    {
        super(textField);
        setClickCountToStart(1);
    }
}
