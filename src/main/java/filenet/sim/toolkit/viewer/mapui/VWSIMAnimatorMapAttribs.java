package filenet.sim.toolkit.viewer.mapui;

import filenet.vw.toolkit.utils.mapui.VWMapAttribs;

/**
 * The animator's map options: whether the steps show their work counts.
 */
public class VWSIMAnimatorMapAttribs extends VWMapAttribs
{
	public VWSIMAnimatorMapAttribs(VWSIMAnimatorWorkflowPane workflowPane)
	{
		super(workflowPane);
	}
}
