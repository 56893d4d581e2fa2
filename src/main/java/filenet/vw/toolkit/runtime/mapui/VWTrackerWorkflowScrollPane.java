package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.utils.mapui.VWWorkflowScrollPane;

/**
 * The scroll pane of the tracker's map.
 */
public class VWTrackerWorkflowScrollPane extends VWWorkflowScrollPane
{
}
