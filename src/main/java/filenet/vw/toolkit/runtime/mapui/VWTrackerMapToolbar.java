package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.runtime.VWTrkIconHelper;
import filenet.vw.toolkit.utils.mapui.VWBaseMapToolbar;

import java.util.Vector;

/**
 * The tracker's tabs of the maps; with the status renderer set, a map's tab shows the in-progress icon while one of
 * its steps has work.
 */
public class VWTrackerMapToolbar extends VWBaseMapToolbar
{
	private boolean m_bStatusRenderer = false;

	public VWTrackerMapToolbar(VWTrackerWorkflowPane workflowPane)
	{
		super(workflowPane);
	}

	public void setRendererOnMapComboBox()
	{
		m_bStatusRenderer = true;
	}

	public void initMapCombo(Vector maps)
	{
		super.initMapCombo(maps);
		for (int i = 0; m_bStatusRenderer && i < maps.size(); i++)
		{
			VWTrackerMap map = (VWTrackerMap)maps.elementAt(i);
			m_mapTabs.setIconAt(m_mapTabs.indexOfTab(map.getName()), VWTrkIconHelper.createStatusIcon(map.getMapData().isActive() ? 1 : 0));
		}
	}
}
