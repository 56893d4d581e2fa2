package filenet.pe.ejb.client;

import com.filenet.api.util.UserContext;
import com.ibm.acm.icmbuilder.api.common.ICMLockException;
import com.ibm.acm.icmbuilder.api.persistence.workflows.SolutionPersistence;
import com.ibm.acm.icmbuilder.exception.AcmException;

import filenet.sim.api.VWScenarioCollectionDefinition;
import filenet.sim.api.VWScenarioDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowCollectionDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.CEObjectInfoCache;
import filenet.vw.base.solution.SdfFileInfo;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.SolutionFileContextInfo;
import filenet.vw.base.solution.SolutionFileWrapper;
import filenet.vw.base.solution.SolutionInfoWrapper;
import filenet.vw.base.solution.WflCollectionContextInfo;
import filenet.vw.base.solution.WflCollectionWrapper;

import java.security.PrivilegedExceptionAction;
import java.util.Locale;

import javax.security.auth.Subject;

/**
 * Helper class used by the PE EJB proxy to perform solution retrieval
 * and update functions. Each operation is run through UserContext.doAs()
 * under the stored Subject.
 */
class ICMSolutionHelper
{
	private String m_cempUri = null;
	private transient Subject m_ucSubject = null;
	
	/* 
	 * Verifies that the ACM persistence classes can be loaded and stores
	 * the CE URI and subject used by all operations.
	 */
	public ICMSolutionHelper(String ceUri, Subject subject) throws VWException, ClassNotFoundException
	{
		if( (ceUri == null) || (ceUri.trim().length() == 0) )
		{
			throw new VWException("pe.ejb.client.ICMSolutionHelper.emptyCEURI",
				"A valid CE URI must be provided.");
		}
		Class.forName("com.ibm.acm.icmbuilder.api.persistence.workflows.SolutionPersistence");
		
		m_cempUri = ceUri;
		m_ucSubject = subject;
	}

	/* -----------------------------------------------------------------------------------------
					Begin functions related to performing operations on Solutions
	   -----------------------------------------------------------------------------------------
                                                                                                  */

   /**
    * LocalAction class to be used to pass to UserContext.doAs() to fetch a solution's solution
    * definition and all selected XPDL files.
    */
	private static class LocalActionFetchSolutionFiles implements PrivilegedExceptionAction<SolutionInfoWrapper>
	{
		private String m_localCempUri = null;
		private SolutionContextInfo m_solutionContextInfo = null;
		private String m_caseTypeSymbolicName = null;
		private String m_workflowName = null;
		
		protected LocalActionFetchSolutionFiles(String cempUri, SolutionContextInfo solutionContextInfo, String caseTypeSymbolicName,
			String workflowName)
		{
			m_localCempUri = cempUri;
			m_solutionContextInfo = solutionContextInfo;
			m_caseTypeSymbolicName = caseTypeSymbolicName;
			m_workflowName = workflowName;
		}
				
