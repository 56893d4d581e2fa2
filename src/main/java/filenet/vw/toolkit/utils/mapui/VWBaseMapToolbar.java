package filenet.vw.toolkit.utils.mapui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The strip above a workflow pane's map with a tab per map of the workflow; choosing a tab shows that map.
 */
public class VWBaseMapToolbar extends JPanel implements ChangeListener
{
	protected VWBaseWorkflowPane m_workflowPane = null;
	protected JTabbedPane m_mapTabs = null;
	private boolean m_bFilling = false;

	public VWBaseMapToolbar(VWBaseWorkflowPane workflowPane)
	{
		super(new BorderLayout());
		m_workflowPane = workflowPane;
	}

	public void init()
	{
		if (m_mapTabs == null)
		{
			m_mapTabs = new JTabbedPane();
			m_mapTabs.setName("m_mapTabs_VWBaseMapToolbar");
			m_mapTabs.addChangeListener(this);
			add(m_mapTabs, BorderLayout.CENTER);
		}
	}

	/** A tab for each map (VWMap) of the vector, in the order of their map ids. */
	public void initMapCombo(Vector maps)
	{
		init();
		List<VWMap> sorted = new ArrayList<VWMap>();
		for (int i = 0; maps != null && i < maps.size(); i++)
			sorted.add((VWMap)maps.elementAt(i));
		sorted.sort(Comparator.comparingInt(map -> map.getMapDefinition().getMapId()));
		m_bFilling = true;
		try
		{
			m_mapTabs.removeAll();
			for (VWMap map : sorted)
			{
				JPanel tab = new JPanel();
				tab.setPreferredSize(new Dimension(0, 0));
				m_mapTabs.addTab(map.getName(), tab);
			}
		}
		finally
		{
			m_bFilling = false;
		}
	}

	/** As high as the tabs: the tabbed pane's content area is not shown. */
	public Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		if (m_mapTabs != null && m_mapTabs.getTabCount() > 0)
		{
			Rectangle tab = m_mapTabs.getUI().getTabBounds(m_mapTabs, 0);
			size.height = tab.y + tab.height;
		}
		return size;
	}

	/** The names on the tabs, in their order. */
	public String[] getMapNames()
	{
		String[] names = new String[m_mapTabs == null ? 0 : m_mapTabs.getTabCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = m_mapTabs.getTitleAt(i);
		return names;
	}

	public String getSelectedMapName()
	{
		return m_mapTabs == null || m_mapTabs.getSelectedIndex() < 0 ? null : m_mapTabs.getTitleAt(m_mapTabs.getSelectedIndex());
	}

	/** Chooses the map's tab, and shows the map. */
	public void selectMap(String mapName)
	{
		int index = m_mapTabs == null || mapName == null ? -1 : m_mapTabs.indexOfTab(mapName);
		if (index < 0)
			return;
		if (index == m_mapTabs.getSelectedIndex())
			m_workflowPane.mapSelected(mapName);
		else
			m_mapTabs.setSelectedIndex(index);
	}

	public void stateChanged(ChangeEvent e)
	{
		if (!m_bFilling && m_workflowPane != null && getSelectedMapName() != null)
			m_workflowPane.mapSelected(getSelectedMapName());
	}

	public void removeReferences()
	{
		if (m_mapTabs != null)
			m_mapTabs.removeChangeListener(this);
		m_workflowPane = null;
	}
}
