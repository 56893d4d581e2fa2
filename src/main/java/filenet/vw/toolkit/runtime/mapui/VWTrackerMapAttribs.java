package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.utils.mapui.VWMapAttribs;

/**
 * The tracker's map options: whether the steps show their status and lock icons.
 */
public class VWTrackerMapAttribs extends VWMapAttribs
{
	private boolean m_bStepStatusVisible = true;

	public VWTrackerMapAttribs(VWTrackerWorkflowPane workflowPane)
	{
		super(workflowPane);
	}

	public boolean isStepStatusVisible()
	{
		return m_bStepStatusVisible;
	}

	public void setStepStatusVisible(boolean bShow)
	{
		m_bStepStatusVisible = bShow;
		m_workflowPane.repaint();
	}
}