		public SolutionInfoWrapper run() throws Exception
		{
			try
			{
				// Instantiate the persistence utilities class
				SolutionPersistence pUtils = new SolutionPersistence(m_localCempUri, m_solutionContextInfo.getObjectStoreName(),
					m_solutionContextInfo.getSolutionFileVsId(), m_solutionContextInfo.getUserName());
				
				// Retrieve the solution definition file contents
				String sdfContents = pUtils.getSDFContents(false);
				if( sdfContents == null )
				{
					throw new VWException("pe.ejb.client.ICMSolutionHelper.EmptySdfFile",
						"The Solution file appears to be empty.");
				}
				
				// Get the information stored in the SDF.
				CEObjectInfoCache ceObjectInfoCache = new CEObjectInfoCache(null, sdfContents);
				SdfFileInfo sdfFileInfo = ceObjectInfoCache.getSdfFileInfo();
				CEObjectInfo globalXpdlFileInfo = sdfFileInfo.getGlobalProcessCollectionObjectInfo();
				int nCaseTypeCount = 0;
				CEObjectInfo[] ceObjInfos = sdfFileInfo.getCaseObjects();
				if( ceObjInfos != null ) nCaseTypeCount = ceObjInfos.length;
				
				// The solution must contain either case type XPDLs or a global XPDL file or else its invalid.
				if( (nCaseTypeCount == 0) && (globalXpdlFileInfo == null))
				{
					throw new VWException("pe.ejb.client.ICMSolutionHelper.NoCaseTypesFound",
						"The Solution does not contain any Case Types.");
				}
				
				// Validate that the specified case type symbolic name, if specified, exists in the solution.
				CEObjectInfo xpdlFileInfo = null;
				boolean bOpenedFromTasksPage = false;
				if( (m_caseTypeSymbolicName != null) && (m_caseTypeSymbolicName.length() > 0) )
				{
					if( ceObjInfos != null )
					{
						for( int i = 0; i < ceObjInfos.length; i++)
						{
							if( m_caseTypeSymbolicName.equals(ceObjInfos[i].getSymbolicName()) )
							{
								xpdlFileInfo = ceObjInfos[i];
								break;
							}
						}
					}
					if( xpdlFileInfo == null )
					{
						throw new VWException("pe.ejb.client.ICMSolutionHelper.CaseTypeNotFound",
							"The Solution does not contain the specified Case Type \"{0}\".",
							m_caseTypeSymbolicName);
					}
					bOpenedFromTasksPage = (m_workflowName != null) && (m_workflowName.length() > 0);
				}
				m_solutionContextInfo.setIsOpenedFromTasksPage(bOpenedFromTasksPage);
				
				// Now create the solution file wrapper and populated with the SDF contents.
				SolutionFileWrapper sdfFileWrapper = new SolutionFileWrapper(sdfContents, sdfFileInfo.getSolutionName(),
					m_solutionContextInfo.getSolutionFileVsId());
				
				// Create the solution info wrapper class and add the SDF wrapper to it.
				SolutionInfoWrapper solutionInfo = new SolutionInfoWrapper(m_solutionContextInfo, sdfFileWrapper);
				
				// Next, retrieve the contents of the PE Configuration file.
				String peConfigContents = pUtils.getPEConfigContents(m_solutionContextInfo.getConnectPointName(), false);
				if( peConfigContents == null )
				{
					throw new VWException("pe.ejb.client.ICMSolutionHelper.EmptyPEConfigFile",
						"The PE configuration file appears to be empty.");
				}
				
				SolutionFileWrapper peConfigFileWrapper = new SolutionFileWrapper(peConfigContents, "PE Configuration",
					sdfFileInfo.getProcessConfigGuid());
				solutionInfo.setPEConfigWrapper(peConfigFileWrapper);
				
				// Now fetch the selected XPDL file if not null.
				if( xpdlFileInfo != null )
				{
					String[] lockedWflNames = null;
					if( m_workflowName != null )
					{
						// Lock the workflow that is to be edited before continuing or else throw an exception
						if( !pUtils.getLockUnlockUtils().lockWorkflow(m_workflowName, m_caseTypeSymbolicName,
							m_solutionContextInfo.getUserName()) )
						{
							throw new VWException("pe.ejb.client.ICMSolutionHelper.UnableToLockWorkflow",
								"Unable to lock workflow \"{0}\".", m_workflowName);
						}

						lockedWflNames = new String[] { m_workflowName };
					}
					
					VWWorkflowCollectionDefinition caseXPDLDef = pUtils.getXPDL(m_caseTypeSymbolicName, 
						xpdlFileInfo.getXpdlGuid(), m_solutionContextInfo.getUserName());
				
					if( caseXPDLDef == null )
					{
						throw new VWException("pe.ejb.client.ICMSolutionHelper.EmptyXPDLFile",
							"Unable to retrieve case type XPDL file \"{0}\".", m_caseTypeSymbolicName);
					}
				
					// Create a string buffer to contain the XPDL.
					StringBuffer buffer = new StringBuffer();
					caseXPDLDef.toXPDL(buffer);
					WflCollectionWrapper wrapper = new WflCollectionWrapper(buffer.toString(), xpdlFileInfo, lockedWflNames);
					solutionInfo.setSelectedXPDLFile(wrapper);
				}
				
				// Finally, fetch the global XPDL file if it is defined.
				if( globalXpdlFileInfo != null )
				{
					VWWorkflowCollectionDefinition globalXPDLDef = pUtils.getXPDL(globalXpdlFileInfo.getSymbolicName(), 
						globalXpdlFileInfo.getXpdlGuid(), m_solutionContextInfo.getUserName());
				
					if( globalXPDLDef == null )
					{
						throw new VWException("pe.ejb.client.ICMSolutionHelper.EmptyGlobalXPDLFile",
							"Unable to retrieve global XPDL file.");
					}
				
					// Create a string buffer to contain the XPDL.
					StringBuffer buffer = new StringBuffer();
					globalXPDLDef.toXPDL(buffer);
					WflCollectionWrapper wrapper = new WflCollectionWrapper(buffer.toString(), globalXpdlFileInfo, null);
					solutionInfo.setGlobalXPDLFile(wrapper);
				}
				
				return solutionInfo;
			}
			catch (AcmException acmEx)
			{
				// Get a locale class to pass to the error message formatter. Use the user's locale
				// if its set; otherwise, use the default.
				Locale locale = (m_solutionContextInfo.getUserLocaleName() == null) ? Locale.getDefault() :
								new Locale(m_solutionContextInfo.getUserLocaleName());
				
				// Format the message text by using the ICMLockException class if needed.
				String message = null;
				if( acmEx instanceof ICMLockException )
				{
					message = ((ICMLockException) acmEx).getErrorMsgString(locale);
				}
				else
				{
					message = acmEx.getMessage(locale);
				}
				if( message != null ) message = message.replace("||", "\n");

				// Pass along the AcmException error message and stack trace
				Exception newEx = new Exception(message);
				newEx.setStackTrace(acmEx.getStackTrace());
				throw(newEx);
			}
		}
	}

