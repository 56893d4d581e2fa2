package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWMapDefinition;

/**
 * A map of the workflow a workflow pane shows: its definition, and the map pane that draws it, made when first asked for.
 */
public class VWMap
{
	protected VWBaseWorkflowPane m_workflowPane = null;
	protected VWMapDefinition m_mapDefinition = null;
	protected VWBaseWorkflowMapPane m_mapPane = null;

	public VWMap(VWBaseWorkflowPane workflowPane, VWMapDefinition mapDefinition)
	{
		m_workflowPane = workflowPane;
		m_mapDefinition = mapDefinition;
	}

	/** The map definition's name (it follows a rename). */
	public String getName()
	{
		return getMapDefinition().getName();
	}

	public VWMapDefinition getMapDefinition()
	{
		return m_mapDefinition;
	}

	public VWBaseWorkflowMapPane getMapPane()
	{
		if (m_mapPane == null && m_workflowPane != null)
		{
			m_mapPane = m_workflowPane.newMapPane();
			m_mapPane.setMap(this);
		}
		return m_mapPane;
	}

	public void removeReferences()
	{
		if (m_mapPane != null)
		{
			m_mapPane.removeReferences();
			m_mapPane = null;
		}
		m_workflowPane = null;
	}
}
