package filenet.vw.toolkit.utils.mapui;

import javax.swing.JScrollPane;

/**
 * The scroll pane whose view is the map pane a workflow pane shows.
 */
public class VWWorkflowScrollPane extends JScrollPane
{
	public VWWorkflowScrollPane()
	{
		getVerticalScrollBar().setUnitIncrement(16);
		getHorizontalScrollBar().setUnitIncrement(16);
	}
}
