package filenet.sim.toolkit.viewer.mapui;

import filenet.vw.toolkit.utils.mapui.VWWorkflowScrollPane;

/**
 * The scroll pane of the animator's map.
 */
public class VWSIMAnimatorWorkflowScrollPane extends VWWorkflowScrollPane
{
}
