package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

/**
 * Another work class a function names (the workflow a create function launches, the one a wait waits for): its
 * fields are those of the open collection's workflow of that name.
 */
public class VWWorkClassProxy
{
	private VWAuthPropertyData m_authPropertyData = null;
	private String m_workClassName = null;

	public VWWorkClassProxy(VWAuthPropertyData authPropertyData, String workClassName)
	{
		m_authPropertyData = authPropertyData;
		m_workClassName = workClassName;
	}

	public String getName()
	{
		return m_workClassName;
	}

	/** The work class's fields; none when the collection holds no workflow of that name. */
	public VWFieldDefinition[] getFields()
	{
		VWWorkflowDefinition workflow = m_authPropertyData.getWorkflowCollectionProxy().getWorkflow(m_workClassName);
		return workflow == null ? new VWFieldDefinition[0] : workflow.getFields();
	}
}
