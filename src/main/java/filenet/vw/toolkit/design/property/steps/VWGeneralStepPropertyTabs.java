package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepProcessorInfoDefinition;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWHelp;

/**
 * The tabs of a general step (a participant's work): all ten.
 */
public class VWGeneralStepPropertyTabs extends VWStepPropertyTabs implements IVWGeneralStepPropertyTabs
{
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_generalTab = new VWGeneralTab();
		m_parametersTab = new VWStepParametersTab();
		m_routingTab = new VWStepRoutingTab(!isLaunchStep(), true);
		m_assignmentsTab = new VWStepAssignmentsTab(!isLaunchStep());
		m_deadlineTab = new VWStepDeadlineTab();
		m_rulesTab = new VWStepRuleTab();
		m_attributesTab = new VWStepAttributesTab();
		m_simulationTab = new VWSimulationTab();
		m_descriptionTab = new VWStepDescriptionTab();
		m_advancedTab = new VWStepAdvancedTab();
		init(authPropertyData, vwMapNode, 0x3FF);
	}

	/** A launch step has no routes coming in and no assignments before it. */
	protected boolean isLaunchStep()
	{
		return false;
	}

	/** No tab here chooses the step processor. */
	public void setStepProcessors(VWStepProcessorInfoDefinition[] stepProcessors, VWStepProcessorInfoDefinition defaultStepProcessor)
	{
	}

	protected void displayHelpPage(int nTab)
	{
		showHelpPage(nTab);
	}

	/** The help page of a step tab. */
	static void showHelpPage(int nTab)
	{
		int[] tabs = { TAB_GENERAL, TAB_PARAMETERS, TAB_ROUTING, TAB_ASSIGNMENTS, TAB_DEADLINE, TAB_RULES, TAB_ATTRIBUTES, TAB_SIMULATION, TAB_DESCRIPTION, TAB_ADVANCED };
		String[] pages = { "bpfdh080", "bpfdh081", "bpfdh087", "bpfdh082", "bpfdh083", "bpfdh088", "bpfdh084", "bpfdh089", "bpfdh085", "bpfdh086" };
		for (int i = 0; i < tabs.length; i++)
			if (tabs[i] == nTab)
				VWHelp.displayPage(VWHelp.Help_Process_Designer + pages[i] + ".htm");
	}
}
