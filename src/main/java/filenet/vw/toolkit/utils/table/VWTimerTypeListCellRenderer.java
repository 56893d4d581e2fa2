package filenet.vw.toolkit.utils.table;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * <code>VWTimerTypeListCellRenderer</code> class <p>
 * This renderer class is used to render the timertypes; named, deadline and reminder.
 */
public class VWTimerTypeListCellRenderer extends JLabel implements ListCellRenderer {

	/**
	 * Constructor
	 */
	public VWTimerTypeListCellRenderer()
	{
		setOpaque(true);
	}

	/**
	 * Retrieve the combo box model that is needed for the timer type combo box.
	 * @return The model for the combo box.
	 */
	public DefaultComboBoxModel getTypeComboBoxModel()
	{
		DefaultComboBoxModel cbModel = new DefaultComboBoxModel();
		cbModel.addElement(VWResource.s_none);
		cbModel.addElement("NamedTimerType"); //$NON-NLS-1$
		cbModel.addElement("DeadlineTimerType"); //$NON-NLS-1$
		cbModel.addElement("ReminderTimerType"); //$NON-NLS-1$
		return cbModel;
	}

	/**
	 * Method that is called from the list object to retrieve the component of the renderer.
	 * This sets the list cell component that will be used during rendering.
	 * @param list The list object to configure.
	 * @param value the value assigned to this cell.
	 * @param index the row of the cell to render.
	 * @param isSelected a boolean value. If true the cell is to be rendered with the selection highlighted, otherwise false.
	 * @param cellHasFocus a boolean value. If true and if rendering the control supports a focus indicator then the node may be
	 * 		                             rendered with a focus indicator.
	 * @return The renderered component.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		try
		{
			// Configure the component with the specified value
			setComponentOrientation(list.getComponentOrientation());
			// set the font to the list object's font
			setFont(list.getFont());
			// set the enabled state to the list's enabled state
			setEnabled(list.isEnabled());

			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			if ((value != null) && (value instanceof String))
			{
				String timerTypeStr = (String)value;
				if (VWStringUtils.compare(timerTypeStr, "NamedTimerType") == 0)  //$NON-NLS-1$
				{
					timerTypeStr = VWResource.s_timerTypeName;
				}
				else  if (VWStringUtils.compare(timerTypeStr, "DeadlineTimerType") == 0)  //$NON-NLS-1$
				{
					timerTypeStr = VWResource.s_timerTypeDeadline;
				}
				else  if (VWStringUtils.compare(timerTypeStr, "ReminderTimerType") == 0)  //$NON-NLS-1$
				{
					timerTypeStr = VWResource.s_timerTypeReminder;
				}
				setText(timerTypeStr);
				setToolTipText(timerTypeStr);
			}
			else
			{
				setText(VWResource.s_none);
				setToolTipText("");  //$NON-NLS-1$
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return this;
	}
}
