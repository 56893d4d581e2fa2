package filenet.vw.base.solution;

import filenet.sim.api.VWScenarioCollectionDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowCollectionDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

/**
 * A <code>WflCollectionWrapper</code> wraps a XML-encoded string containing a
 * workflow collection definition.
 *
 *
 */
public class WflCollectionWrapper extends SolutionFileWrapper
{
	private static final long serialVersionUID = 119047L;

	// the list of names of locked workflow definitions (that have been modified)
	private HashSet<String> m_lockedWorkflowNames = null;
	
	// the display name of the case type (for the Config Tool GUI)
	private String m_caseTypeDisplayName = null;

	// whether the scenario definitions are locked; locking this wrapper also locks them
	private boolean m_bIsScenarioDefsLocked = false;
	
	// cache for the workflow collection parsed from the file contents
	transient private VWWorkflowCollectionDefinition m_workflowCollectionDef = null;
	
	// the names of the task workflows
	private HashSet<String> m_taskWorkflowNames = null;

	/**
	 * Constructs a new <code>WflCollectionWrapper</code> object.
	 * 
	 * @param 	inSolutionFileContents	A string containing the file contents.
	 * @param 	inSymbolicName	The symbolic name for the contents.
	 * @param 	inCaseTypeDisplayName	The case type display name.
	 * @param 	inVersionSeriesId	The version series ID of the contents.
	 * @param	lockedWflNames	Array of strings containing names of locked workflows.
	 */
	protected WflCollectionWrapper(String inSolutionFileContents, String inSymbolicName,
							 String inCaseTypeDisplayName, String inVersionSeriesId,
							 String[] lockedWflNames) 
	{
		super( inSolutionFileContents, inSymbolicName, inVersionSeriesId );
		
		m_caseTypeDisplayName = inCaseTypeDisplayName;
		
		if (lockedWflNames == null)
			m_lockedWorkflowNames = new HashSet<String>();
		else
			m_lockedWorkflowNames = new HashSet<String>(Arrays.asList(lockedWflNames));
	}
	
	/**
	 * Constructs a new <code>WflCollectionWrapper</code> object.
	 * 
	 * @param 	inSolutionFileContents	A string containing the file contents.
	 * @param 	inCEObjectInfo	The CE object info for the workflow.
	 * @param	lockedWflNames	Array of strings containing names of locked workflows.
	 */
	public WflCollectionWrapper(String inSolutionFileContents, CEObjectInfo inCEObjectInfo,
								String[] lockedWflNames)
	{
		this (inSolutionFileContents, inCEObjectInfo.getSymbolicName(),
			  inCEObjectInfo.getDisplayName(), inCEObjectInfo.getXpdlGuid(),
			  lockedWflNames);
		m_taskWorkflowNames = inCEObjectInfo.getTaskWorkflowNames();
	}
	
	/**
	 * Constructs a new <code>WflCollectionWrapper</code> object.
	 * 
	 * @param 	inSolutionFileContents	A string containing the file contents.
	 * @param 	inCEObjectInfo	The context info for the workflow collection.
	 * @param	lockedWflNames	Array of strings containing names of locked workflows.
	 */
	public WflCollectionWrapper(String inSolutionFileContents, WflCollectionContextInfo inCEObjectInfo,
								String[] lockedWflNames)
	{
		this (inSolutionFileContents, inCEObjectInfo.getSymbolicName(),
			  inCEObjectInfo.getDisplayName(), inCEObjectInfo.getVersionSeriesId(),
			  lockedWflNames);
		m_taskWorkflowNames = inCEObjectInfo.getTaskWorkflowNames();
	}
	
	/**
	 * Gets the relevent context info needed to rebuild this wrapper from an
	 * existing solution.
	 * 
	 * @return	The <code>WflCollectionContextInfo</code> object representing this workflow collection.
	 */
	@Override
	public WflCollectionContextInfo getFileContextInfo()
	{
		return new WflCollectionContextInfo( m_solutionContextInfo, m_symbolicName,
										   m_versionSeriesId, m_caseTypeDisplayName,
										   getTaskWorkflowNames() );
	}

	/**
	 * Gets the display name of the wrapped workflow.
	 * 
	 * @return	The display name of the wrapped workflow.
	 */
	public String getDisplayName()
	{
		return m_caseTypeDisplayName;
	}

	/**
	 * Gets the <code>VWWorkflowCollectionDefinition</code> object representing the wrapped workflow.
	 * 
	 * @return	The <code>VWWorkflowCollectionDefinition</code> object representing the wrapped workflow.
	 */
	public VWWorkflowCollectionDefinition getWorkflowCollection()
	{
		if ((m_workflowCollectionDef == null) && (m_solutionFileContents != null))
		{
			ByteArrayInputStream inStream = null;

			try
			{
				inStream = new ByteArrayInputStream( m_solutionFileContents.getBytes(StringUtils.CHARSET_UTF8) );
	
				m_workflowCollectionDef = VWWorkflowCollectionDefinition.read(inStream);
			}
			finally
			{
				try
				{
					if (inStream != null)
						inStream.close();
				}
				catch (IOException ex) { }
			}
		}
		
		return m_workflowCollectionDef;
	}
	
