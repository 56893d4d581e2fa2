/*
 * Backs a Swing table that edits the non-system exposed fields of an IVWTableDefinition, with one
 * VWConfigTableModelData row per field in m_rowData. While that list exists, the table shows one
 * row more than it holds. That trailing blank row has no definition. Its type, length, value
 * provider and event-update edits wait in the pending m_nType, m_nLength, m_valueProvider and
 * m_bEventUpdate fields until a name is typed, which creates the field. Edits arrive through
 * setValueAt and go to per-column handlers that either change the definition in place or, for name
 * and type, rebuild it through replaceField.
 */
package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDataFieldItem;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.table.VWLabelListCellRenderer;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

public class VWConfigExposedFieldTableModel extends AbstractTableModel
{
	/**
	 * Six columns; getColumnCount drops the last one, EVENT_UPDATE, when the table definition is a
	 * VWLogDefinition.
	 */
	private static final int NUM_COLUMNS = 6;

	public static final int COLUMN_STATUS = 0;
	public static final int COLUMN_NAME = 1;
	public static final int COLUMN_TYPE = 2;
	public static final int COLUMN_LENGTH = 3;
	public static final int VALUE_PROVIDER = 4;
	public static final int EVENT_UPDATE = 5;

	private Frame m_parentFrame;
	private IVWTableDefinition m_vwTableDef;
	private Vector m_rowData;
	private JComboBox m_fieldTypeComboBox;
	/**
	 * Set by each successful add, copy, delete or edit and never cleared here; callers read it
	 * through isModified.
	 */
	private boolean m_bIsModified;
	/**
	 * Pending type for the blank row, starting as code 4; applied when onUpdateFieldName creates
	 * the field from that row.
	 */
	private int m_nType;
	/**
	 * Pending length, starting at 10; used for a new field only when the pending type is 2, and
	 * also taken when an existing field is switched to type 2.
	 */
	private int m_nLength;
	private String m_valueProvider;
	private Boolean m_bEventUpdate;

