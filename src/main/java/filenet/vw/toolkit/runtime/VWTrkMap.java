package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWMapDefinition;

/**
 * A map of the tracked workflow.
 */
public class VWTrkMap
{
	private VWMapDefinition m_mapDefinition;

	VWTrkMap(VWMapDefinition mapDefinition)
	{
		m_mapDefinition = mapDefinition;
	}

	public VWMapDefinition getMapDefinition()
	{
		return m_mapDefinition;
	}

	public String getMapName()
	{
		return m_mapDefinition.getName();
	}

	public int getMapId()
	{
		return m_mapDefinition.getMapId();
	}
}
