package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.runtime.VWTrkMap;
import filenet.vw.toolkit.utils.mapui.VWMap;

/**
 * A map of the tracked workflow as the tracker's workflow pane shows it.
 */
public class VWTrackerMap extends VWMap
{
	private VWTrkMap m_mapData;

	public VWTrackerMap(VWTrackerWorkflowPane workflowPane, VWTrkMap mapData)
	{
		super(workflowPane, mapData.getMapDefinition());
		m_mapData = mapData;
	}

	public VWTrkMap getMapData()
	{
		return m_mapData;
	}
}
