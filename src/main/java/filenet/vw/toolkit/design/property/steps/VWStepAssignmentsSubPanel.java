package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * A table of the {field, expression} assignments a step makes before (0) or after (1) its work, or of the step's
 * {name, value} attributes (2); an empty last row adds one, and a row whose first cell is cleared is removed.
 */
class VWStepAssignmentsSubPanel extends JPanel implements TableModelListener
{
	private VWAuthPropertyData m_authPropertyData = null;
	private int m_nKind = 0;
	private VWMapNode m_mapNode = null;
	private DefaultTableModel m_tableModel = null;
	private JTable m_table = null;

	VWStepAssignmentsSubPanel(VWAuthPropertyData authPropertyData, int nKind)
	{
		super(new BorderLayout());
		m_authPropertyData = authPropertyData;
		m_nKind = nKind;
		m_tableModel = new DefaultTableModel(new Object[] { nKind == 2 ? VWResource.s_nameStr : VWResource.s_target,
			nKind == 2 ? VWResource.s_value : VWResource.s_expression }, 0);
		m_table = new JTable(m_tableModel);
		m_table.setName("m_table_VWStepAssignmentsSubPanel");
		add(new JScrollPane(m_table), BorderLayout.CENTER);
	}

	public void setSelectedStep(VWMapNode mapNode)
	{
		m_mapNode = mapNode;
		reinitialize();
	}

	/** Shows the step's rows again, and an empty one to add to them. */
	public void reinitialize()
	{
		m_tableModel.removeTableModelListener(this);
		m_tableModel.setRowCount(0);
		String[][] rows = m_nKind == 2 ? m_mapNode.getAttributes()
			: m_nKind == 0 ? ((VWStepDefinition)m_mapNode).getPreAssignments() : ((VWStepDefinition)m_mapNode).getPostAssignments();
		for (int i = 0; rows != null && i < rows.length; i++)
			m_tableModel.addRow(rows[i]);
		m_tableModel.addRow(new Object[2]);
		m_tableModel.addTableModelListener(this);
	}

	public void stopEditing()
	{
		if (m_table.isEditing())
			m_table.getCellEditor().stopCellEditing();
	}

	/** Stores the rows whose first cell is filled in, and keeps an empty row last. */
	public void tableChanged(TableModelEvent event)
	{
		try
		{
			ArrayList<String[]> rows = new ArrayList<String[]>();
			for (int i = 0; i < m_tableModel.getRowCount(); i++)
			{
				String first = (String)m_tableModel.getValueAt(i, 0);
				if (first != null && first.trim().length() > 0)
					rows.add(new String[] { first.trim(), (String)m_tableModel.getValueAt(i, 1) });
			}
			String[][] value = rows.isEmpty() ? null : rows.toArray(new String[0][]);
			if (m_nKind == 2)
				m_mapNode.setAttributes(value);
			else if (m_nKind == 0)
				((VWStepDefinition)m_mapNode).setPreAssignments(value);
			else
				((VWStepDefinition)m_mapNode).setPostAssignments(value);
			m_authPropertyData.setDirty();
			if (m_tableModel.getValueAt(m_tableModel.getRowCount() - 1, 0) != null)
			{
				m_tableModel.removeTableModelListener(this);
				m_tableModel.addRow(new Object[2]);
				m_tableModel.addTableModelListener(this);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void releaseReferences()
	{
		stopEditing();
		m_tableModel.removeTableModelListener(this);
		m_mapNode = null;
		m_authPropertyData = null;
		removeAll();
	}
}
