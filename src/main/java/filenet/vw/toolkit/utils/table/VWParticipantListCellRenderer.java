/*
 * Renders participant items in a list by their display name; any other value passes to the default
 * renderer unchanged.
 */
package filenet.vw.toolkit.utils.table;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a VWParticipantItem by its display name.
 */
public class VWParticipantListCellRenderer extends DefaultListCellRenderer
{
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
    {
        // A null display name renders as an empty cell through the default renderer.
        Object text = value instanceof VWParticipantItem ? ((VWParticipantItem) value).getDisplayName() : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
