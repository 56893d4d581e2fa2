package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.utils.mapui.VWMapAttribs;

/**
 * The tracker's map options: whether the steps show their status and lock icons.
 */
public class VWTrackerMapAttribs extends VWMapAttribs
{
	public VWTrackerMapAttribs(VWTrackerWorkflowPane workflowPane)
	{
		super(workflowPane);
	}
}
