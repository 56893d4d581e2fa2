/*
 * Builds the tabs of a system step, six in all. The General tab comes from createGeneralTab, which
 * a subclass can override, followed by routing, rules, attributes, simulation and description. The
 * flag mask passed to the base init names the same six tabs. Help pages are the ones general steps
 * use.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

/**
 * The tabs of a system step; its General tab holds the step's functions.
 */
public class VWSystemStepPropertyTabs extends VWStepPropertyTabs
{
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_generalTab = createGeneralTab();
		// Both the join and the split controls are shown.
		m_routingTab = new VWStepRoutingTab(true, true);
		m_rulesTab = new VWStepRuleTab();
		m_attributesTab = new VWStepAttributesTab();
		m_simulationTab = new VWSimulationTab();
		m_descriptionTab = new VWStepDescriptionTab();
		init(authPropertyData, vwMapNode, TAB_GENERAL | TAB_ROUTING | TAB_RULES | TAB_ATTRIBUTES | TAB_SIMULATION | TAB_DESCRIPTION);
	}

	protected IVWPropertyTab createGeneralTab()
	{
		return new VWSystemStepGeneralTab();
	}

	protected void displayHelpPage(int nTab)
	{
		VWGeneralStepPropertyTabs.showHelpPage(nTab);
	}
}
