/*
 * Builds a step's property editor as one tabbed pane whose tabs are chosen by a bit mask of tab
 * flags. Subclasses fill the m_*Tab fields and implement displayHelpPage(int). init then runs the
 * base initialization, adds each flagged tab whose field is non-null in a fixed order, and selects
 * the first tab. setSelectedStep forwards a changed step to every created tab, and
 * releaseReferences releases each tab before the base class cleans up. Help is routed by matching
 * the selected tab's title against the same resource strings addTab uses as titles.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.VWCustomTabbedPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * VWStepPropertyTabs class implements the tabbed panel holding the property
 * tabs of a step.
 */
public abstract class VWStepPropertyTabs
	extends VWBaseStepPropertiesPanel
{
	/**
	 * Each flag is a distinct bit so callers can OR several into the mask given to init; for
	 * example TAB_GENERAL | TAB_DEADLINE = 0x0001 | 0x0010 = 0x0011 adds only the General and
	 * Deadline tabs.
	 */
	protected static final int TAB_GENERAL = 0x0001;
	protected static final int TAB_PARAMETERS = 0x0002;
	protected static final int TAB_ROUTING = 0x0004;
	protected static final int TAB_ASSIGNMENTS = 0x0008;
	protected static final int TAB_DEADLINE = 0x0010;
	protected static final int TAB_RULES = 0x0020;
	protected static final int TAB_ATTRIBUTES = 0x0040;
	protected static final int TAB_SIMULATION = 0x0080;
	protected static final int TAB_DESCRIPTION = 0x0100;
	protected static final int TAB_ADVANCED = 0x200;
	
	/**
	 * These fields stay null unless a subclass assigns them; a null field makes addTab,
	 * setSelectedStep and releaseReferences skip that tab even when its flag is set in the mask.
	 */
	protected IVWPropertyTab m_generalTab = null;
	protected IVWPropertyTab m_parametersTab = null;
	protected IVWPropertyTab m_routingTab = null;
	protected IVWPropertyTab m_assignmentsTab = null;
	protected IVWPropertyTab m_deadlineTab = null;
	protected IVWPropertyTab m_rulesTab = null;
	protected IVWPropertyTab m_attributesTab = null;
	protected IVWPropertyTab m_simulationTab = null;
	protected IVWPropertyTab m_descriptionTab = null;
	protected IVWPropertyTab m_advancedTab = null;
	/**
	 * Created by initUIControls; addTab and displayHelpPage both dereference it, so the pane must
	 * exist before any tab is added.
	 */
	protected VWCustomTabbedPane m_tabbedPane = null;

	/**
	 * Default constructor.
	 */
	public VWStepPropertyTabs()
	{
	}

	/**
	 * Initializes the properties panel.
	 * 
	 * @param authPropertyData The handle to the common authoring property
	 *            data.
	 * @param vwMapNode The currently selected step.
	 * @param nTabsToAdd The Tabs to include on the panel.
	 */
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode,
			int nTabsToAdd)
	{
		// The base initialization comes first because addTab hands m_authPropertyData and
		// m_currentMapNode to each tab's init.
		super.init(authPropertyData, vwMapNode);

		// Tab order in the pane follows the fixed order of checks in addPropertyTabs, not anything
		// encoded in the mask.
		addPropertyTabs(nTabsToAdd);
		
		// Select the first tab by default.
		m_tabbedPane.setSelectedIndex(0);
	}

	/**
	 * Sets the selected step from the map or workflow diagram.
	 * 
	 * @param vwMapNode The currently selected step.
	 */
	public void setSelectedStep(VWMapNode vwMapNode)
	{
		// Nothing to update if the map node hasn't changed.
		if (vwMapNode == m_currentMapNode) return;
		// Storing the node before the fan-out makes a repeated call with the same node return
		// early; a null node is forwarded like any other change.
		m_currentMapNode = vwMapNode;
		
		if (m_generalTab != null)
		{
			m_generalTab.setSelectedStep(vwMapNode);
		}
		if (m_parametersTab != null)
		{
			m_parametersTab.setSelectedStep(vwMapNode);
		}
		if (m_routingTab != null)
		{
			m_routingTab.setSelectedStep(vwMapNode);
		}
		if (m_assignmentsTab != null)
		{
			m_assignmentsTab.setSelectedStep(vwMapNode);
		}
		if (m_deadlineTab != null)
		{
			m_deadlineTab.setSelectedStep(vwMapNode);
		}
		if (m_rulesTab != null)
		{
			m_rulesTab.setSelectedStep(vwMapNode);
		}
		if (m_attributesTab != null)
		{
			m_attributesTab.setSelectedStep(vwMapNode);
		}
		if (m_simulationTab != null)
		{
			m_simulationTab.setSelectedStep(vwMapNode);
		}
		if (m_descriptionTab != null)
		{
			m_descriptionTab.setSelectedStep(vwMapNode);
		}
		if (m_advancedTab != null)
		{
			m_advancedTab.setSelectedStep(vwMapNode);
		}
	}

	/**
	 * Displays the help page for the selected tab.
	 */
	public void displayHelpPage()
	{
		// The help page is chosen by the visible title, so these comparisons must use the same
		// resource strings addTab uses; a title that matches none of them shows no help.
		String tabTitle = m_tabbedPane.getTitleAt(m_tabbedPane.getSelectedIndex());
		if (VWStringUtils.compare(tabTitle, VWResource.s_mainTabStr) == 0)
		{
			displayHelpPage(TAB_GENERAL);
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_parametersTabStr) == 0)
		{
			displayHelpPage(TAB_PARAMETERS);
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_routingTabStr) == 0)
		{
			displayHelpPage(TAB_ROUTING);
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_assignmentsTabStr) == 0)
		{
			displayHelpPage(TAB_ASSIGNMENTS);
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_deadlineTabStr) == 0)
		{
			displayHelpPage(TAB_DEADLINE);
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_rules) == 0)
		{
			displayHelpPage(TAB_RULES);
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_attributes) == 0)
		{
			displayHelpPage(TAB_ATTRIBUTES);
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_simulation) == 0)
		{
			displayHelpPage(TAB_SIMULATION);
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_descriptionStr) == 0)
		{
			displayHelpPage(TAB_DESCRIPTION);
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_advanced) == 0)
		{
			displayHelpPage(TAB_ADVANCED);
		}
	}

	/**
	 * Releases the references held by the tabs of this panel.
	 */
	public void releaseReferences()
	{
		// Release Main panel.
		if (m_generalTab != null)
		{
			// Each tab is released and its field nulled, so a second call to releaseReferences
			// finds nothing left to release.
			m_generalTab.releaseReferences();
			m_generalTab = null;
		}
		
		// Release Parameters panel.
		if (m_parametersTab != null)
		{
			m_parametersTab.releaseReferences();
			m_parametersTab = null;
		}
		
		// Release Routing panel.
		if (m_routingTab != null)
		{
			m_routingTab.releaseReferences();
			m_routingTab = null;
		}
		
		// Assignments tab
		if (m_assignmentsTab != null)
		{
			m_assignmentsTab.releaseReferences();
			m_assignmentsTab = null;
		}
		
		// Deadline tab
		if (m_deadlineTab != null)
		{
			m_deadlineTab.releaseReferences();
			m_deadlineTab = null;
		}
		
		// Rules tab
		if (m_rulesTab != null)
		{
			m_rulesTab.releaseReferences();
			m_rulesTab = null;
		}
		
		// Attributes tab
		if (m_attributesTab != null)
		{
			m_attributesTab.releaseReferences();
			m_attributesTab = null;
		}

		// Simulation tab
		if (m_simulationTab != null)
		{
			m_simulationTab.releaseReferences();
			m_simulationTab = null;
		}

		// Description tab
		if (m_descriptionTab != null)
		{
			m_descriptionTab.releaseReferences();
			m_descriptionTab = null;
		}

		// Advanced tab
		if (m_advancedTab != null)
		{
			m_advancedTab.releaseReferences();
			m_advancedTab = null;
		}
		
		// The base class is released only after all tabs, so tabs still have their shared data
		// while they release.
		super.releaseReferences();
	}

	/**
	 * Receives one of the TAB_* flags identified from the selected tab's title.
	 */
	abstract protected void displayHelpPage(int nTab);

	/**
	 * Creates the user interface controls for this panel. 
	 */
	protected void initUIControls()
	{
		try
		{
			// Clearing the panel first means a repeated call replaces the old tabbed pane instead
			// of stacking a second one beside it.
			removeAll();
			
			setLayout(new BorderLayout());
			m_tabbedPane = new VWCustomTabbedPane(0);
			add(m_tabbedPane, BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			// A failure here is only logged, which leaves m_tabbedPane unset and makes later
			// addTab calls fail inside their own catch.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Add a tab to the tabbed pane.
	 */
	protected void addTab(int nTab)
	{
		try
		{
			// nTab must be a single flag; a combined value such as 0x0011 matches no case and adds
			// nothing.
			switch (nTab)
			{
			case TAB_GENERAL:
				if (m_generalTab != null)
				{
					// Each tab is initialized with the current authoring data and step before it
					// is put in the pane; the JPanel cast requires the tab implementation to be a
					// JPanel, otherwise the ClassCastException is caught and logged and the tab is
					// left out.
					m_generalTab.init(m_authPropertyData, m_currentMapNode);
					m_tabbedPane.addTab(VWResource.s_mainTabStr,
										(JPanel) m_generalTab);
				}
				break;

			case TAB_PARAMETERS:
				if (m_parametersTab != null)
				{
					m_parametersTab.init(m_authPropertyData, m_currentMapNode);
					m_tabbedPane.addTab(VWResource.s_parametersTabStr,
										(JPanel) m_parametersTab);
				}
				break;
			
			case TAB_ROUTING:
				if (m_routingTab != null)
				{
					m_routingTab.init(m_authPropertyData, m_currentMapNode);
					m_tabbedPane.addTab(VWResource.s_routingTabStr,
										(JPanel) m_routingTab);
				}
				break;

			case TAB_ASSIGNMENTS:
				if (m_assignmentsTab != null)
				{
					m_assignmentsTab.init(m_authPropertyData, m_currentMapNode);
					m_tabbedPane.addTab(VWResource.s_assignmentsTabStr,
										(JPanel) m_assignmentsTab);
				}
				break;
			
			case TAB_DEADLINE:
				if (m_deadlineTab != null)
				{
					// The deadline tab's init builds its deadline and reminder sub-panels and
					// loads the current step into them before the tab becomes visible.
					m_deadlineTab.init(m_authPropertyData, m_currentMapNode);
					m_tabbedPane.addTab(VWResource.s_deadlineTabStr,
										(JPanel) m_deadlineTab);
				}
				break;
			
			case TAB_RULES:
				if (m_rulesTab != null)
				{
					m_rulesTab.init(m_authPropertyData, m_currentMapNode);
					m_tabbedPane.addTab(VWResource.s_rules,
										(JPanel) m_rulesTab);
				}
				break;
			
			case TAB_ATTRIBUTES:
				if (m_attributesTab != null)
				{
					m_attributesTab.init(m_authPropertyData, m_currentMapNode);
					m_tabbedPane.addTab(VWResource.s_attributes,
										(JPanel) m_attributesTab);
				}
				break;
				
			case TAB_SIMULATION:
				if (m_simulationTab != null)
				{
					m_simulationTab.init(m_authPropertyData, m_currentMapNode);
					m_tabbedPane.addTab(VWResource.s_simulation,
										(JPanel) m_simulationTab);
				}
				break;
				
			case TAB_DESCRIPTION:
				if (m_descriptionTab != null)
				{
					m_descriptionTab.init(m_authPropertyData, m_currentMapNode);
					m_tabbedPane.addTab(VWResource.s_descriptionStr,
										(JPanel) m_descriptionTab);
				}
				break;
				
			case TAB_ADVANCED:
				if (m_advancedTab != null)
				{
					m_advancedTab.init(m_authPropertyData, m_currentMapNode);
					m_tabbedPane.addTab(VWResource.s_advanced,
										(JPanel) m_advancedTab);
				}
				break;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Tests every known bit independently and calls addTab once per set bit; a mask of 0 adds no
	 * tab, and bits beyond TAB_ADVANCED such as 0x0400 are ignored.
	 */
	private void addPropertyTabs(int nTabs)
	{
		if ((nTabs & TAB_GENERAL) != 0)
		{
			addTab(TAB_GENERAL);
		}

		if ((nTabs & TAB_PARAMETERS) != 0)
		{
			addTab(TAB_PARAMETERS);
		}		

		if ((nTabs & TAB_ROUTING) != 0)
		{
			addTab(TAB_ROUTING);
		}

		if ((nTabs & TAB_ASSIGNMENTS) != 0)
		{
			addTab(TAB_ASSIGNMENTS);
		}

		if ((nTabs & TAB_DEADLINE) != 0)
		{
			addTab(TAB_DEADLINE);
		}		

		if ((nTabs & TAB_RULES) != 0)
		{
			addTab(TAB_RULES);
		}		

		if ((nTabs & TAB_ATTRIBUTES) != 0)
		{
			addTab(TAB_ATTRIBUTES);
		}

		if ((nTabs & TAB_SIMULATION) != 0)
		{
			addTab(TAB_SIMULATION);
		}		

		if ((nTabs & TAB_DESCRIPTION) != 0)
		{
			addTab(TAB_DESCRIPTION);
		}		

		// TAB_ADVANCED is checked last, so when present the Advanced tab is always the final tab
		// in the pane.
		if ((nTabs & TAB_ADVANCED) != 0)
		{
			addTab(TAB_ADVANCED);
		}		
	}
}