	// Fetch the specified solution's XPDL collections
	protected SolutionInfoWrapper fetchSolutionFiles(SolutionContextInfo solutionContextInfo, String caseTypeSymbolicName,
		String workflowName) throws Exception
	{
		LocalActionFetchSolutionFiles gsi = new LocalActionFetchSolutionFiles(m_cempUri, solutionContextInfo, caseTypeSymbolicName,
			workflowName);
		return (SolutionInfoWrapper) UserContext.doAs(m_ucSubject, gsi);
	}

	
	// -------------------------------------------------------------------------------------------------------
	//                           SOLUTION DEFINITION FILE RETRIEVAL AND UPDATE FUNCTIONS
	// -------------------------------------------------------------------------------------------------------
	/**
    * LocalAction class to be used to pass to UserContext.doAs() to fetch a specific solution file
    * definition object.
    */
	private static class LocalActionFetchSolutionFile implements PrivilegedExceptionAction<SolutionFileWrapper>
	{
		private String m_localCempUri = null;
		private SolutionFileContextInfo m_solutionFileContextInfo = null;
		private boolean m_bLock = false;
		
		protected LocalActionFetchSolutionFile(String cempUri, SolutionFileContextInfo solutionFileContextInfo, boolean bLock)
		{
			m_localCempUri = cempUri;
			m_solutionFileContextInfo = solutionFileContextInfo;
			m_bLock = bLock;
		}
				
