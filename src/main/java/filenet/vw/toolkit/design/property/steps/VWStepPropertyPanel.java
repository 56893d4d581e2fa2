package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepProcessorInfoDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.canvas.process.VWPropertyMenuItem;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWCoordinationEventListener;
import filenet.vw.toolkit.design.property.event.VWCoordinationEvent;
import filenet.vw.toolkit.utils.VWDataDictionary;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.BorderLayout;
import java.beans.Beans;

import javax.swing.Icon;

public class VWStepPropertyPanel extends VWDesignerBasePropertyPanel implements IVWCoordinationEventListener
{
	/**
	 * A string representing the class name of the step properties panel for
	 * read-only maps.
	 */
	protected static final String READONLY_STEP_PROPERTIES_PANEL = "filenet.vw.toolkit.design.property.steps.VWReadOnlyStepPropertiesPanel";

	/**
	 * A handle to the current properties panel.
	 */
	protected VWBaseStepPropertiesPanel m_currentPropertyPanel = null;

	/**
	 * A handle to the currently selected map step.
	 */
	protected VWMapNode	m_selectedMapNode = null;

	/**
	 * Overloaded constructor.
	 */
	public VWStepPropertyPanel(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData);
		
		m_authPropertyData.getDesignerCoreData().getCoordinationEventNotifier().addCoordinationEventListener(this);
	}
	
	/**
	 * Get the data object.
	 */
	public Object getDataObject()
	{
		return m_selectedMapNode;
	}

	/**
	 * Set the selected map node as the data object for this panel.
	 */
	public void setDataObject(Object dataObject)
	{
		if (dataObject != null && dataObject instanceof VWMapNode)
		{
			// If we're dealing with a new step
			// we need to change the tabs panel
			if (dataObject != m_selectedMapNode)
			{
				m_selectedMapNode = (VWMapNode) dataObject;
				changeTabsPanel();
			}
		}	
	}

	/**
	 * Gets the name to display in the tabbed pane tab label.
	 * 
	 * @return The display name for the tab label.
	 */
	public String getDisplayName()
	{
		String name = getToolTip();
		if (name != null)
		{
			name = getFormattedTabName(name);
		}
		return name;
	}

	/**
	 * Gets the name to display in the tab label tool tip.
	 * 
	 * @return The tool tip to display.
	 */
	public String getToolTip()
	{
		if (m_selectedMapNode != null)
		{
			return VWPropertyMenuItem.getDisplayName(m_selectedMapNode);
		}
		return null;
	}

	/**
	 * Method getIcon.
	 * @return The icon of the selected step.
	 */
	public Icon getIcon()
	{
		return VWStepUtils.getStepIcon(m_selectedMapNode, m_authPropertyData.getSessionInfo());
	}

	/**
	* Method to call to display the help for the currently selected tab
	*/
	public void displayHelpPage()
	{
		m_currentPropertyPanel.displayHelpPage();
	}

	/**
	 * Handles the critical work required to release references to this class
	 */
	public void releaseReferences()
	{
		m_authPropertyData.getDesignerCoreData().getCoordinationEventNotifier().removeCoordinationEventListener(this);
		
		if (m_currentPropertyPanel != null)
		{
			m_currentPropertyPanel.releaseReferences();
			m_currentPropertyPanel = null;
		}
		
		super.releaseReferences();
	}
	
	/**
	 * Handles coordination events.
	 */
	public void handleCoordinationEvent(VWCoordinationEvent event)
	{
		switch (event.getID())
		{
		case 757:
			changeTabsPanel();
			break;
		case 765:
			updateStepProcessors();
			break;
		}
	}

	/**
	 * Creates the user interface controls for this panel. 
	 */
	protected void createControls()
	{
		try
		{
			removeAll();
			setLayout(new BorderLayout());
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Replaces the tabs panel with the properties panel that fits the
	 * currently selected step.
	 */
	private void changeTabsPanel()
	{
		try
		{
			if (m_selectedMapNode != null)
			{
				String panelClassName = VWStepUtils.getStepPropertiesPanelClassName(m_selectedMapNode);

				// If the map is read-only or the panel class name could not be found, get the
				// the standard properties panel class name.
				boolean isMapEditable = m_authPropertyData.isCurrentMapEditable();
				if (!isMapEditable || panelClassName == null || panelClassName.length() == 0)
				{
					panelClassName = getStandardStepPropertiesPanelClassName();
				}
				
				// Remove and release references to the current properties panel
				// before the new properties panel is added to the Center of the layout.
				if (m_currentPropertyPanel != null)
				{
					remove(m_currentPropertyPanel);
					m_currentPropertyPanel.releaseReferences();
					m_currentPropertyPanel = null;
				}
				
				m_currentPropertyPanel = loadPropertiesPanel(panelClassName);
				if (m_currentPropertyPanel != null)
				{
					add(m_currentPropertyPanel, BorderLayout.CENTER);
					updateStepProcessors();
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Updates the step processors for the current step.
	 */
	private void updateStepProcessors()
	{
		// Filter the lists for the current step type and set
		// the available step processors for all the tabs.
		if (m_currentPropertyPanel instanceof IVWGeneralStepPropertyTabs)
		{
			IVWGeneralStepPropertyTabs generalPropertyTabs = ((IVWGeneralStepPropertyTabs) m_currentPropertyPanel);
			VWDataDictionary dataDictionary = m_authPropertyData.getDesignerCoreData().getDataDictionary();
			
			int stepType = VWStepUtils.getStepType(m_selectedMapNode);
			switch (stepType)
			{
			case 0:
				// Launch step
				VWStepProcessorInfoDefinition[] launchStepProcessors = dataDictionary.getStepProcessors(0); 
				VWStepProcessorInfoDefinition defaultLaunchStepProcessor = dataDictionary.getDefaultStepProcessor(0);
				generalPropertyTabs.setStepProcessors(launchStepProcessors, defaultLaunchStepProcessor);
				break;

			case 1: 
			case 2: 
			case 3:
			case 4: 
			case 5:
			case 6: 
				// Regular steps
				VWStepProcessorInfoDefinition[] regularStepProcessors = dataDictionary.getStepProcessors(1); 
				VWStepProcessorInfoDefinition defaultRegularStepProcessor = dataDictionary.getDefaultStepProcessor(1);
				generalPropertyTabs.setStepProcessors(regularStepProcessors, defaultRegularStepProcessor);
				break;
			}
		}
	}

	/**
	 * Get the standard step properties panel class name based on the step type
	 * of the selected map node.
	 * 
	 * @return The step properties panel class.
	 */
	private String getStandardStepPropertiesPanelClassName()
	{
		String panelClassName = null;
		
		if (m_authPropertyData.isCurrentMapEditable())
		{
			int stepType = VWStepUtils.getStepType(m_selectedMapNode);
			switch (stepType)
			{
			case 0: 
				panelClassName = "filenet.vw.toolkit.design.property.steps.VWLaunchStepPropertyTabs";
				break;
			case 1: 
			case 2: 
			case 3: 
			case 4: 
			case 5:
			case 6:
				panelClassName = "filenet.vw.toolkit.design.property.steps.VWGeneralStepPropertyTabs";
				break;
			case 9: 
			case 10: 
				panelClassName = "filenet.vw.toolkit.design.property.steps.VWSubmapStepPropertyTabs";
				break;
			case 11: 
			case 12: 
				panelClassName = "filenet.vw.toolkit.design.property.steps.VWSystemStepPropertyTabs";
				break;
			case 13:
			case 14:
				panelClassName = "filenet.vw.toolkit.design.property.steps.VWComponentStepPropertyTabs";
				break;
			}
		}
		else
		{
			panelClassName = READONLY_STEP_PROPERTIES_PANEL;
		}

		return panelClassName;
	}

	/**
	 * Dynamically loads the appropriate properties panel based on the step type
	 * of the selected map node and initializes the properties panel.
	 * 
	 * @return The initialized properties panel.
	 */
	private VWBaseStepPropertiesPanel loadPropertiesPanel(String panelClassName)
	{
		VWBaseStepPropertiesPanel panel = null;
		m_authPropertyData.displayWaitCursor(this);
		try
		{
			// Dynamically load the panel and initialize it.
            ClassLoader classLoader = getClass().getClassLoader();
            Object loadObj = Beans.instantiate(classLoader, panelClassName);
			if (loadObj != null && loadObj instanceof VWBaseStepPropertiesPanel)
			{
				panel = (VWBaseStepPropertiesPanel) loadObj;
				panel.init(m_authPropertyData, m_selectedMapNode);
			}
			else
			{
				panelClassName = getStandardStepPropertiesPanelClassName();
				panel = loadPropertiesPanel(panelClassName);				
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(),
					1);
		}
		finally
		{
			if (panel != null)
			{
				panel.applyComponentOrientation(getComponentOrientation());
			}
			m_authPropertyData.restoreDefaultCursor(this);
		}
		return panel;
	}
}
