package filenet.sim.toolkit.viewer.mapui;

import filenet.vw.toolkit.utils.mapui.VWMapAttribs;

/**
 * The animator's map options: whether the steps show their work counts.
 */
public class VWSIMAnimatorMapAttribs extends VWMapAttribs
{
	private boolean m_bStepStatusVisible = true;

	public VWSIMAnimatorMapAttribs(VWSIMAnimatorWorkflowPane workflowPane)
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