		public SolutionFileWrapper run() throws Exception
		{
			try
			{
				// Instantiate the persistence utilities class
				SolutionPersistence pUtils = new SolutionPersistence(m_localCempUri, m_solutionFileContextInfo.getObjectStoreName(),
					m_solutionFileContextInfo.getSolutionFileVsId(), m_solutionFileContextInfo.getUserName());
				
				SolutionFileWrapper newWrapper = null;
				if( m_solutionFileContextInfo instanceof WflCollectionContextInfo )
				{
					WflCollectionContextInfo wflCollectionContextInfo = (WflCollectionContextInfo) m_solutionFileContextInfo;
					// Fetch the XPDL file and put it into the solution file wrapper
					VWWorkflowCollectionDefinition caseXPDLDef = pUtils.getXPDL(m_solutionFileContextInfo.getSymbolicName(), 
						m_solutionFileContextInfo.getVersionSeriesId(), m_solutionFileContextInfo.getUserName());
				
					if( caseXPDLDef == null )
					{
						throw new VWException("pe.ejb.client.ICMSolutionHelper.EmptyXPDLFile",
							"Unable to retrieve case type XPDL file \"{0}\".", m_solutionFileContextInfo.getSymbolicName());
					}
				
					// Create a string buffer to contain the XPDL.
					StringBuffer buffer = new StringBuffer();
					caseXPDLDef.toXPDL(buffer);
					newWrapper = new WflCollectionWrapper(buffer.toString(), wflCollectionContextInfo, null);
				}
				else
				{
					// Retrieve the contents of the PE Configuration file.
					String peConfigContents = pUtils.getPEConfigContents(
						m_solutionFileContextInfo.getConnectPointName(), m_bLock);
					if( peConfigContents == null )
					{
						throw new VWException("pe.ejb.client.ICMSolutionHelper.EmptyPEConfigFile",
							"The PE configuration file appears to be empty.");
					}
					
					newWrapper = new SolutionFileWrapper(peConfigContents,
						m_solutionFileContextInfo.getSymbolicName(), 
						m_solutionFileContextInfo.getVersionSeriesId());
					newWrapper.setIsLocked(m_bLock);
				}
				return newWrapper;
			}
			catch (AcmException acmEx)
			{
				// Get a locale class to pass to the error message formatter. Use the user's locale
				// if its set; otherwise, use the default.
				Locale locale = (m_solutionFileContextInfo.getUserLocaleName() == null) ? Locale.getDefault() :
								new Locale(m_solutionFileContextInfo.getUserLocaleName());
				
				// Format the message text by using the ICMLockException class if needed.
				String message = null;
				if( acmEx instanceof ICMLockException )
				{
					message = ((ICMLockException) acmEx).getErrorMsgString(locale);
				}
				else
				{
					message = acmEx.getMessage(locale);
				}
				if( message != null ) message = message.replace("||", "\n");

				// Pass along the AcmException error message and stack trace
				Exception newEx = new Exception(message);
				newEx.setStackTrace(acmEx.getStackTrace());
				throw(newEx);
			}
		}
	}

	public SolutionFileWrapper fetchSolutionFile(SolutionFileContextInfo solutionFileContextInfo, boolean bLock)
	{
		LocalActionFetchSolutionFile fsf = new LocalActionFetchSolutionFile(m_cempUri,
			solutionFileContextInfo, bLock);
		return (SolutionFileWrapper) UserContext.doAs(m_ucSubject, fsf);
	}
	
	/**
    * LocalAction class to be used to pass to UserContext.doAs() to save the locked PE Configuration
    * file and the locked contents of the selected XPDL file of a solution.
    */
	private static class LocalActionUpdateSolutionFiles implements PrivilegedExceptionAction<Void>
	{
		private String m_localCempUri = null;
		private SolutionInfoWrapper m_solutionInfo = null;
		private int m_operationType = -1;
		
		protected LocalActionUpdateSolutionFiles(String cempUri,
			SolutionInfoWrapper solutionInfo, int opType)
		{
			m_localCempUri = cempUri;
			m_solutionInfo = solutionInfo;
			m_operationType = opType;
		}
				
