/*
 * Renders JLabels placed in a list model: the default renderer draws the label's text with the
 * list's selection colors, then the label's icon is taken; other values render as usual.
 */
package filenet.vw.toolkit.utils.table;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows list values that are text, or JLabels with their text and icon.
 */
public class VWLabelListCellRenderer extends DefaultListCellRenderer
{
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
    {
        if (!(value instanceof JLabel))
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        JLabel label = (JLabel) value;
        super.getListCellRendererComponent(list, label.getText(), index, isSelected, cellHasFocus);
        // This must come after the super call, which resets the icon when it is given a text
        // value.
        setIcon(label.getIcon());
        return this;
    }
}
