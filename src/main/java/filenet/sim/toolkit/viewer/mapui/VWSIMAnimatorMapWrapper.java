package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorMap;
import filenet.vw.toolkit.utils.mapui.VWMap;

/**
 * A map of the scenario as the animator's workflow pane shows it; its map pane is made when first asked for.
 */
public class VWSIMAnimatorMapWrapper extends VWMap
{
	private VWSIMAnimatorMap m_animatorMap;

	public VWSIMAnimatorMapWrapper(VWSIMAnimatorWorkflowPane workflowPane, VWSIMAnimatorMap animatorMap)
	{
		super(workflowPane, animatorMap.getMapDefinition());
		m_animatorMap = animatorMap;
	}

	public VWSIMAnimatorMap getAnimatorMap()
	{
		return m_animatorMap;
	}

	public int getWorkClassId()
	{
		return m_animatorMap.getWorkClassId();
	}

	public int getMapId()
	{
		return m_mapDefinition.getMapId();
	}

	public boolean isMapPaneAvailable()
	{
		return m_mapPane != null;
	}
}
