package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWNoParamPanel;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel;
import filenet.vw.toolkit.design.property.steps.VWSimulationTab;
import filenet.vw.toolkit.design.property.steps.VWStepAttributesTab;
import filenet.vw.toolkit.design.property.steps.VWStepDescriptionTab;
import filenet.vw.toolkit.design.property.steps.VWStepRoutingTab;
import filenet.vw.toolkit.design.property.steps.VWStepRuleTab;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.VWCustomTabbedPane;

import java.awt.BorderLayout;

/**
 * This panel implements all of the property panels (tabs) associated with a
 * <tt>VWSuspendDeadlineTimer</tt> system step definition. The tabs that are
 * available are 'General', 'Routing', 'Rules' (if rules are enabled),
 * 'Attributes', 'Simulation' (if simulation functionality is displayed) and
 * 'Description'.
 * 
 */
public class VWSuspendDeadlineTimerPropertiesPanel extends VWBaseStepPropertiesPanel {
	// ==============================================================
	// Serialization support.
	// --------------------------------------------------------------
	static final long serialVersionUID = 1L;

	// ==============================
	// Member variables.
	// ----------------------------------------------------------
	private VWCustomTabbedPane m_tabbedPane = null;
	private VWGeneralTab m_generalTab = null;
	private VWNoParamPanel m_paramPanel = null;
	private VWStepRoutingTab m_routingTab = null;
	private VWStepRuleTab m_rulesTab = null;
	private VWStepAttributesTab m_attributesTab = null;
	private VWSimulationTab m_simulationTab = null;
	private VWStepDescriptionTab m_descriptionTab = null;
	private VWInstructionDefinition m_instructionDef = null;

	// ===================================================
	// Method(s).
	// ---------------------------------------------------

	/**
	 * Displays help page relevant to the currently selected tab.
	 */
	public void displayHelpPage() {
		String tabTitle = m_tabbedPane.getTitleAt(m_tabbedPane.getSelectedIndex());
		if (VWStringUtils.compare(tabTitle, VWResource.s_routingTabStr) == 0) {
			VWHelp.displayPage(VWHelp.Help_Process_Designer + "bpfdh087.htm");
		} else if (VWStringUtils.compare(tabTitle, VWResource.s_rules) == 0) {
			VWHelp.displayPage(VWHelp.Help_Process_Designer + "bpfdh088.htm");
		} else if (VWStringUtils.compare(tabTitle, VWResource.s_attributes) == 0) {
			VWHelp.displayPage(VWHelp.Help_Process_Designer + "bpfdh084.htm");
		} else if (VWStringUtils.compare(tabTitle, VWResource.s_simulation) == 0) {
			VWHelp.displayPage(VWHelp.Help_Process_Designer + "bpfdh089.htm");
		} else if (VWStringUtils.compare(tabTitle, VWResource.s_descriptionStr) == 0) {
			VWHelp.displayPage(VWHelp.Help_Process_Designer + "bpfdh085.htm");
		}
		else
		{
			VWHelp.displayPage(VWHelp.Help_Process_Designer + "bpfdh208.htm");
		}
	}

	/**
	 * Sets the currently selected step.
	 * 
	 * @param currentMapNode
	 *            The currently selected step definition.
	 */
	public void setSelectedStep(VWMapNode currentMapNode) {
		try {
			if ((currentMapNode == null) || !(currentMapNode instanceof VWCompoundStepDefinition)) {
				return; // we should not get here...
			}

			VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition) currentMapNode;
			VWInstructionDefinition[] insDefs = stepDef.getInstructions();
			if ((insDefs == null) || (insDefs.length <= 0)) {
				return; // we should not get here...
			}

			// The first instruction must be the suspend deadline timer action (45).
			VWInstructionDefinition instructionDef = insDefs[0];
			if ((instructionDef == null) || (instructionDef.getAction() != 45)) {
				return; // instruction definition is not correct...
			}

			// If same, nothing to do.
			if (instructionDef.equals(m_instructionDef)) {
				return;
			}

			m_instructionDef = instructionDef;

			// Populate the tabs.
			if (m_generalTab != null) {
				m_generalTab.setSelectedStep(currentMapNode);
			}

			if (m_paramPanel != null) {
				m_paramPanel.setInstructionDefinition(m_instructionDef);
			}

			if (m_routingTab != null) {
				m_routingTab.setSelectedStep(currentMapNode);
			}

			if (m_rulesTab != null) {
				m_rulesTab.setSelectedStep(currentMapNode);
			}

			if (m_attributesTab != null) {
				m_attributesTab.setSelectedStep(currentMapNode);
			}

			if (m_simulationTab != null) {
				m_simulationTab.setSelectedStep(currentMapNode);
			}

			if (m_descriptionTab != null) {
				m_descriptionTab.setSelectedStep(currentMapNode);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * To facilitate garbage collection, releases references to all of the panel's
	 * objects.
	 */
	public void releaseReferences() {
		if (m_tabbedPane != null) {
			m_tabbedPane.releaseReferences();
			m_tabbedPane = null;
		}

		if (m_generalTab != null) {
			m_generalTab.releaseReferences();
			m_generalTab = null;
		}

		if (m_paramPanel != null) {
			m_paramPanel = null;
		}

		if (m_routingTab != null) {
			m_routingTab.releaseReferences();
			m_routingTab = null;
		}

		if (m_rulesTab != null) {
			m_rulesTab.releaseReferences();
			m_rulesTab = null;
		}

		if (m_attributesTab != null) {
			m_attributesTab.releaseReferences();
			m_attributesTab = null;
		}

		if (m_simulationTab != null) {
			m_simulationTab.releaseReferences();
			m_simulationTab = null;
		}

		if (m_descriptionTab != null) {
			m_descriptionTab.releaseReferences();
			m_descriptionTab = null;
		}

		m_instructionDef = null;
		super.releaseReferences();
	}

	// ----------------------------------------------------------
	// Overridden from VWBaseStepPropertiesPanel.
	// ----------------------------------------------------------

	/**
	 * Creates the panel's UI. This includes instantiating and initializing all of
	 * the panel's tabs.
	 */
	protected void initUIControls() {
		setLayout(new BorderLayout());

		m_tabbedPane = new VWCustomTabbedPane(0);

		m_paramPanel = new VWNoParamPanel();
		m_paramPanel.init(m_authPropertyData);

		m_generalTab = new VWGeneralTab(m_paramPanel);
		m_generalTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_mainTabStr, m_generalTab);

		m_routingTab = new VWStepRoutingTab(false, true);
		m_routingTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_routingTabStr, m_routingTab);

		if (m_authPropertyData.getAreRulesEnabled()) {
			m_rulesTab = new VWStepRuleTab();
			m_rulesTab.init(m_authPropertyData, m_currentMapNode);
			m_tabbedPane.addTab(VWResource.s_rules, m_rulesTab);
		}

		m_attributesTab = new VWStepAttributesTab();
		m_attributesTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_attributes, m_attributesTab);
		
		if (m_authPropertyData.getSessionInfo().getDisplaySimulationDesignerFunctionality()) {
			m_simulationTab = new VWSimulationTab();
			m_simulationTab.init(m_authPropertyData, m_currentMapNode);
			m_tabbedPane.addTab(VWResource.s_simulation, m_simulationTab);
		}

		m_descriptionTab = new VWStepDescriptionTab();
		m_descriptionTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_descriptionStr, m_descriptionTab);

		// Add the tabbed pane to the panel.
		add(m_tabbedPane, BorderLayout.CENTER);

		// Populate the panel now that it has been initialized.
		setSelectedStep(m_currentMapNode);
	}
}
