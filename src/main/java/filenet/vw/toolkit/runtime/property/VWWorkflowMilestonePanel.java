/*
 * Read-only table of the workflow's milestone log entries, one row per entry with its message,
 * time stamp and user name. initialize refills the table from the data model, and stateChanged
 * triggers it when a tab pane selects this panel.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWLogElement;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.property.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * The Milestones tab of the workflow's properties: the milestones it reached, when and by whom.
 */
public class VWWorkflowMilestonePanel extends JPanel implements ChangeListener
{
	private VWTrkDataModel m_trackerDataModel;
	/**
	 * The column order here must match the order of the values added in initialize.
	 */
	private DefaultTableModel m_milestones = new DefaultTableModel(new Object[] { VWResource.s_message, VWResource.s_reached,
		VWResource.s_participant }, 0)
	{
		// Returning false for every cell keeps the milestone table read-only.
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};

	public VWWorkflowMilestonePanel(Frame parentFrame, VWTrkDataModel dataModel)
	{
		super(new BorderLayout());
		m_trackerDataModel = dataModel;
		add(new JScrollPane(new JTable(m_milestones)), BorderLayout.CENTER);
	}

	public void initialize()
	{
		// Emptying the rows first lets each refresh replace the table instead of extending it.
		m_milestones.setRowCount(0);
		// Each log element gives its F_Text, F_TimeStamp and F_UserName values as raw objects, and
		// the table shows them as they come.
		for (VWLogElement event : m_trackerDataModel.getMilestones())
			m_milestones.addRow(new Object[] { event.getFieldValue("F_Text"), event.getFieldValue("F_TimeStamp"),
				event.getFieldValue("F_UserName") });
	}

	/** Shows the milestones again when the tab is chosen. */
	public void stateChanged(ChangeEvent e)
	{
		if (e.getSource() instanceof JTabbedPane && ((JTabbedPane)e.getSource()).getSelectedComponent() == this)
			initialize();
	}

	public void removeReferences()
	{
		m_trackerDataModel = null;
	}
}
