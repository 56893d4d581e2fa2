/*
 * List cell renderer that adds a status icon for steps and step occurrences and keeps the default
 * label text, which is each value's string form.
 */
package filenet.vw.toolkit.runtime.table;

import filenet.vw.toolkit.runtime.VWTrkIconHelper;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a step (VWTrkStep) or one of its occurrences (VWTrkStepOccurrence) by name with its status icon.
 */
public class VWStepNParticipantRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// For values that are not Icons, the base renderer sets the text from toString and clears
		// the icon. Any other value type therefore shows plain text with no icon.
		if (value instanceof VWTrkStep)
			label.setIcon(VWTrkIconHelper.createStatusIcon(((VWTrkStep)value).getStatus()));
		else if (value instanceof VWTrkStepOccurrence)
			label.setIcon(VWTrkIconHelper.createStatusIcon(((VWTrkStepOccurrence)value).getStatus()));
		return label;
	}
}
