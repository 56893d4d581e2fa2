package filenet.sim.toolkit.viewer.mapui;

import filenet.vw.toolkit.utils.mapui.VWBaseMapToolbar;

/**
 * The animator's map tabs (hidden: the animator's tree chooses the map).
 */
public class VWSIMAnimatorMapToolbar extends VWBaseMapToolbar
{
	public VWSIMAnimatorMapToolbar(VWSIMAnimatorWorkflowPane workflowPane)
	{
		super(workflowPane);
	}
}
