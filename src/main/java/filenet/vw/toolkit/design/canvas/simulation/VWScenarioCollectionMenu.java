/*
 * Builds the Scenarios menu anew each time it opens: three fixed items for a new, file-imported or
 * repository-imported scenario, then, when the helper returns scenarios, a separator and one
 * submenu per scenario whose items pass that scenario's property data to the helper. The menu
 * keeps no scenario state of its own; all work is done by the helper given to the constructor.
 */
package filenet.vw.toolkit.design.canvas.simulation;

import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.canvas.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The designer's Scenarios menu: new and imported scenarios, then a submenu for each scenario of the collection with
 * what can be done to it. It is filled again each time it opens (the scenario names are those of the moment).
 */
class VWScenarioCollectionMenu extends JMenu implements MenuListener
{
	private VWScenarioMenuHelper m_menuHelper = null;

	VWScenarioCollectionMenu(VWScenarioMenuHelper menuHelper)
	{
		super(VWResource.s_scenarios);
		m_menuHelper = menuHelper;
		// Registering itself as listener is what makes menuSelected rebuild the items each time
		// the menu opens.
		addMenuListener(this);
	}

	/** Fills the menu from the helper's scenarios. */
	void reinitialize()
	{
		// Dropping the previous items keeps a rebuild from adding them twice.
		removeAll();
		add(VWResource.s_newScenario).addActionListener(e -> m_menuHelper.addNewScenario());
		add(VWResource.s_importScenarioFromFile).addActionListener(e -> m_menuHelper.addLocalScenario());
		add(VWResource.s_importScenarioFromDMS).addActionListener(e -> m_menuHelper.addRepositoryScenario());
		VWSIMPropertyData[] dataItems = m_menuHelper.getScenarioDataItems();
		// A non-null but empty array still adds the separator, with no submenus after it.
		if (dataItems != null)
			addSeparator();
		for (int i = 0; dataItems != null && i < dataItems.length; i++)
		{
			// Each submenu's actions capture this item, so they act on the scenario it was built
			// for.
			final VWSIMPropertyData propertyData = dataItems[i];
			JMenu scenarioMenu = new JMenu(propertyData.getScenarioDefinition().getName());
			scenarioMenu.add(VWResource.s_scenarioProperties).addActionListener(e -> m_menuHelper.displayScenarioProperties(propertyData));
			scenarioMenu.add(VWResource.s_validateScenario).addActionListener(e -> m_menuHelper.validateScenario(propertyData));
			scenarioMenu.add(VWResource.s_launchScenario).addActionListener(e -> m_menuHelper.launchScenario(propertyData));
			scenarioMenu.addSeparator();
			scenarioMenu.add(VWResource.s_copyScenario).addActionListener(e ->
			{
				try
				{
					m_menuHelper.copyScenario(propertyData);
				}
				catch (Exception ex)
				{
					// Only the copy action catches failures here; the error is logged and its
					// message shown over the window holding the menu.
					VWDebug.logException(ex);
					VWMessageDialog.showOptionDialog(getTopLevelAncestor(), ex.getLocalizedMessage(), 1);
				}
			});
			scenarioMenu.add(VWResource.s_saveScenarioToFile).addActionListener(e -> m_menuHelper.saveScenarioToLocal(propertyData));
			scenarioMenu.add(VWResource.s_saveScenarioToDMS).addActionListener(e -> m_menuHelper.performFileNETAddNewItemAction(propertyData));
			scenarioMenu.add(VWResource.s_removeScenario).addActionListener(
				e -> m_menuHelper.removeScenario(propertyData.getScenarioDefinition().getName()));
			add(scenarioMenu);
		}
	}

	public void menuSelected(MenuEvent e)
	{
		reinitialize();
	}

	public void menuDeselected(MenuEvent e)
	{
	}

	public void menuCanceled(MenuEvent e)
	{
	}
}
