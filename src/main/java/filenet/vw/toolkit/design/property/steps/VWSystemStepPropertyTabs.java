package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

/**
 * The tabs of a system step. The General tab, the step's functions, shows once m_generalTab holds it; until then the
 * other tabs show.
 */
public class VWSystemStepPropertyTabs extends VWStepPropertyTabs
{
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_routingTab = new VWStepRoutingTab(true, true);
		m_rulesTab = new VWStepRuleTab();
		m_attributesTab = new VWStepAttributesTab();
		m_simulationTab = new VWSimulationTab();
		m_descriptionTab = new VWStepDescriptionTab();
		init(authPropertyData, vwMapNode, TAB_GENERAL | TAB_ROUTING | TAB_RULES | TAB_ATTRIBUTES | TAB_SIMULATION | TAB_DESCRIPTION);
	}

	protected void displayHelpPage(int nTab)
	{
		VWGeneralStepPropertyTabs.showHelpPage(nTab);
	}
}
