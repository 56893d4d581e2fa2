package filenet.vw.toolkit.utils.mapui;

/**
 * The display options of the maps of a workflow pane: whether the steps show their status (the tracker's status and
 * lock icons, the simulation animator's work counts).
 */
public class VWMapAttribs
{
	protected VWBaseWorkflowPane m_workflowPane = null;
	private boolean m_bStepStatusVisible = true;

	public VWMapAttribs(VWBaseWorkflowPane workflowPane)
	{
		m_workflowPane = workflowPane;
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
