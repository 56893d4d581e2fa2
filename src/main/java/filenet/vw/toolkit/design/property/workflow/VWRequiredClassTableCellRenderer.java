/*
 * Shows a GUID-valued field as a readable class name in both table cells and list rows. Each path
 * casts the value to VWFieldDataForTable and resolves a defined GUID through the cache given to
 * the constructor, falling back to the GUID's own text. An undefined GUID shows as empty text.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWGuid;
import filenet.vw.base.VWDebug;
import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.CEObjectInfoCache;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWFieldDataForTable;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;

class VWRequiredClassTableCellRenderer extends DefaultTableCellRenderer implements ListCellRenderer
{
	private static final long serialVersionUID = 7424L;

	/**
	 * Marked transient, so it is left out when the renderer is serialized.
	 */
	private transient CEObjectInfoCache m_infoCache = null;

	//  *********************** constructor **********************
	public VWRequiredClassTableCellRenderer(CEObjectInfoCache infoCache)
	{
		m_infoCache = infoCache;
	}

	//  *********************** getTableCellRendererComponent OVERRIDE **********************
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column)
	{
		Component component = super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, column);
		// Copies the table's orientation so the label lays out the same way as the table,
		// including right to left.
		component.applyComponentOrientation(table.getComponentOrientation());
		if (component instanceof JLabel)
		{
			if (value == null)
			{
				((JLabel) component).setText(null);
				((JLabel) component).setToolTipText(null);
			}
			else if (value instanceof VWFieldDataForTable)
			{
				VWFieldDataForTable field = (VWFieldDataForTable) value;
				// Assumes every field shown here holds a VWGuid; any other value type throws
				// ClassCastException, which this table path does not catch.
				VWGuid fieldValue = (VWGuid) field.getValue();
				if (fieldValue != null)
				{
					String stringVal = "";
					// An undefined GUID skips the lookup and keeps the empty string, so the cell
					// shows blank text instead of null.
					if (!fieldValue.isUndefined())
					{
						stringVal = lookUpBusinessObjectName(fieldValue);
					}
					((JLabel) component).setText(stringVal);
					((JLabel) component).setToolTipText(VWStringUtils.formatToolTip(stringVal, 0));
				}
				else
				{
					((JLabel) component).setText(null);
					((JLabel) component).setToolTipText(null);
				}
			}
		}
		return component;
	}

	//  *********************** getListCellRendererComponent OVERRIDE **********************
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// Builds a new label on each call instead of reusing the table renderer's component, so
		// colours and font come only from the list.
		JLabel label = new JLabel();
		label.setOpaque(true);
		try
		{
			// fill in attributes common to all items
			label.setComponentOrientation(list.getComponentOrientation());
			label.setFont(list.getFont());
			label.setEnabled(list.isEnabled());

			if (isSelected)
			{
				label.setBackground(list.getSelectionBackground());
				label.setForeground(list.getSelectionForeground());
			}
			else
			{
				label.setBackground(list.getBackground());
				label.setForeground(list.getForeground());
			}

			if ((value != null) && (value instanceof VWFieldDataForTable))
			{
				VWFieldDataForTable field = (VWFieldDataForTable) value;
				VWGuid fieldValue = (VWGuid) field.getValue();
				if (fieldValue != null)
				{
					String stringVal = "";
					if (!fieldValue.isUndefined())
					{
						stringVal = lookUpBusinessObjectName(fieldValue);
					}
					label.setText(stringVal);
					label.setToolTipText(VWStringUtils.formatToolTip(stringVal, 0));
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure, such as a field value that is not a VWGuid, is logged and the partly
			// filled label is still returned.
			VWDebug.logException(ex);
		}

		return label;
	}

	//  *********************** lookUpBusinessObjectName **********************
	private String lookUpBusinessObjectName(VWGuid guidValue)
	{
		// Uses the cached definition's text when the cache knows the GUID; an unknown GUID is
		// shown as its own string form.
		CEObjectInfo objInfo = m_infoCache.getCEClassDefinition(guidValue);
		if (objInfo != null)
		{
			return objInfo.toString();
		}
		else
		{
			return guidValue.toString();
		}
	}
}
