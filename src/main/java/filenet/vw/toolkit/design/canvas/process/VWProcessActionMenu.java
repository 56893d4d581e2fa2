/*
 * Builds the Action menu afresh from the active map pane each time it is initialized: one property
 * item per map node, a separator, then rename and delete entries enabled by whether the map cache
 * lets that map be edited. Rename and delete change the map cache (and, for delete, the workflow
 * definition), mark the authoring data dirty and send map-change event 516.
 */
package filenet.vw.toolkit.design.canvas.process;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.canvas.resources.VWResource;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWMap;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The designer's Action menu for the map shown: an item per step that shows its properties, and renaming or
 * removing the map (a submap of a workflow the user has locked).
 */
public class VWProcessActionMenu
{
	private IVWProcessCanvasPanel m_canvasPanel = null;

	public VWProcessActionMenu(IVWProcessCanvasPanel canvasPanel)
	{
		m_canvasPanel = canvasPanel;
	}

	public void initializeMenu(JMenu actionMenu)
	{
		// Clearing first keeps the items of an earlier map from piling up; with no active map pane
		// the menu stays empty.
		actionMenu.removeAll();
		VWBaseWorkflowMapPane mapPane = m_canvasPanel.getWorkflowPane().getActiveMapPane();
		if (mapPane == null)
			return;
		final VWMap map = mapPane.getMap();
		VWMapNode[] nodes = map.getMapDefinition().getMapNodes();
		for (int i = 0; i < nodes.length; i++)
			actionMenu.add(new VWPropertyMenuItem(m_canvasPanel, nodes[i]));
		actionMenu.addSeparator();
		VWAuthPropertyData authPropertyData = m_canvasPanel.getAuthPropertyData();
		boolean bEditable = authPropertyData.getMapCache().isEditable(map.getName());
		JMenuItem renameItem = new JMenuItem(VWResource.s_renameMap);
		renameItem.setEnabled(bEditable);
		renameItem.addActionListener(e -> renameMap(map));
		actionMenu.add(renameItem);
		JMenuItem deleteItem = new JMenuItem(VWResource.s_deleteMap);
		// The main map cannot be deleted: the item is disabled when the shown map's definition is
		// the very object the workflow gives as its main map.
		deleteItem.setEnabled(bEditable && map.getMapDefinition() != authPropertyData.getWorkflowDefinition().getMainMap());
		deleteItem.addActionListener(e -> deleteMap(map));
		actionMenu.add(deleteItem);
	}

	private void renameMap(VWMap map)
	{
		VWAuthPropertyData authPropertyData = m_canvasPanel.getAuthPropertyData();
		String newName = (String)JOptionPane.showInputDialog(authPropertyData.getMainContainer(), VWResource.s_newMapName,
			VWResource.s_renameMap, JOptionPane.QUESTION_MESSAGE, null, null, map.getName());
		// Cancel gives null and an unchanged name needs no work, so nothing is touched in either
		// case.
		if (newName == null || newName.equals(map.getName()))
			return;
		// A name that is not a valid field name, or that isMapExist reports as taken, is refused
		// with a message and nothing changes.
		if (!VWFieldType.isValidName(newName) || authPropertyData.getMapCache().isMapExist(newName, true))
		{
			VWMessageDialog.showOptionDialog(authPropertyData.getMainContainer(), VWResource.s_mapNameInvalid.toString(newName), 1);
			return;
		}
		// The cache is renamed before the dirty flag and the notification, so listeners reading
		// the cache see the new name.
		authPropertyData.getMapCache().rename(map.getName(), newName);
		authPropertyData.setDirty();
		authPropertyData.getMapChangeEventNotifier().notifyMapChange(516);
	}

	private void deleteMap(VWMap map)
	{
		VWAuthPropertyData authPropertyData = m_canvasPanel.getAuthPropertyData();
		try
		{
			String mapName = map.getName();
			// The map leaves the definition before the cache; if removeMap throws, the cache,
			// dirty flag and listeners are left untouched and the error is only logged.
			authPropertyData.getWorkflowDefinition().removeMap(mapName);
			authPropertyData.getMapCache().remove(mapName);
			authPropertyData.setDirty();
			authPropertyData.getMapChangeEventNotifier().notifyMapChange(516);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void releaseReferences()
	{
		// After this the menu cannot be initialized again, since each step reads the canvas panel.
		m_canvasPanel = null;
	}
}
