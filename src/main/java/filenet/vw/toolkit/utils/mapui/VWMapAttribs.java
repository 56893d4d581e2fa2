package filenet.vw.toolkit.utils.mapui;

/**
 * The display options of the maps of a workflow pane; the tracker and the simulation animator add theirs.
 */
public class VWMapAttribs
{
	protected VWBaseWorkflowPane m_workflowPane = null;

	public VWMapAttribs(VWBaseWorkflowPane workflowPane)
	{
		m_workflowPane = workflowPane;
	}
}
