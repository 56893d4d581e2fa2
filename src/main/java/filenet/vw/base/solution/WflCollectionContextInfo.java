package filenet.vw.base.solution;

import java.util.HashSet;

/**
 * Contains the information needed to identify a workflow object.
 */
public class WflCollectionContextInfo extends SolutionFileContextInfo 
{
	/**
	 * Serial version ID.
	 */
	private static final long serialVersionUID = 119050L;

	// Private properties...

	private String m_caseTypeDisplayName = null;
	private HashSet m_taskWorkflowNames = null;

	////////////////////////////////////////////////////////////////
	// Constructor

	/**
	 * Constructor used to bootstrap a WflCollectionContextInfo object.
	 * 
	 * @param solutionContextInfo The SolutionContextInfo base object.
	 * @param ceObjectInfo The CEObjectInfo object that describes the workflow object.
	 */
	public WflCollectionContextInfo(SolutionContextInfo solutionContextInfo, CEObjectInfo ceObjectInfo)
	{
		// Call our other constructor.
		this(solutionContextInfo, ceObjectInfo.getSymbolicName(), ceObjectInfo.getXpdlGuid(), ceObjectInfo.getDisplayName(), ceObjectInfo
				.getTaskWorkflowNames());
	}

	/**
	 * Constructor used to bootstrap a WflCollectionContextInfo object.
	 * 
	 * @param solutionContextInfo The SolutionContextInfo base object.
	 * @param symbolicName A symbolic name of an XPDL file.
	 * @param versionSeriesId Version series ID.
	 * @param caseTypeDisplayName Display name of the case type used for the XPDL file.
	 * @param taskWorkflowNames Set of tasks in the workflow.
	 */
	protected WflCollectionContextInfo(SolutionContextInfo solutionContextInfo, String symbolicName, String versionSeriesId, String caseTypeDisplayName,
			HashSet taskWorkflowNames)
	{
		// Call our base class constructor first...

		super(solutionContextInfo, symbolicName, versionSeriesId);

		// Set our properties...

		m_caseTypeDisplayName = caseTypeDisplayName;
		m_taskWorkflowNames = taskWorkflowNames;
	}

	////////////////////////////////////////////////////////////////
	// Properties

	/**
	 * Returns the display name for this file's case type.
	 * 
	 * @return Display name.
	 */
	protected String getDisplayName()
	{
		return m_caseTypeDisplayName;
	}

	/**
	 * Returns the set of task workflow names.
	 * 
	 * @return Task set workflow.
	 */
	protected HashSet getTaskWorkflowNames()
	{
		return m_taskWorkflowNames;
	}

}
