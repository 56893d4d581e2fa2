package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.tables.VWGuidFieldTableModel;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * A workflow properties tab that shows a table of fields under a title. An edit of a cell marks the workflow
 * changed; the designer's "stop editing" (100) ends the edit under way.
 */
public class VWBasePropPanel extends JPanel implements TableModelListener, IVWTableActionListener
{
	protected VWGuidFieldTableModel m_fieldTableModel = null;
	protected VWTable m_fieldTable = null;
	protected VWAuthPropertyData m_authPropertyData = null;

	/** The table model is set before; the flags are the title border's buttons. */
	protected void init(VWAuthPropertyData authPropertyData, String title, int flags)
	{
		m_authPropertyData = authPropertyData;
		setLayout(new BorderLayout());
		VWToolbarBorder border = new VWToolbarBorder(title, flags);
		border.getClientPanel().setLayout(new BorderLayout());
		m_fieldTable = new VWTable(m_fieldTableModel);
		m_fieldTable.setSurrendersFocusOnKeystroke(true);
		border.getClientPanel().add(new JScrollPane(m_fieldTable), BorderLayout.CENTER);
		add(border, BorderLayout.CENTER);
		m_authPropertyData.getTableActionEventNotifier().addTableActionListener(this);
	}

	public void tableChanged(TableModelEvent e)
	{
		if (e.getColumn() != TableModelEvent.ALL_COLUMNS)
			m_authPropertyData.setDirty();
	}

	public void tableActionPerformed(VWTableActionEvent event)
	{
		if (event.getID() == 100 && m_fieldTable.isEditing())
			m_fieldTable.getCellEditor().stopCellEditing();
	}

	protected void releaseReferences()
	{
		m_authPropertyData.getTableActionEventNotifier().removeTableActionListener(this);
		m_fieldTableModel.removeTableModelListener(this);
	}
}
