/*
 * Table cell renderer that keeps the default label look. For VWTrkParticipant values it replaces
 * the text with the participant's name and adds the participant's status icon.
 */
package filenet.vw.toolkit.runtime.table;

import filenet.vw.toolkit.runtime.VWTrkIconHelper;
import filenet.vw.toolkit.runtime.VWTrkParticipant;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a participant (VWTrkParticipant) by name with its status icon.
 */
public class VWParticipantCellRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof VWTrkParticipant)
		{
			VWTrkParticipant participant = (VWTrkParticipant)value;
			label.setText(participant.getParticipant().getParticipantName());
			label.setIcon(VWTrkIconHelper.createStatusIcon(participant.getStatus()));
		}
		else
			label.setIcon(null);
		return label;
	}
}
