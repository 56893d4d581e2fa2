package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

/**
 * The tabs of a submap step (a system step that calls a map): a system step's, with its name on the General tab.
 */
public class VWSubmapStepPropertyTabs extends VWSystemStepPropertyTabs
{
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		// Set before the base init so that init finds this General tab already in place.
		m_generalTab = new VWGeneralTab();
		super.init(authPropertyData, vwMapNode);
	}
}