		public Void run() throws Exception
		{
			try
			{
				// Instantiate the persistence utilities class
				SolutionContextInfo solutionContextInfo = m_solutionInfo.getSolutionContextInfo();
				SolutionPersistence pUtils = new SolutionPersistence(m_localCempUri, solutionContextInfo.getObjectStoreName(),
					solutionContextInfo.getSolutionFileVsId(), solutionContextInfo.getUserName());

				switch( m_operationType )
				{
					// Save operations
					case 11:
					case 12:
					{
						// Update the PE Configuration file. Only update the file if it has been locked.
						SolutionFileWrapper peConfigWrapper = m_solutionInfo.getPEConfigWrapper();
						if( peConfigWrapper.getIsLocked() )
						{
							pUtils.savePEConfigContentsToDraft(peConfigWrapper.getFileContents());
						}

						// Update the XPDL file definition
						WflCollectionWrapper caseXpdlWrapper = m_solutionInfo.getSelectedXPDLFile();
						if( caseXpdlWrapper != null )
						{
							// If scenario defs were in locked mode, save them now.
							if( caseXpdlWrapper.isScenarioDefsLocked() )
							{
								VWScenarioCollectionDefinition scenarioCollDef =
									caseXpdlWrapper.getScenarioCollectionDefinition();
								pUtils.saveScenarioDefinitions(caseXpdlWrapper.getSymbolicName(),
									caseXpdlWrapper.getVersionSeriesId(),
									scenarioCollDef.getScenarios());
							}
						
							// Save any workflows to the XPDL file that are in locked mode
							VWWorkflowDefinition[] lockedWflArray = caseXpdlWrapper.getLockedWorkflows();
							if( (lockedWflArray != null) && (lockedWflArray.length > 0) )
							{
								pUtils.saveWorkflows(caseXpdlWrapper.getSymbolicName(), lockedWflArray);
							}
						}
						
						break;
					}
					
					default: break;	// No op at this level
				}
			}
			catch (AcmException acmEx)
			{
				// Get a locale class to pass to the error message formatter. Use the user's locale
				// if its set; otherwise, use the default.
				SolutionContextInfo solutionContextInfo = m_solutionInfo.getSolutionContextInfo();
				Locale locale = (solutionContextInfo.getUserLocaleName() == null) ? Locale.getDefault() :
								new Locale(solutionContextInfo.getUserLocaleName());
				
				// Format the message text by using the ICMLockException class if needed.
				String message = null;
				if( acmEx instanceof ICMLockException )
				{
					message = ((ICMLockException) acmEx).getErrorMsgString(locale);
				}
				else
				{
					message = acmEx.getMessage(locale);
				}
				if( message != null ) message = message.replace("||", "\n");

				// Pass along the AcmException error message and stack trace
				Exception newEx = new Exception(message);
				newEx.setStackTrace(acmEx.getStackTrace());
				throw(newEx);
			}
			
			return null;
		}
	}

	public void updateSolutionFiles(SolutionInfoWrapper solutionInfo, int opType)
	{
		LocalActionUpdateSolutionFiles usf = new LocalActionUpdateSolutionFiles(m_cempUri, solutionInfo, opType);
		UserContext.doAs(m_ucSubject, usf);
		return;
	}

	/**
    * LocalAction class to be used to pass to UserContext.doAs() to save or abandon the locked
    * contents of a specific solution XPDL file.
    */
	private static class LocalActionUpdateSolutionFile implements PrivilegedExceptionAction<Void>
	{
		private String m_localCempUri = null;
		private SolutionFileWrapper m_solutionFileWrapper = null;
		private int m_operationType = -1;
		
		protected LocalActionUpdateSolutionFile(String cempUri,
			SolutionFileWrapper solutionFileWrapper, int opType)
		{
			m_localCempUri = cempUri;
			m_solutionFileWrapper = solutionFileWrapper;
			m_operationType = opType;
		}
				