	public VWConfigExposedFieldTableModel(Frame parent, IVWTableDefinition tableDefinition, int bWorkItemsInQueue)
	{
		m_parentFrame = null;
		m_vwTableDef = null;
		m_rowData = null;
		m_fieldTypeComboBox = null;
		m_bIsModified = false;
		m_nType = 4;
		m_nLength = 10;
		m_valueProvider = null;
		// Defaults are set before the try so the fields hold known values even if initialization
		// throws.
		m_bEventUpdate = Boolean.FALSE;

		try
		{
			m_parentFrame = parent;
			m_vwTableDef = tableDefinition;
			// initialize catches its own exceptions, so a failing getFields still leaves an empty
			// row list and the table shows just the blank row.
			initialize();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Builds the type editor once and reuses it; its five labels come from VWFieldType in the
	 * order of codes 4, 8, 1, 2, 16. The chosen label is later mapped back to a code by string
	 * comparison in onUpdateFieldType and getFieldType.
	 */
	public JComboBox getFieldTypeComboBox()
	{
		try
		{
			if(m_fieldTypeComboBox == null)
			{
				m_fieldTypeComboBox = new JComboBox();
				m_fieldTypeComboBox.applyComponentOrientation(m_parentFrame.getComponentOrientation());
				m_fieldTypeComboBox.setRenderer(new VWLabelListCellRenderer());
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(4));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(8));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(1));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(2));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(16));

			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return m_fieldTypeComboBox;
	}

	public boolean isModified()
	{
		return m_bIsModified;
	}

	/**
	 * Ignores null and anything that is not a VWDataFieldItem. The definition is created in the
	 * table definition first; only a non-null result is appended, as the last data row with status
	 * 33, just above the blank row.
	 */
	public void addItem(Object aValue)
	{
		VWDataFieldItem dataFieldItem = null;

		try
		{
			if(aValue == null || !(aValue instanceof VWDataFieldItem))
				return;
			dataFieldItem = (VWDataFieldItem)aValue;

			VWExposedFieldDefinition fieldDef = m_vwTableDef.createFieldDefinition(dataFieldItem.getName(), dataFieldItem.getType(), dataFieldItem.getLength());
			if(fieldDef != null)
			{
				VWConfigTableModelData tableData = new VWConfigTableModelData(fieldDef, 33);
				m_rowData.addElement(tableData);
				int nRowIndex = m_rowData.size() - 1;

				m_bIsModified = true;
				fireTableRowsInserted(nRowIndex, nRowIndex + 1);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			// The item name is prefixed to the error text so the user can tell which field was
			// rejected.
			if(dataFieldItem != null)
				VWMessageDialog.showOptionDialog(m_parentFrame, dataFieldItem.getName() + " - " + ex.getLocalizedMessage(), VWResource.ErrorMessage, 1);
			else
				VWMessageDialog.showOptionDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.ErrorMessage, 1);
		}
	}

	/**
	 * Creates a field named from the CopyOf resource and the source name, with the same type and
	 * length, appended with status 33; the value provider and event-update flag are not copied
	 * here, unlike in replaceField.
	 */
	public void copyItem(int nRowIndex)
	{
		try
		{
			VWExposedFieldDefinition fieldDef = getFieldItemAt(nRowIndex);
			if(fieldDef != null)
			{
				String fieldDefName = VWResource.CopyOf.toString(fieldDef.getName());
				VWExposedFieldDefinition newFieldDef = m_vwTableDef.createFieldDefinition(fieldDefName, fieldDef.getFieldType(), fieldDef.getLength());
				if(newFieldDef != null)
				{
					VWConfigTableModelData tableData = new VWConfigTableModelData(newFieldDef, 33);
					m_rowData.addElement(tableData);
					m_bIsModified = true;
					nRowIndex = getRowCount() - 1;
					fireTableRowsInserted(nRowIndex, nRowIndex + 1);
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.ErrorMessage, 1);
		}
	}

	/**
	 * Removes the field from the table definition by name before dropping the row, so if
	 * deleteFieldDefinition throws, the row stays and the error is shown. A blank-row or
	 * out-of-range index yields no definition and does nothing.
	 */
	public void deleteItem(int nRowIndex)
	{
		try
		{
			VWExposedFieldDefinition fieldDef = getFieldItemAt(nRowIndex);
			if(fieldDef != null)
			{
				m_vwTableDef.deleteFieldDefinition(fieldDef.getName());
				m_rowData.removeElementAt(nRowIndex);
				m_bIsModified = true;
				fireTableRowsDeleted(nRowIndex, nRowIndex);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.ErrorMessage, 1);
		}
	}

	/**
	 * Drops every reference; afterwards getRowCount returns 0 and the row accessors return null,
	 * so the table shows no rows.
	 */
	public void releaseResources()
	{
		m_parentFrame = null;

		m_vwTableDef = null;
		if(m_rowData != null)
		{
			m_rowData.removeAllElements();
			m_rowData = null;
		}
		if(m_fieldTypeComboBox != null)
		{
			m_fieldTypeComboBox.removeAllItems();
			m_fieldTypeComboBox = null;
		}
	}

	@Override
	public Class getColumnClass(int nColumnIndex)
	{
		switch(nColumnIndex)
		{
			case COLUMN_STATUS:
				return Integer.class;
			case COLUMN_NAME:
				return String.class;
			case COLUMN_TYPE:
				return String.class;
			case COLUMN_LENGTH:
				return String.class;
			case VALUE_PROVIDER:
				return String.class;
			case EVENT_UPDATE:
				return Boolean.class;
			default:
				return null;
		}
	}

	/**
	 * Log definitions get five columns, which hides EVENT_UPDATE because it has the highest index.
	 */
	public int getColumnCount()
	{
		if(m_vwTableDef instanceof VWLogDefinition)
			return (NUM_COLUMNS - 1);
		else
			return NUM_COLUMNS;
	}

	@Override
	public String getColumnName(int nColumnIndex)
	{
		switch(nColumnIndex)
		{
			case COLUMN_STATUS:
				return "";
			case COLUMN_NAME:
				return VWResource.FieldName;
			case COLUMN_TYPE:
				return VWResource.FieldType;
			case COLUMN_LENGTH:
				return VWResource.Length;
			case VALUE_PROVIDER:
				return VWResource.ValueProvider;
			case EVENT_UPDATE:
				return VWResource.EventUpdate;
			default:
				return null;
		}
	}

	/**
	 * The extra row past the data list is the blank entry row; for example three fields give four
	 * rows, and row index 3 maps to no definition in getRowItemAt.
	 */
	public int getRowCount()
	{
		if(m_rowData != null)
			return (m_rowData.size() + 1);
		else
			return 0;
	}

	/**
	 * For the blank row, where tableData is null, the type, value provider and event flag come
	 * from the pending fields, the status shows 0 and the name is empty.
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		try
		{
			VWExposedFieldDefinition fieldDef = null;
			VWConfigTableModelData tableData = getRowItemAt(nRowIndex);
			if(tableData != null)
				fieldDef = (VWExposedFieldDefinition)tableData.getDefinition();

			switch(nColumnIndex)
			{
				case COLUMN_STATUS:
					if(tableData != null)
						return tableData.getStatus();
					else
						return 0;
				case COLUMN_NAME:
					if(fieldDef != null)
						return fieldDef.getName();
					else
						return "";
				case COLUMN_TYPE:
					if(fieldDef != null)
						return VWFieldType.getLocalizedString(fieldDef.getFieldType());
					else
						return VWFieldType.getLocalizedString(m_nType);
				// Length is shown only for type code 2 and any other type gets an empty string; on
				// the blank row the pending m_nLength is shown only when the pending type is 2.
				case COLUMN_LENGTH:
					if(fieldDef != null)
					{
						if(fieldDef.getFieldType() == 2)
							return Integer.toString(fieldDef.getLength());
					}
					else if(m_nType == 2)
						return Integer.toString(m_nLength);
					return "";
				case VALUE_PROVIDER:
					if(fieldDef != null)
						return fieldDef.getValueProvider();
					else
						return m_valueProvider;
				case EVENT_UPDATE:
					if(fieldDef != null)
						return fieldDef.isCaseEventUpdateEnabled();
					else
						return m_bEventUpdate;
				default:
					return null;
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Name and type are editable on every row, including the blank one, which is how new fields
	 * are started; length follows the same type-2 rule as getValueAt.
	 */
	@Override
	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		switch(nColumnIndex)
		{
			case COLUMN_STATUS:
				return false;
			case COLUMN_NAME:
			case COLUMN_TYPE:
				return true;
			case COLUMN_LENGTH:
				VWExposedFieldDefinition fieldDef = getFieldItemAt(nRowIndex);
				if(fieldDef != null && fieldDef.getFieldType() == 2)
					return true;
				if(fieldDef == null && m_nType == 2)
					return true;
				return false;
			case VALUE_PROVIDER:
			case EVENT_UPDATE:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Status and any unknown column are ignored.
	 */
	@Override
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
	{
		switch(nColumnIndex)
		{
			case COLUMN_NAME:
				onUpdateFieldName(aValue, nRowIndex);
				break;
			case COLUMN_TYPE:
				onUpdateFieldType(aValue, nRowIndex);
				break;
			case COLUMN_LENGTH:
				onUpdateFieldLength(aValue, nRowIndex);
				break;
			case VALUE_PROVIDER:
				onUpdateValueProvider(aValue, nRowIndex);
				break;
			case EVENT_UPDATE:
				onUpdateEventUpdateFlag(aValue, nRowIndex);
				break;
		}
	}

	/**
	 * Rebuilds m_rowData from the definition's fields, skipping system fields; loaded rows get
	 * status 0, unlike the 33 given to added rows and the 17 given to replaced ones.
	 */
	private void initialize()
	{
		int i = 0;

		try
		{
			m_rowData = new Vector();
			VWExposedFieldDefinition fieldDefs[] = m_vwTableDef.getFields();
			if(fieldDefs != null && fieldDefs.length > 0)
			{
				for(i=0; i<fieldDefs.length; i++)
				{
					if(!fieldDefs[i].isSystemField())
					{
						VWConfigTableModelData tableData = new VWConfigTableModelData(fieldDefs[i], 0);
						if(tableData != null)
							m_rowData.addElement(tableData);
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * A null value is ignored, and renaming to the same text does nothing because compare returns
	 * 0.
	 */
	private void onUpdateFieldName(Object aValue, int nRowIndex)
	{
		VWExposedFieldDefinition fieldDef = null;

		try
		{
			if(aValue == null)
				return;

			fieldDef = getFieldItemAt(nRowIndex);
			if(fieldDef != null)
			{	//update field name
				// A rename goes through replaceField, which rebuilds the definition under the new
				// name at the same row and keeps type, length, provider and flag.
				if(VWStringUtils.compare(fieldDef.getName(), aValue.toString()) != 0)
					replaceField(nRowIndex, aValue.toString(), fieldDef.getFieldType(), fieldDef.getLength());
			}
			else
			{	//create a new field
				// A name typed on the blank row creates the field from the pending values. Length
				// is passed as 0 unless the pending type is 2, so with the defaults, type 4 and
				// length 10, the new field gets length 0.
				if(m_nType != 2)
					fieldDef = m_vwTableDef.createFieldDefinition(aValue.toString(), m_nType, 0);
				else
					fieldDef = m_vwTableDef.createFieldDefinition(aValue.toString(), m_nType, m_nLength);
				if(fieldDef != null)
				{
					VWConfigTableModelData tableData = new VWConfigTableModelData(fieldDef, 33);
					m_rowData.addElement(tableData);
					// The pending provider and flag are applied after the row is appended; the
					// pending fields are not reset, so the next blank row starts with the same
					// values.
					fieldDef.setValueProvider(m_valueProvider);
					fieldDef.setCaseEventUpdateEnabled(m_bEventUpdate.booleanValue());
					m_bIsModified = true;
					fireTableRowsInserted(nRowIndex, nRowIndex + 1);
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_parentFrame, ex.getLocalizedMessage(), 1);
		}
	}

	/**
	 * On a real row, a label equal to the current type's label changes nothing; otherwise it is
	 * matched against the five known labels, and only type 2 takes a length, the pending
	 * m_nLength. On the blank row the label becomes the pending type, or -1 if it matches none.
	 */
	private void onUpdateFieldType(Object aValue, int nRowIndex)
	{
		try
		{
			VWExposedFieldDefinition fieldDef = null;

			if(aValue != null)
			{
				fieldDef = getFieldItemAt(nRowIndex);
				if(fieldDef != null)
				{
					if(VWStringUtils.compare(VWFieldType.getLocalizedString(fieldDef.getFieldType()), aValue.toString()) != 0)
					{
						if(VWStringUtils.compare(aValue.toString(), VWFieldType.getLocalizedString(1)) == 0)
							replaceField(nRowIndex, fieldDef.getName(), 1, 0);
						else if(VWStringUtils.compare(aValue.toString(), VWFieldType.getLocalizedString(2)) == 0)
							replaceField(nRowIndex, fieldDef.getName(), 2, m_nLength);
						else if(VWStringUtils.compare(aValue.toString(), VWFieldType.getLocalizedString(4)) == 0)
							replaceField(nRowIndex, fieldDef.getName(), 4, 0);
						else if(VWStringUtils.compare(aValue.toString(), VWFieldType.getLocalizedString(8)) == 0)
							replaceField(nRowIndex, fieldDef.getName(), 8, 0);
						else if(VWStringUtils.compare(aValue.toString(), VWFieldType.getLocalizedString(16)) == 0)
							replaceField(nRowIndex, fieldDef.getName(), 16, 0);
					}
				}
				else
					m_nType = getFieldType(aValue.toString());
				// Set and fired even when the label was unchanged, so choosing the same type still
				// marks the model modified.
				m_bIsModified = true;
				fireTableRowsUpdated(nRowIndex, nRowIndex);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * The text must parse as a whole number. A NumberFormatException shows InvalidDataFieldLength
	 * with the 1-based row number and, for a real row, the field name; for example "abc" on row
	 * index 2 for field Amount gives "3 (Amount)". On the blank row the parsed value becomes
	 * m_nLength.
	 */
	private void onUpdateFieldLength(Object aValue, int nRowIndex)
	{
		VWExposedFieldDefinition fieldDef = null;
		try
		{
			VWConfigTableModelData tableData = null;
			if(aValue != null)
			{
				tableData = getRowItemAt(nRowIndex);
				if(tableData != null)
				{
					fieldDef = (VWExposedFieldDefinition)tableData.getDefinition();
					if(fieldDef != null)
					{
						fieldDef.setLength(Integer.parseInt(aValue.toString()));
						tableData.setDirty();
					}
				}
				else
					m_nLength = Integer.parseInt(aValue.toString());

				m_bIsModified = true;
				fireTableRowsUpdated(nRowIndex, nRowIndex);
			}
		}
		catch(NumberFormatException ex)
		{
			String msg = String.valueOf(nRowIndex + 1);
			if(fieldDef != null)
				msg += " (" + fieldDef.getName() + ")";
			VWMessageDialog.showOptionDialog(m_parentFrame, VWResource.InvalidDataFieldLength.toString(msg), VWResource.ErrorMessage, 1);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Surrounding spaces are trimmed and blank text is stored as null, so clearing the cell sets
	 * the provider to null rather than to an empty string.
	 */
	private void onUpdateValueProvider(Object aValue, int nRowIndex)
	{
		VWExposedFieldDefinition fieldDef = null;
		try
		{
			VWConfigTableModelData tableData = null;
			if(aValue != null)
			{
				String newValue = aValue.toString().trim();
				if(newValue.length() == 0)
					newValue = null;

				tableData = getRowItemAt(nRowIndex);
				if(tableData != null)
				{
					fieldDef = (VWExposedFieldDefinition)tableData.getDefinition();
					if(fieldDef != null)
					{
						fieldDef.setValueProvider(newValue);
						tableData.setDirty();
					}
				}
				else
					m_valueProvider = newValue;

				m_bIsModified = true;
				fireTableRowsUpdated(nRowIndex, nRowIndex);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Boolean.parseBoolean makes any text other than "true", ignoring case, false; a Boolean cell
	 * value gives "true" or "false" through toString.
	 */
	private void onUpdateEventUpdateFlag(Object aValue, int nRowIndex)
	{
		VWExposedFieldDefinition fieldDef = null;
		try
		{
			VWConfigTableModelData tableData = null;
			if(aValue != null)
			{
				tableData = getRowItemAt(nRowIndex);
				if(tableData != null)
				{
					fieldDef = (VWExposedFieldDefinition)tableData.getDefinition();
					if(fieldDef != null)
					{
						fieldDef.setCaseEventUpdateEnabled(Boolean.parseBoolean(aValue.toString()));
						tableData.setDirty();
					}
				}
				else
				{
					m_bEventUpdate = Boolean.parseBoolean(aValue.toString());
				}

				m_bIsModified = true;
				fireTableRowsUpdated(nRowIndex, nRowIndex);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Reverse of the combo labels: maps a localized type label to its code, returning -1 for
	 * unmatched text or on error.
	 */
	private int getFieldType(String type)
	{
		try
		{
			if(VWStringUtils.compare(type, VWFieldType.getLocalizedString(4)) == 0)
				return 4;
			else if(VWStringUtils.compare(type, VWFieldType.getLocalizedString(8)) == 0)
				return 8;
			else if(VWStringUtils.compare(type, VWFieldType.getLocalizedString(1)) == 0)
				return 1;
			else if(VWStringUtils.compare(type, VWFieldType.getLocalizedString(2)) == 0)
				return 2;
			else if(VWStringUtils.compare(type, VWFieldType.getLocalizedString(16)) == 0)
				return 16;
			else
				return -1;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return -1;
		}
	}

	/**
	 * Returns null for the blank row and for out-of-range indexes; callers use null to tell the
	 * entry row from a real field.
	 */
	protected VWExposedFieldDefinition getFieldItemAt(int nRowIndex)
	{
		VWConfigTableModelData tableData = getRowItemAt(nRowIndex);
		if(tableData != null)
			return (VWExposedFieldDefinition)tableData.getDefinition();
		else
			return null;
	}

	private VWConfigTableModelData getRowItemAt(int nRowIndex)
	{
		// An index equal to size is the blank row; it passes the first test and falls through to
		// null, like indexes below 0 or above size.
		if(m_rowData == null || nRowIndex < 0 || nRowIndex > m_rowData.size())
			return null;
		else if(nRowIndex < m_rowData.size())
			return (VWConfigTableModelData)m_rowData.elementAt(nRowIndex);
		else
			return null;
	}

	/**
	 * Creates the new definition before deleting the old one, so if creation throws, the old field
	 * and row stay unchanged. The old row is then removed and the new definition, given the old
	 * provider and event flag, is put back at the same index with status 17.
	 */
	public void replaceField(int nRowIndex, String theName, int theType, int theLength)
	{
		try
		{
			VWExposedFieldDefinition fieldDef = getFieldItemAt(nRowIndex);
			VWExposedFieldDefinition newFieldDef = m_vwTableDef.createFieldDefinition(theName, theType, theLength);
			m_vwTableDef.deleteFieldDefinition(fieldDef.getName());
			m_rowData.removeElementAt(nRowIndex);

			if(newFieldDef != null)
			{
				newFieldDef.setValueProvider(fieldDef.getValueProvider());
				newFieldDef.setCaseEventUpdateEnabled(fieldDef.isCaseEventUpdateEnabled());
				VWConfigTableModelData tableData = new VWConfigTableModelData(newFieldDef, 17);
				m_rowData.insertElementAt(tableData, nRowIndex);
			}
			m_bIsModified = true;
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.ErrorMessage, 1);
		}
	}
}
