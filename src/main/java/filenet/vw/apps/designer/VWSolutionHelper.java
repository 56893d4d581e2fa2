package filenet.vw.apps.designer;

import filenet.sim.api.VWScenarioCollectionDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowCollectionDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.base.solution.CEObjectInfoCache;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.SolutionInfoWrapper;
import filenet.vw.base.solution.WflCollectionWrapper;

/**
 * A solution of the Content Engine opened in the designer: its definition and the workflow collection of a case type
 * (or the solution's own), fetched through the session. Through the Case Manager builder each workflow is locked
 * when it is opened for editing, and the locked ones are saved; through the Content Engine API the solution's
 * documents are checked out when it opens, and the collection is saved and checked in as a whole.
 */
public class VWSolutionHelper
{
	private VWSession m_session = null;
	private SolutionInfoWrapper m_solution = null;
	private WflCollectionWrapper m_xpdl = null;
	private CEObjectInfoCache m_ceObjectInfoCache = null;

	public VWSolutionHelper(VWSession session, SolutionContextInfo contextInfo, String caseTypeName) throws VWException
	{
		m_session = session;
		m_solution = session.fetchSolutionFiles(contextInfo, caseTypeName, null);
		m_xpdl = m_solution.getSelectedXPDLFile() != null ? m_solution.getSelectedXPDLFile() : m_solution.getGlobalXPDLFile();
		m_ceObjectInfoCache = new CEObjectInfoCache(session, m_solution.getSDFWrapper().getFileContents());
	}

	private boolean isContentEngineAPI()
	{
		return m_solution.getSolutionContextInfo().getApiUseType() == SolutionContextInfo.USE_API_CE;
	}

	public VWWorkflowCollectionDefinition getWorkflowCollection()
	{
		return m_xpdl.getWorkflowCollection();
	}

	public SolutionContextInfo getSolutionContextInfo()
	{
		return m_solution.getSolutionContextInfo();
	}

	public CEObjectInfoCache getCEObjectInfoCache()
	{
		return m_ceObjectInfoCache;
	}

	/** The collection's own properties can be saved only with the collection as a whole. */
	public boolean getCanUpdateCollectionProperties() throws VWException
	{
		return isContentEngineAPI();
	}

	public VWScenarioCollectionDefinition getScenarioCollectionDefinition()
	{
		return m_xpdl.getScenarioCollectionDefinition();
	}

	/**
	 * Whether a step's parameters on case properties get workflow fields of the same names, written back after the
	 * step: so for the workflows of a case type, whose fields shadow the case's properties.
	 */
	public boolean getShouldCreateShadowFields()
	{
		return m_solution.getSelectedXPDLFile() != null;
	}

	public boolean isTaskWorkflowName(String workflowName) throws VWException
	{
		return m_xpdl.isTaskWorkflowName(workflowName);
	}

	/**
	 * Whether the user may edit the workflow: with the Content Engine API the collection is checked out; with the Case
	 * Manager builder the workflow is locked now (bLock) unless another user holds it.
	 */
	public boolean isWorkflowLocked(String workflowName, boolean bLock) throws VWException
	{
		if (isContentEngineAPI())
			return m_xpdl.getIsLocked();
		if (m_xpdl.isWorkflowLocked(workflowName) || !bLock)
			return m_xpdl.isWorkflowLocked(workflowName);
		try
		{
			m_xpdl.replaceWorkflow(m_session.updateWorkflowFile(m_xpdl.getFileContextInfo(), workflowName, null, 24));
			return true;
		}
		catch (VWException ex)
		{
			VWDebug.logException(ex);
			return false;
		}
	}

	/** Locks the collection's scenarios for the user, through the Case Manager builder (the Content Engine API checked them out with the collection). */
	public void lockScenarioDefinitions() throws VWException
	{
		if (!isContentEngineAPI() && !m_xpdl.isScenarioDefsLocked())
		{
			m_session.lockScenarioDefinitions(m_xpdl.getFileContextInfo());
			m_xpdl.setScenarioDefsLocked(true);
		}
	}

	public void addWorkflow(VWWorkflowDefinition workflowDef) throws VWException
	{
		getWorkflowCollection().addWorkflow(workflowDef);
		m_xpdl.setAsLockedWorkflow(workflowDef);
	}

	public VWWorkflowDefinition removeWorkflow(String workflowName) throws VWException
	{
		if (!isContentEngineAPI())
			m_session.updateWorkflowFile(m_xpdl.getFileContextInfo(), workflowName, null, 22);
		return m_xpdl.removeWorkflow(workflowName);
	}

	public void renameWorkflow(String newWorkflowName, VWWorkflowDefinition workflowDef) throws VWException
	{
		String oldWorkflowName = workflowDef.getName();
		workflowDef.setName(newWorkflowName);
		m_xpdl.renameWorkflow(oldWorkflowName, workflowDef);
	}

	public VWWorkflowDefinition replaceWorkflow(VWWorkflowDefinition workflowDef) throws VWException
	{
		return m_xpdl.replaceWorkflow(workflowDef);
	}

	/**
	 * Saves the edits into the solution's documents: the locked workflows (Case Manager builder), or the collection,
	 * checked in and checked out again for the edits to come (Content Engine API).
	 */
	public void save() throws VWException
	{
		if (isContentEngineAPI())
		{
			m_xpdl.updateFileContents();
			m_session.updateSolutionFile(m_xpdl, 12);
			m_session.fetchSolutionFile(m_xpdl.getFileContextInfo(), true);
		}
		else
			m_session.updateSolutionFile(m_xpdl, 11);
	}

	/** Gives up the edits not saved: releases the workflows' locks, or the documents' checkouts. */
	public void close() throws VWException
	{
		if (isContentEngineAPI())
			m_session.updateSolutionFiles(m_solution, 0);
		else
			m_session.updateSolutionFile(m_xpdl, 13);
	}
}