		public Void run() throws Exception
		{
			try
			{
				// This function only handles updates made to the XPDL objects.
				if( !(m_solutionFileWrapper instanceof WflCollectionWrapper) )
				{
					throw new VWException("pe.ejb.client.ICMSolutionHelper.UpdateSolutionFileNotSupported",
						"This method only supports updating solution XPDL files.");
				}
				
				// Instantiate the persistence utilities class
				SolutionContextInfo solutionContextInfo = m_solutionFileWrapper.getSolutionContextInfo();
				SolutionPersistence pUtils = new SolutionPersistence(m_localCempUri, solutionContextInfo.getObjectStoreName(),
					solutionContextInfo.getSolutionFileVsId(), solutionContextInfo.getUserName());

				// Update or save-as the XPDL file definition
				switch( m_operationType )
				{
					// Save operations
					case 11:
					case 12:
					{
						WflCollectionWrapper caseXpdlWrapper = (WflCollectionWrapper) m_solutionFileWrapper;
						// Save any workflows to the XPDL file that are in locked mode
						VWWorkflowDefinition[] lockedWflArray = caseXpdlWrapper.getLockedWorkflows();
						if( (lockedWflArray != null) && (lockedWflArray.length > 0) )
						{
							pUtils.saveWorkflows(caseXpdlWrapper.getSymbolicName(), lockedWflArray);
						}
							
						// If scenario defs were in locked mode, save them now.
						if( caseXpdlWrapper.isScenarioDefsLocked() )
						{
							VWScenarioCollectionDefinition scenarioCollDef =
								caseXpdlWrapper.getScenarioCollectionDefinition();
							pUtils.saveScenarioDefinitions(caseXpdlWrapper.getSymbolicName(),
								caseXpdlWrapper.getVersionSeriesId(),
								scenarioCollDef.getScenarios());
						}
						break;
					}
					
					// Abandon changes
					case 13:
					{
						// If the client came in from the Tasks page, do nothing here. Otherwise, undo
						// all changes in locked mode.
						if( !solutionContextInfo.isOpenedFromCaseTaskPage() )
						{
							WflCollectionWrapper caseXpdlWrapper = (WflCollectionWrapper) m_solutionFileWrapper;
							String[] lockedWflNames = caseXpdlWrapper.getLockedWorkflowNames();
							if( (lockedWflNames != null) && (lockedWflNames.length > 0) )
							{
								pUtils.abandonMyWorkflowChanges(caseXpdlWrapper.getSymbolicName(), lockedWflNames);
							}

							// Also abandon scenario changes if locked
							if( caseXpdlWrapper.isScenarioDefsLocked() )
							{
								pUtils.abandonMyScenarioDefinitionChanges(caseXpdlWrapper.getSymbolicName());
							}
						}
						
						break;
					}
					
					default:
					{
						throw new VWException("pe.ejb.client.ICMSolutionHelper.InvalidDocumentOpType",
							"The specified operation type \"{0}\" is invalid.", m_operationType);
					}
				}
			}
			catch (AcmException acmEx)
			{
				// Get a locale class to pass to the error message formatter. Use the user's locale
				// if its set; otherwise, use the default.
				SolutionContextInfo solutionContextInfo = m_solutionFileWrapper.getSolutionContextInfo();
				Locale locale = (solutionContextInfo.getUserLocaleName() == null) ? Locale.getDefault() :
								new Locale(solutionContextInfo.getUserLocaleName());
				
				// Format the message text by using the ICMLockException class if needed.
				String message = null;
				if( acmEx instanceof ICMLockException )
				{
					message = ((ICMLockException) acmEx).getErrorMsgString(locale);
				}
				else
				{
					message = acmEx.getMessage(locale);
				}
				if( message != null ) message = message.replace("||", "\n");

				// Pass along the AcmException error message and stack trace
				Exception newEx = new Exception(message);
				newEx.setStackTrace(acmEx.getStackTrace());
				throw(newEx);
			}
			
			return null;
		}
	}

