package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

/**
 * A tab of a step's properties (a JPanel).
 */
public interface IVWPropertyTab
{
	void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode);

	void setSelectedStep(VWMapNode vwMapNode);

	void releaseReferences();
}