	/**
	 * Gets the array of names of the locked workflows (which have been modified).
	 * 
	 * @return	The array of names of the locked workflows (which have been modified), else null.
	 */
	public String[] getLockedWorkflowNames()
	{
		String[] names = null;
		
		if ((m_lockedWorkflowNames != null) && (m_lockedWorkflowNames.size() > 0))
		{
			names = (String[]) m_lockedWorkflowNames.toArray(new String[m_lockedWorkflowNames.size()]);
		}
		
		return names;
	}	
	
	/**
	 * Gets the array of locked workflows (which have been modified).
	 * 
	 * @return	The array of workflows (which have been modified).
	 */
	public VWWorkflowDefinition[] getLockedWorkflows()
	{
		VWWorkflowDefinition[] workflows = null;
		
		String names[] = getLockedWorkflowNames();
		if ((names != null) && (names.length > 0))
		{
			VWWorkflowCollectionDefinition wflDef = getWorkflowCollection();
			
			workflows = new VWWorkflowDefinition[names.length];
			
			for (int i = 0; i < names.length; i++)
				workflows[i] = wflDef.getWorkflow(names[i]);
		}

		return workflows;
	}	
	
	/**
	 * Replaces the workflow in the collection and flags it as a locked (modified) workflow.
	 * @param workflowDef The workflow definition to lock.
	 * @throws VWException 
	 */
	public void setAsLockedWorkflow(VWWorkflowDefinition workflowDef) throws VWException
	{
		getWorkflowCollection().replaceWorkflow(workflowDef);

		if (m_lockedWorkflowNames == null)
			m_lockedWorkflowNames = new HashSet<String>(1);
		
		m_lockedWorkflowNames.add(workflowDef.getName());
	}

	public boolean isWorkflowLocked(String inWflName) throws VWException
	{	
		boolean result = false;
		
		if ((inWflName == null) || (inWflName.trim().length() == 0))
			throw new VWException("vw.base.solution.WflCollectionWrapper.InvalidWorkflowName",
					"The workflow name, \"{0}\" can not be null or empty.", inWflName); 		// $NON-NLS-1$
		
		if ( (m_lockedWorkflowNames != null) &&
		     m_lockedWorkflowNames.contains(inWflName) )
		{
			result = true;
		}

		return result;
	}
	
	/**
	 * Gets the MIME type of this file.
	 *
	 * @return	The MIME type.
	 */
	@Override
	public String getMimeType()
	{
		return "application/x-filenet-xpdlworkflowdefinition";
	}
	
	@Override
	public void setIsLocked(boolean bIsLocked)
	{
		super.setIsLocked(bIsLocked);
		
		if (getIsLocked())
			setScenarioDefsLocked( true );
	}
	
	public boolean isScenarioDefsLocked()
	{
		return m_bIsScenarioDefsLocked;
	}
	
	public void setScenarioDefsLocked(boolean bLocked)
	{
		m_bIsScenarioDefsLocked = bLocked;
	}
	
	/**
	 * Gets the <code>VWScenarioCollectionDefinition</code> object representing the wrapped collection.
	 * 
	 * @return	The <code>VWScenarioCollectionDefinition</code> object representing the wrapped collection.
	 */
	public VWScenarioCollectionDefinition getScenarioCollectionDefinition()
	{
		VWWorkflowCollectionDefinition wflCollDef = getWorkflowCollection();
		
		VWScenarioCollectionDefinition scenarioCollDef = (VWScenarioCollectionDefinition) wflCollDef.getCollectionExtension( 0 );
		if (scenarioCollDef == null) // No extended definitions exist; create them now for the easy way to manipulate data.
		{
			scenarioCollDef = new VWScenarioCollectionDefinition( wflCollDef );
		}
			
		return scenarioCollDef;
	}
	
	public boolean isTaskWorkflowName(String inWflName) throws VWException
	{
		if (m_taskWorkflowNames != null)
		{
			return m_taskWorkflowNames.contains(inWflName);
		}
		else
		{
			return false;
		}
	}
	
	public VWWorkflowDefinition removeWorkflow(String inWflName) throws VWException
	{
		if ( (m_lockedWorkflowNames != null) &&
			 m_lockedWorkflowNames.contains(inWflName) )
		{
			m_lockedWorkflowNames.remove(inWflName);
		}
		
		return getWorkflowCollection().removeWorkflow( inWflName );
	}

	public VWWorkflowDefinition renameWorkflow(String oldWorkflowName, VWWorkflowDefinition newWorkflowDef) throws VWException
	{
		if ( (m_lockedWorkflowNames != null) &&
			 m_lockedWorkflowNames.contains(oldWorkflowName) )
		{
			m_lockedWorkflowNames.remove( oldWorkflowName );
		}
		
		setAsLockedWorkflow(newWorkflowDef);
		
		return newWorkflowDef;
	}

	public VWWorkflowDefinition replaceWorkflow(VWWorkflowDefinition newWorkflowDef) throws VWException
	{
		setAsLockedWorkflow(newWorkflowDef);
		return newWorkflowDef;
	}
	
	public void updateFileContents() throws VWException
	{
		StringBuffer buffer = new StringBuffer();
		getWorkflowCollection().toXPDL( buffer );
		m_solutionFileContents = buffer.toString();
	}

	protected HashSet getTaskWorkflowNames()
	{
		return ( (m_taskWorkflowNames != null) ? ((HashSet) m_taskWorkflowNames.clone()) : null );
	}
}
