package filenet.vw.toolkit.design.canvas.process;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.VWDesignerCoreData;
import filenet.vw.toolkit.design.VWDesignerPreferences;

/**
 * The workflows of a designer window's open collection as the window's parts change them: a workflow added, renamed
 * or removed brings the collection's scenarios in step and is told to the coordination listeners (704).
 */
public class VWProcessMenuHelper
{
	private VWDesignerCoreData m_designerCoreData = null;

	public VWProcessMenuHelper(VWDesignerCoreData designerCoreData)
	{
		m_designerCoreData = designerCoreData;
	}

	public VWWorkflowCollectionProxy getWorkflowCollectionProxy()
	{
		return m_designerCoreData.getWorkflowCollectionProxy();
	}

	/** Adds the workflow to the collection. */
	public void addWorkflowDefinition(VWWorkflowDefinition workflowDef, VWDesignerPreferences preferences) throws VWException
	{
		getWorkflowCollectionProxy().addWorkflow(workflowDef);
		m_designerCoreData.setDirty(true);
		workflowsChanged();
	}

	/** The collection's workflows changed (one was added, renamed or removed). */
	public void workflowsChanged()
	{
		getWorkflowCollectionProxy().getScenarioCollectionProxy().synchronizeWorkflows(getWorkflowCollectionProxy());
		m_designerCoreData.getCoordinationEventNotifier().sendCoordinationEvent(this, 704, getWorkflowCollectionProxy());
	}
}
