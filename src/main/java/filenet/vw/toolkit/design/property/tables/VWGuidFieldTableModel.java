package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWGuid;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWFieldDataForTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The GUID (Content Engine object) fields of the workflow, and those it inherits when inherited properties are shown.
 * Columns: 0 inherited (shown with inherited properties only), 1 name, 2 description, 3 required class (a VWGuid),
 * 4 initial value, 5 array. The description, required class and initial value of the workflow's own fields can be
 * edited.
 */
public class VWGuidFieldTableModel extends AbstractTableModel
{
	private static final String[] COLUMN_NAMES = { VWResource.s_inherited, VWResource.s_nameStr, VWResource.s_descriptionStr,
		VWResource.s_requiredClass, VWResource.s_initialValue, VWResource.s_array };

	private VWAuthPropertyData m_authPropertyData = null;
	private List<VWFieldDefinition> m_fields = new ArrayList<VWFieldDefinition>();
	private int m_nOwnFields = 0;

	public VWGuidFieldTableModel(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;
		reload();
	}

	/** Reads the fields again from the workflow (and the one it is based on). */
	public void reload()
	{
		m_fields.clear();
		addGuidFields(m_authPropertyData.getWorkflowDefinition());
		m_nOwnFields = m_fields.size();
		if (m_authPropertyData.getShowInheritedProperties())
			addGuidFields(m_authPropertyData.getBaseWorkflowDefinition());
		fireTableDataChanged();
	}

	private void addGuidFields(VWWorkflowDefinition workflowDefinition)
	{
		VWFieldDefinition[] fields = workflowDefinition == null ? new VWFieldDefinition[0] : workflowDefinition.getFields();
		for (int i = 0; i < fields.length; i++)
			if (fields[i].getFieldType() == VWFieldType.FIELD_TYPE_GUID && indexOf(fields[i].getName()) < 0)
				m_fields.add(fields[i]);
	}

	private int indexOf(String name)
	{
		for (int i = 0; i < m_fields.size(); i++)
			if (m_fields.get(i).getName().equals(name))
				return i;
		return -1;
	}

	/** The table's index of a column (the inherited column is left out unless inherited properties are shown). */
	public int getActualColumnIndex(int column)
	{
		return m_authPropertyData.getShowInheritedProperties() ? column : column - 1;
	}

	private int getColumn(int actualColumn)
	{
		return m_authPropertyData.getShowInheritedProperties() ? actualColumn : actualColumn + 1;
	}

	public int getRowCount()
	{
		return m_fields.size();
	}

	public int getColumnCount()
	{
		return m_authPropertyData.getShowInheritedProperties() ? COLUMN_NAMES.length : COLUMN_NAMES.length - 1;
	}

	public String getColumnName(int column)
	{
		return COLUMN_NAMES[getColumn(column)];
	}

	public Class getColumnClass(int column)
	{
		switch (getColumn(column))
		{
			case 0:
				return Boolean.class;
			case 1:
			case 2:
				return String.class;
			default:
				return VWFieldDataForTable.class;
		}
	}

	public boolean isCellEditable(int row, int column)
	{
		int col = getColumn(column);
		return row < m_nOwnFields && m_authPropertyData.isCurrentMapEditable() && col >= 2 && col <= 4;
	}

	public Object getValueAt(int row, int column)
	{
		VWFieldDefinition field = m_fields.get(row);
		switch (getColumn(column))
		{
			case 0:
				return Boolean.valueOf(row >= m_nOwnFields);
			case 1:
				return field.getName();
			case 2:
				return field.getDescription();
			case 3:
				return new VWFieldDataForTable(field.getRequiredClass());
			case 4:
				return new VWFieldDataForTable(field.getValue());
			default:
				return new VWFieldDataForTable(Boolean.valueOf(field.isArray()));
		}
	}

	/** A required class comes as a VWGuid (null: none) or as its text. */
	public void setValueAt(Object value, int row, int column)
	{
		VWFieldDefinition field = m_fields.get(row);
		String text = value == null ? null : value.toString().trim();
		switch (getColumn(column))
		{
			case 2:
				field.setDescription(text);
				break;
			case 3:
				field.setRequiredClass(value instanceof VWGuid ? (VWGuid)value : text == null || text.length() == 0 ? null : new VWGuid(text));
				break;
			case 4:
				field.setValue(text);
				break;
			default:
				return;
		}
		fireTableCellUpdated(row, column);
	}
}
