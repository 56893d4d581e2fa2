package filenet.vw.toolkit.design.canvas.process;

import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowPane;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

import javax.swing.JMenu;

/**
 * A canvas of the designer's tabbed canvas panel: it shows a workflow and fills the designer's menus.
 */
public interface IVWProcessCanvasPanel
{
	public VWAuthPropertyData getAuthPropertyData();

	public VWDesignerWorkflowPane getWorkflowPane();

	/** Shows the properties of the items (steps, routes) chosen. */
	public void selectItemInProcess(Object[] eventItems);

	public void initializeActionMenu(JMenu actionMenu);

	public void initializeEditMenu(JMenu editMenu);

	public void displayWorkflowProperties();

	/** Ends the edits under way in the property tables. */
	public void stopEditing();

	public void releaseReferences();
}