	public void updateSolutionFile(SolutionFileWrapper solutionFileWrapper, int opType)
	{
		LocalActionUpdateSolutionFile usf = new LocalActionUpdateSolutionFile(m_cempUri,
			solutionFileWrapper, opType);
		UserContext.doAs(m_ucSubject, usf);
		return;
	}

	// -------------------------------------------------------------------------------------------------------
	//                                  WORKFLOW FILE RETRIEVAL AND UPDATE FUNCTIONS
	// -------------------------------------------------------------------------------------------------------
	/**
    * LocalAction class to be used to pass to UserContext.doAs() to update a specific workflow
    * definition object, or retrieve a specific workflow. This is used by use cases that involve
    * creating, editing, removing, or retrieving a specific workflow.
    */
	private static class LocalActionUpdateWorkflowFile implements PrivilegedExceptionAction<VWWorkflowDefinition>
	{
		private String m_localCempUri = null;
		private WflCollectionContextInfo m_wflCollectionContextInfo = null;
		private String m_workflowName = null;
		private VWWorkflowDefinition m_workflowDef = null;
		private int m_operationType = -1;
		
		protected LocalActionUpdateWorkflowFile(String cempUri,
			WflCollectionContextInfo wflCollectionContextInfo, String workflowName,
			VWWorkflowDefinition workflowDef, int opType) throws VWException
		{
			m_localCempUri = cempUri;
			m_wflCollectionContextInfo = wflCollectionContextInfo;
			m_workflowName = workflowName;
			m_workflowDef = workflowDef;
			m_operationType = opType;
		}
				
		public VWWorkflowDefinition run() throws Exception
		{
			try
			{
				// Instantiate the persistence utilities class
				SolutionPersistence pUtils = new SolutionPersistence(m_localCempUri, m_wflCollectionContextInfo.getObjectStoreName(),
					m_wflCollectionContextInfo.getSolutionFileVsId(), m_wflCollectionContextInfo.getUserName());

				VWWorkflowDefinition wflDef = null;
				switch( m_operationType )
				{
					// Fetch and lock the named workflow
					case 24:
					{
						wflDef = pUtils.getWorkflow(m_wflCollectionContextInfo.getSymbolicName(),
							m_wflCollectionContextInfo.getVersionSeriesId(), m_workflowName, true);
						break;
					}
					
					// Lock and save the given workflow
					case 21:
					{
						pUtils.getLockUnlockUtils().lockWorkflow(m_workflowDef.getName(),
							m_wflCollectionContextInfo.getSymbolicName(), m_wflCollectionContextInfo.getUserName());
						pUtils.saveWorkflow(m_wflCollectionContextInfo.getSymbolicName(), m_workflowDef);
						wflDef = m_workflowDef;
						break;
					}

					// Remove the named workflow
					case 22:
					{
						wflDef = pUtils.removeWorkflow(m_wflCollectionContextInfo.getSymbolicName(),
							m_wflCollectionContextInfo.getVersionSeriesId(), m_workflowName);
						break;
					}
					
					// Lock and save the given workflow, then remove the named workflow
					case 23:
					{
						pUtils.getLockUnlockUtils().lockWorkflow(m_workflowDef.getName(),
							m_wflCollectionContextInfo.getSymbolicName(), m_wflCollectionContextInfo.getUserName());
						pUtils.saveWorkflow(m_wflCollectionContextInfo.getSymbolicName(), m_workflowDef);
						pUtils.removeWorkflow(m_wflCollectionContextInfo.getSymbolicName(),
							m_wflCollectionContextInfo.getVersionSeriesId(), m_workflowName);
						wflDef = m_workflowDef;
						break;
					}

					default:
					{
						throw new VWException("pe.ejb.client.ICMSolutionHelper.InvalidWorkflowOpType",
							"The specified operation type \"{0}\" is invalid.", m_operationType);
					}
				}
				
				return wflDef;
			}
			catch (AcmException acmEx)
			{
				// Get a locale class to pass to the error message formatter. Use the user's locale
				// if its set; otherwise, use the default.
				Locale locale = (m_wflCollectionContextInfo.getUserLocaleName() == null) ? Locale.getDefault() :
								new Locale(m_wflCollectionContextInfo.getUserLocaleName());
				
				// Format the message text by using the ICMLockException class if needed.
				String message = null;
				if( acmEx instanceof ICMLockException )
				{
					message = ((ICMLockException) acmEx).getErrorMsgString(locale);
				}
				else
				{
					message = acmEx.getMessage(locale);
				}
				if( message != null ) message = message.replace("||", "\n");

				// Pass along the AcmException error message and stack trace
				Exception newEx = new Exception(message);
				newEx.setStackTrace(acmEx.getStackTrace());
				throw(newEx);
			}
		}
	}

