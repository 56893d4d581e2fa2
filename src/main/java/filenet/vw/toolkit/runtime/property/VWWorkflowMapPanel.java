/*
 * List of the workflow's maps, each shown as a label with the map's name and a status icon. The
 * icon code is 1 for an active map and 0 otherwise. initialize rebuilds the list from the data
 * model, and stateChanged calls it whenever a tab pane that sends events here selects this panel.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkIconHelper;
import filenet.vw.toolkit.runtime.VWTrkMap;
import filenet.vw.toolkit.utils.table.VWLabelListCellRenderer;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The Maps tab of the workflow's properties: its maps, each marked in progress while one of its steps is.
 */
public class VWWorkflowMapPanel extends JPanel implements ChangeListener
{
	private VWTrkDataModel m_trackerDataModel;
	private DefaultListModel m_maps = new DefaultListModel();

	public VWWorkflowMapPanel(Frame parentFrame, VWTrkDataModel dataModel)
	{
		super(new BorderLayout());
		m_trackerDataModel = dataModel;
		JList list = new JList(m_maps);
		list.setCellRenderer(new VWLabelListCellRenderer());
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public void initialize()
	{
		// Clearing first means repeated calls replace the entries instead of adding duplicates.
		m_maps.removeAllElements();
		for (VWTrkMap map : m_trackerDataModel.getMaps())
			m_maps.addElement(new JLabel(map.getMapName(), VWTrkIconHelper.createStatusIcon(map.isActive() ? 1 : 0), JLabel.LEADING));
	}

	/** Shows the maps again when the tab is chosen. */
	public void stateChanged(ChangeEvent e)
	{
		// Events from sources that are not tab panes, and tab changes to another tab, are ignored.
		if (e.getSource() instanceof JTabbedPane && ((JTabbedPane)e.getSource()).getSelectedComponent() == this)
			initialize();
	}

	public void removeReferences()
	{
		m_trackerDataModel = null;
	}
}
