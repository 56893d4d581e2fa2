/*
 * Sets up the GUID fields table of the workflow property editor on top of VWBasePropPanel. init
 * creates a VWGuidFieldTableModel for the property data, calls the base init, then assigns
 * renderers and editors per column. Logical column numbers are mapped to table positions through
 * getActualColumnIndex before each lookup. The editor for column 3 depends on the CE object cache:
 * business objects from its SDF file info select a required-class editor, otherwise a general
 * fields editor is used.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.CEObjectInfoCache;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWGuidFieldTableModel;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTableCellEditor;
import filenet.vw.toolkit.utils.table.VWTableCellRenderer;

import javax.swing.JTextField;
import javax.swing.table.TableColumn;

//----------------------------------------------------------------------------
// VWGuidFieldsPanel
//----------------------------------------------------------------------------
/**
 * The VWGuidFieldsPanel class.
 */
public class VWGuidFieldsPanel extends VWBasePropPanel
{
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 7424L;

	/**
	 * Initialize the panel and its field table.
	 * 
	 * @param authPropertyData
	 *            The parent authorable data.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		// Initialize the component.
		m_fieldTableModel = new VWGuidFieldTableModel(authPropertyData);
		// The model is created and listened to before super.init runs; the table columns are
		// configured only after it returns.
		m_fieldTableModel.addTableModelListener(VWGuidFieldsPanel.this);
		super.init(authPropertyData, VWResource.s_guidFields,
				268436032);

		// Assign name to identify the component.
		m_fieldTable.setName("m_fieldTable_VWGuidFieldsPanel");

		// String cells default to the toolkit renderer and a text-field editor; the column
		// settings below override these for columns 3, 4 and 5.
		m_fieldTable.setDefaultRenderer(String.class,
				new VWTableCellRenderer());
		m_fieldTable.setDefaultEditor(String.class, new VWTableCellEditor(
				new JTextField()));

		TableColumn tcElement = null;

		// Inherited
		if (m_authPropertyData.getShowInheritedProperties())
		{
			// Column 0 is pinned to 20 pixels only when inherited properties are shown; otherwise
			// it keeps its default width.
			tcElement = m_fieldTable.getColumnModel().getColumn(
					m_fieldTableModel
							.getActualColumnIndex(0));
			if (tcElement != null)
			{
				tcElement.setMaxWidth(20);
				tcElement.setMinWidth(20);
			}
		}

		// Required classes
		tcElement = m_fieldTable.getColumnModel().getColumn(
				m_fieldTableModel
						.getActualColumnIndex(3));
		if (tcElement != null)
		{
			CEObjectInfoCache infoCache = authPropertyData.getDesignerCoreData().getCEObjectInfoCache(); 
			if (infoCache != null)
			{
				CEObjectInfo[] businessObjects = null;
				if (infoCache.getSdfFileInfo() != null)
				{
					businessObjects = infoCache.getSdfFileInfo().getBusinessObjects();
				}
				// A null SDF file info and an empty business object list are treated alike and
				// fall back to the general fields editor, while the required-class renderer is
				// still used whenever the cache exists.
				if (businessObjects != null && businessObjects.length > 0)
				{
					tcElement.setCellEditor(new VWRequiredClassTableCellEditor(
							infoCache, businessObjects));
				}
				else
				{
					tcElement.setCellEditor(new VWFieldsCellEditor(
							authPropertyData.getMainContainer(), false));
				}
				tcElement.setCellRenderer(new VWRequiredClassTableCellRenderer(infoCache));
			}
			else
			{
				// Without a cache, both the editor and the renderer fall back to the general
				// fields versions, as in column 4.
				tcElement.setCellEditor(new VWFieldsCellEditor(authPropertyData
						.getMainContainer(), false));
				tcElement.setCellRenderer(new VWFieldsCellRenderer());
			}
		}

		tcElement = m_fieldTable.getColumnModel().getColumn(
				m_fieldTableModel
						.getActualColumnIndex(4));
		if (tcElement != null)
		{
			tcElement.setCellEditor(new VWFieldsCellEditor(authPropertyData
					.getMainContainer(), false));
			tcElement.setCellRenderer(new VWFieldsCellRenderer());
		}

		// This column only gets a renderer, no custom editor.
		tcElement = m_fieldTable.getColumnModel().getColumn(
				m_fieldTableModel
						.getActualColumnIndex(5));
		if (tcElement != null)
		{
			tcElement.setCellRenderer(new VWFieldsCellRenderer());
		}
	}
}
// ---------------------------------------------------------------------------
// end of class definition
// ---------------------------------------------------------------------------