	public VWWorkflowDefinition updateWorkflowFile(WflCollectionContextInfo wflCollectionContextInfo,
		String workflowName, VWWorkflowDefinition workflowDef, int opType) throws VWException
	{
		LocalActionUpdateWorkflowFile uwf = new LocalActionUpdateWorkflowFile(m_cempUri,
			wflCollectionContextInfo, workflowName, workflowDef, opType);
		return (VWWorkflowDefinition) UserContext.doAs(m_ucSubject, uwf);
	}

	// -------------------------------------------------------------------------------------
	//                         SCENARIO DEFINITION PERSISTENCE FUNCTIONS
	// -------------------------------------------------------------------------------------
   /**
    * LocalAction class to be used to pass to UserContext.doAs() to fetch and lock the scenario
    * definitions of a specific XPDL file.
    */
	private static class LocalActionLockScenarioDefinitions implements PrivilegedExceptionAction<VWScenarioDefinition[]>
	{
		private String m_localCempUri = null;
		private WflCollectionContextInfo m_wflCollectionContextInfo = null;

		protected LocalActionLockScenarioDefinitions(String cempUri,
			WflCollectionContextInfo wflCollectionContextInfo)
		{
			m_localCempUri = cempUri;
			m_wflCollectionContextInfo = wflCollectionContextInfo;
		}
				
		public VWScenarioDefinition[] run() throws Exception
		{
			try
			{
				// Instantiate the persistence utilities class
				SolutionPersistence pUtils = new SolutionPersistence(m_localCempUri, m_wflCollectionContextInfo.getObjectStoreName(),
					m_wflCollectionContextInfo.getSolutionFileVsId(), m_wflCollectionContextInfo.getUserName());

				return pUtils.getScenarioDefinitions(m_wflCollectionContextInfo.getSymbolicName(),
					m_wflCollectionContextInfo.getVersionSeriesId(), true);
			}
			catch (AcmException acmEx)
			{
				// Get a locale class to pass to the error message formatter. Use the user's locale
				// if its set; otherwise, use the default.
				Locale locale = (m_wflCollectionContextInfo.getUserLocaleName() == null) ? Locale.getDefault() :
								new Locale(m_wflCollectionContextInfo.getUserLocaleName());
				
				// Format the message text by using the ICMLockException class if needed.
				String message = null;
				if( acmEx instanceof ICMLockException )
				{
					message = ((ICMLockException) acmEx).getErrorMsgString(locale);
				}
				else
				{
					message = acmEx.getMessage(locale);
				}
				if( message != null ) message = message.replace("||", "\n");

				// Pass along the AcmException error message and stack trace
				Exception newEx = new Exception(message);
				newEx.setStackTrace(acmEx.getStackTrace());
				throw(newEx);
			}
		}
	}

	public VWScenarioDefinition[] lockScenarioDefinitions(WflCollectionContextInfo wflCollectionContextInfo)
	{
		LocalActionLockScenarioDefinitions lsd = new LocalActionLockScenarioDefinitions(m_cempUri, wflCollectionContextInfo);
		return (VWScenarioDefinition[]) UserContext.doAs(m_ucSubject, lsd);
	}
}

// <<< End of class ICMSolutionHelper.java >>>
