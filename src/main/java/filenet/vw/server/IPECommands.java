package filenet.vw.server;

import com.filenet.api.util.Id;

import filenet.sim.api.VWScenarioDefinition;
import filenet.vw.api.VWApplicationSpace;
import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWCaseObjectBatch;
import filenet.vw.api.VWCreateLiveWOResult;
import filenet.vw.api.VWDBExecuteConnection;
import filenet.vw.api.VWDynamicLaunchResult;
import filenet.vw.api.VWException;
import filenet.vw.api.VWGuid;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWParticipantList;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWProcessStoreInitStruct;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWQueueStats;
import filenet.vw.api.VWReturnStackElement;
import filenet.vw.api.VWRole;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWRosterStats;
import filenet.vw.api.VWSecurityDomain;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWTransferResult;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.GCDProcessStoreConnectionInfo;
import filenet.vw.base.PEUpgradeProperties;
import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.SolutionFileContextInfo;
import filenet.vw.base.solution.SolutionFileWrapper;
import filenet.vw.base.solution.SolutionInfoWrapper;
import filenet.vw.base.solution.WflCollectionContextInfo;
import filenet.vw.server.tools.AsyncRPCRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Interface which defines all the available VWProcessEngine methods.
 */

public interface IPECommands
{
    public static final int QUERYTYPE_ROSTER = 1;
    public static final int QUERYTYPE_QUEUE = 2;
    public static final int QUERYTYPE_LOG = 3;

    public static final int RESULTTYPE_FULLWORKOBJECT = 1;
    public static final int RESULTTYPE_INSTRUCTION = 2;
    public static final int RESULTTYPE_QUEUEELEMENT = 3;
    public static final int RESULTTYPE_ROSTERELEMENT = 4;
    public static final int RESULTTYPE_STEPELEMENT = 5;
    public static final int RESULTTYPE_STEPELEMENTPLUS = 6;
    public static final int RESULTTYPE_LOGELEMENT = 7;

    public static final int SAVETYPE_NONE = 0;
    public static final int SAVETYPE_WORKOBJECT = 1;
    public static final int SAVETYPE_INSTRUCTION = 2;
    public static final int SAVETYPE_STEPELEMENT = 3;

    public static final int DO_RETURN = 1;
    public static final int DO_REASSIGN = 2;
    public static final int DO_DELEGATE = 4;

    public static final int QUERY_GET_SYSTEM_FIELDS = 256;
    public static final int QUERY_GET_TRANSLATED_SYSTEM_FIELDS = 512;

    // The low 16 bits of an RPC level hold the version, the high bits hold flags
    public static final long RPC_VERSION_MASK = 65535L;
    public static final long RPC_LVL_0 = 0L;
    public static final long RPC_LVL_1 = 1L;
    public static final long RPC_FLAG_MASK = -65536L;
    public static final long RPC_FLAG_BASE = 65536L;
    public static final long RPC_WITH_DOMAIN = 65536L;
    public static final long RPC_RESOLVE_USER_ID = 131072L;

    public void logoff()
           throws VWException;

    public Hashtable getUserNames()
           throws VWException;

    public VWConfigResult getConfigInfo(boolean refresh)
           throws VWException;

    public Boolean recoverUser(String userName, String[] queueNames)
           throws VWException;

    public String[] getQueueNames(boolean includeSystem, boolean includeUser)
           throws VWException;

    public String[] getRosterNames(boolean includeSystem)
           throws VWException;

    public String[] getWorkClassNames(boolean includeSystem, String rosterName)
           throws VWException;

    public VWAttributeInfo getAttributes(int attributeType)
           throws VWException;

    public VWProcess getProcess(int queryType, int id, String workObjectNumber)
           throws VWException;

    public String[] getLogNames()
           throws VWException;

    public String[] getQueueOperations(String queueName)
           throws VWException;

    public String getCurrentVersion()
           throws VWException;

    public VWField[] getNewWorkObjectFields(String workClassName)
           throws VWException;

    public VWQueryResults fetch(int queryType, int resultType, int id, int queryFlags, String indexName,
            Object[] firstValues, Object[] lastValues, int fetchType, String filter, Object[] substitutionVars,
            VWWorkRecord lastRecord, double bufferSize, boolean fetchLocked, String userFilter, int maxCount,
            String locale, String[] fieldNames)
           throws VWException;

    public Integer fetchCount(int queryType, int id, int queryFlags, String indexName, Object[] firstValues,
            Object[] lastValues, int fetchType, String filter, Object[] substitutionVars, boolean fetchLocked,
            String userFilter, int maxCount, String locale, String[] fieldNames)
           throws VWException;

    public VWSecurityQueryResults fetchUserList(int maxCount, int flags, String pattern, String domain,
            String lastName, int securityType, int sortOrder, long options)
           throws VWException;

    public Integer getQueueDepth(int queueId, boolean includeLocked)
           throws VWException;

    public Integer getRosterCount(int rosterId)
           throws VWException;

    public Boolean getLoggingState(int logId, int eventType)
           throws VWException;

    public void logMessage(int logId, int eventType, String message)
           throws VWException;

    public Object[] getLockStatus(int queryType, int id, VWWorkObjectID[] workObjectIds, boolean lockIfUnlocked,
            boolean overrideLock)
           throws VWException;

    public Object[] unlockSave(int queryType, int id, VWWorkObjectID[] workObjectIds, int saveType,
            VWField[][] fields, boolean dispatch, String comment, String subject, String stepName, boolean unlock,
            boolean overrideLock, boolean validate, boolean reportLocked, boolean checkVersion)
           throws VWException;

    public Object[] unlockSaveEx(int queryType, int id, VWWorkObjectID[] workObjectIds, int saveType,
            VWField[][] fields, VWCaseObjectBatch caseObjects, boolean dispatch, String comment, String subject,
            String stepName, boolean unlock, boolean overrideLock, boolean validate, boolean reportLocked,
            boolean checkVersion)
           throws VWException;

    public Boolean inject(String workClassName, VWField[][] fields, String[] ids, String sessionId, String userName)
           throws VWException;

    public VWInjectInfo getInjectSessionInfo(String sessionId, String userName, boolean create)
           throws VWException;

    public Boolean deleteInjectSession(String sessionId, String userName)
           throws VWException;

    public VWField[] getNewStepElement(String workClassName, boolean launchOnly)
           throws VWException;

    public Object[] saveNewStepElement(VWField[] fields, String workClassName, int saveFlags, VWField[] returnFields)
           throws VWException;

    public VWField[] getNewStepFromVWVersion(String vwVersion)
           throws VWException;

    public Boolean checkVWVersion(String vwVersion)
           throws VWException;

    public Object[] getWorkElementFields(int queryType, int id, VWWorkObjectID[] workObjectIds, int resultType,
            boolean lock, boolean overrideLock, boolean includeSystemFields, int stepId, int flags)
           throws VWException;

    public Hashtable getIndexFields(String queueName)
           throws VWException;

    public String[] getExposedFields(String queueName)
           throws VWException;

    public Object[] terminateWorkObject(int queryType, int id, VWWorkObjectID[] workObjectIds, boolean overrideLock,
            boolean ignoreErrors)
           throws VWException;

    public Object[] deleteWorkObject(int queryType, int id, VWWorkObjectID[] workObjectIds, boolean overrideLock,
            boolean ignoreErrors, boolean deleteChildren, boolean purge)
           throws VWException;

    public void initializeAllRegions()
           throws VWException;

    public void initializeRegion(boolean removeData, int regionNumber)
           throws VWException;

    public void removeDatabase()
           throws VWException;

    public void setSystemWideConfig(VWSystemWideInfo info)
           throws VWException;

    public VWSystemWideInfo getSystemWideConfig()
           throws VWException;

    public Hashtable fetchServerConfiguration(String[] keys)
           throws VWException;

    public VWSecurityDomain[] fetchSecurityDomains()
           throws VWException;

    public void saveUserInfo(VWEnvironmentData userInfo)
           throws VWException;

    public VWEnvironmentData[] fetchUserInfo(String[] userNames)
           throws VWException;

    public void deleteUserInfo(String userName)
           throws VWException;

    public VWSystemConfigInfo getSystemConfigInfo(int flags)
           throws VWException;

    public VWParticipant[] convertSecurityIdstoNames(Long[] securityIds)
           throws VWException;

    public Long[] convertSecurityNamestoIds(String[] names, boolean ignoreErrors)
           throws VWException;

    public VWTransferResult transfer(VWSystemConfigInfo configInfo, VWWorkflowDefinition workflowDefinition,
            String label, boolean validateOnly, boolean reinitialize, int flags)
           throws VWException;

    public VWTransferResult transferWorkflowCollection(String collectionName, String label, boolean validateOnly,
            boolean reinitialize)
           throws VWException;

    public VWRosterDefinition getRosterDefinition(String rosterName)
           throws VWException;

    public VWQueueDefinition getQueueDefinition(String queueName)
           throws VWException;

    public VWLogDefinition getLogDefinition(String logName)
           throws VWException;

    public void doReject(int queryType, int id, VWWorkObjectID workObjectId, int stepId)
           throws VWException;

    public void doReassign(int queryType, int id, VWWorkObjectID workObjectId, int action, String participant,
            String delegatedBy, boolean delegate, String comment, VWField[] fields, String subject, String stepName,
            boolean unlock, boolean overrideLock, boolean validate, long options)
           throws VWException;

    public void doReturn(int queryType, int id, VWWorkObjectID workObjectId, int stepId, VWField[] fields,
            String comment, String subject, boolean unlock, boolean overrideLock, boolean validate)
           throws VWException;

    public VWQueueStats getQueueStatistics(int queueId, Date fromTime, Date toTime, int flags)
           throws VWException;

    public VWRosterStats getRosterStatistics(int rosterId, Date fromTime, Date toTime, int flags)
           throws VWException;

    public Boolean isMemberOfGroup(String userName, String groupName, long options)
           throws VWException;

    public Boolean[] fetchIsGroup(String[] names)
           throws VWException;

    public Boolean[] fetchAttachmentIsReferenced(VWAttachment[] attachments)
           throws VWException;

    public VWQueryResults fetchAttachmentIsReferencedBy(VWAttachment attachment, int bufferSize, int flags,
            String workClassName)
           throws VWException;

    public void removeLinkFlag(String linkName)
           throws VWException;

    public VWStepProcessorInfo[] getStepProcessorList(int processorType, int flags)
           throws VWException;

    public VWStepProcessorInfo getLaunchStepProcessor(String workClassName, int flags)
           throws VWException;

    public VWStepProcessorInfo getStepProcessorByName(String name, int processorType)
           throws VWException;

    public VWStepProcessorInfo getStepProcessorById(int id, int flags)
           throws VWException;

    public VWWorkflowSignature getWorkflowSignature(String workClassName)
           throws VWException;

    public VWWorkflowSignature[] getMultipleWorkflowSignatures(int flags)
           throws VWException;

    public String getFileFromServer(String fileName, int flags)
           throws VWException;

    public VWCreateLiveWOResult[] createLiveWorkObject(String[] workClassNames, Object[] fields, String label,
            int flags)
           throws VWException;

    public String getWorkClassXML(int id, String workClassName, boolean includeSystem, boolean authored)
           throws VWException;

    public VWReturnStackElement[] getReturnStackElements(int queryType, int id, VWWorkObjectID workObjectId,
            boolean includeAll)
           throws VWException;

    public VWEnvironmentDataQueryResults fetchUserEnvironmentRecords(int bufferSize, VWEnvironmentData lastRecord,
            boolean ascending)
           throws VWException;

    public VWParticipant[] fetchParticipants(String roleName, String[] names, long options)
           throws VWException;

    public Boolean getLimitApplicationFunctionalityFlag()
           throws VWException;

    public void ping()
           throws VWException;

    public int getIsolatedRegion();

    public String getUserName()
           throws VWException;

    public String getServiceDestination();

    public int getSecurityType();

    public boolean isSecurityCaseSensitive();

    public long getSecurityId()
           throws VWException;

    public IPECommands getIPECommandsForDest(String destination)
           throws VWException;

    /**
     * Get the host name of the PE
     *
     * @return The host name.
     */
    public String getServerName()
           throws VWException;

    /**
     * Gets the default domain of the PE
     *
     * @return The domain
     * @exception VWException
     */
    public String getDefaultDomain()
           throws VWException;

    /**
     * Return the unique token of this PE
     *
     * @return a string with the PE token
     * @exception VWException
     */
    public String getToken()
           throws VWException;

    /**
     * @return the Corba connection point to this PE
     * @exception VWException
     */
    public String getConnectionPointName()
           throws VWException;

    /**
     * Retrieve the configuration fields for a particular workclass/id.
     * 
     * @param workClassId
     *            The workclass runtime id
     * @param workClassName
     *            the name of the workclass
     * @return an array of {@link VWConfigInfo} objects
     * @exception VWException
     */
    public VWConfigInfo[] getWorkClassIdConfig(int workClassId, String workClassName)
        throws VWException;

    /**
     * Set the client locale. Used by clients to communicate to the server what locale they are in.
     * 
     * @param aLocale
     *            The locale
     * @exception VWException
     */
    public void setClientLocale(Locale aLocale)
        throws VWException;

    /**
     * @return the current client locale.
     * @exception VWException
     */
    public Locale getClientLocale()
        throws VWException;

    /**
     * Translate a string to the current locale language running on the server.
     * 
     * @param aString
     *            The string to be translated
     * @return A translated string
     * @exception VWException
     */
    public String translate(String aString)
        throws VWException;

    /**
     * Translate a string from the current locale language back to its authored form.
     * 
     * @param aString
     *            The string to be translated
     * @return a String
     * @exception VWException
     */
    public String translateToAuthored(String aString)
        throws VWException;

    /**
     * @return All available locale choices
     * @exception VWException
     */
    public String[] getAvailableLocales()
        throws VWException;

    /**
     * @return the current Locale setting of this Process Engine
     * @exception VWException
     */
    public String getServerLocale()
        throws VWException;

    /**
     * Returns the symbolic name of the object store for this process engine.
     * 
     * @return the symbolic name
     * @exception VWException
     */
    public String getObjectStoreSymbolicName()
        throws VWException;

    /**
     * Returns the object store Guid for this process engine
     * 
     * @return the Guid
     * @exception VWException
     */
    public VWGuid getObjectStoreGuid()
        throws VWException;

    /**
     * Fetch participants assigned to a role.
     * 
     * @param aRoleName
     *            The name of the role
     * @param anObjStoreName
     *            the name of the object store owning this role
     * @return The {@link VWParticipantList} object
     * @exception VWException
     */
    public VWParticipantList fetchRoleParticipants(String aRoleName, String anObjStoreName)
        throws VWException;

    /**
     * This method will fetch participants for a role and/or return any nested roles
     * 
     * @param aRoleName
     *            the name of the role to fetch
     * @param anObjStoreName
     *            the name of the object store owning this role
     * @param recurseRoleToUser
     *            if true nested roles are expanded into their participants
     * @return A {@link VWParticipantList} of participants associated to this role.
     * @throws VWException
     */
    public VWParticipantList fetchRoleParticipantsEx(String aRoleName, String anObjStoreName, boolean recurseRoleToUser)
        throws VWException;

    /**
     * Fetches the personal work basket of a user.
     * 
     * @param aUserName
     *            the user name
     * @param anObjStoreName
     *            the Symbolic Name of the Object Store
     * @param appSpaceId
     *            the application space id
     * @param locale
     *            the locale
     * @return a {@link InternalVWWorkBasket}
     * @exception VWException
     */
    public InternalVWWorkBasket fetchMyWorkBasket(String aUserName, String anObjStoreName, int appSpaceId, String locale )
        throws VWException;

    /**
     * Fetches the personal work baskets of a user.
     * 
     * @param aUserName
     *            the login username for this session
     * @param locale
     *            the locale
     * @return an array of {@link InternalVWWorkBasket}
     * @exception VWException
     */
    public InternalVWWorkBasket[] fetchMyWorkBaskets(String aUserName, String locale)
        throws VWException;

    /**
     * Fetches the work baskets of the given users.
     * 
     * @param anAppSpace
     *            The Application Space to use.
     * @param someUsers
     *            the users
     * @return A {@link InternalVWWorkBasket}[]
     * @exception VWException
     */
    public InternalVWWorkBasket[] fetchWorkBasketsForQueue(int anAppSpace, String[] someUsers)
        throws VWException;

    /**
     * @return the privileges of the current session
     * @exception VWException
     */
    public int fetchPrivileges()
        throws VWException;

    /**
     * @param params
     *            the database connection parameters
     * @return True if the Connection can be established with these Params
     * @exception VWException
     */
    public Boolean verifyDBConnection(VWDBExecuteConnection params)
        throws VWException;

    /**
     * @param excludeSystem
     *            Ignore any Applications / Regions that have a system prefix
     * @return The Application Space Names
     * @exception VWException
     */
    public String[] fetchAppSpaceNames(boolean excludeSystem)
        throws VWException;

    /**
     * @param aFlag
     * @param aRoleName
     * @return an array of {@link String}
     * @exception VWException
     */
    public String[] fetchRoleNames(int aFlag, String aRoleName)
        throws VWException;

    /**
     * Fetches roles.
     * 
     * @param aStartingIndex
     *            the string to start the search from
     * @param someRoleNames
     *            Only fetch these Roles, if it is null then fetch all permitted Roles
     * @param aFlag
     *            how much of the role data to fetch
     * @param aPrivilegeLevel
     *            The Authority Section to Restrict search
     * @return An array of {@link VWRole}'s
     * @exception VWException
     */
    public VWRole[] fetchRoles(String aStartingIndex, String[] someRoleNames, int aFlag, int aPrivilegeLevel)
        throws VWException;

    /**
     * Sets the participants (users / groups) for a role
     * 
     * @param aRoleName
     *            the name of the role
     * @param anObjStore
     *            the Object Store Symbolic Name, this may be null or empty String
     * @param someParticipantUsers
     *            the participant users
     * @param someParticipantGroups
     *            the participant groups
     * @return A {@link VWParticipantList} containing the result of this set operation.
     * @throws VWException
     */
    public VWParticipantList setRolePartipants(String aRoleName, String anObjStore, String[] someParticipantUsers,
            String[] someParticipantGroups)
        throws VWException;

    /**
     * Create a Step Element without actually Launching it.
     * 
     * @param workClassNames
     *            The workclass names
     * @param wobNumberArray
     *            The work object numbers
     * @param aRouteName
     *            the route name
     * @param deleteFlags
     *            The delete flags
     * @param aCreateHistoryFlag
     *            whether to create a history step element
     * @return the generated Step Element
     * @exception VWException
     */
    public VWField[] createLaunchStepElement(String[] workClassNames, Object[] wobNumberArray, String aRouteName, int deleteFlags,
            boolean aCreateHistoryFlag)
        throws VWException;

    public VWApplicationSpace[] fetchApplicationSpaces(String[] appSpaceNames, int flags)
        throws VWException;

    /**
     * Fetches region definitions.
     * 
     * @param aRegionName
     *            The region names
     * @param aRegionNumber
     *            The region number
     * @param aFetchMode
     *            The fetch mode
     * @param preferredBufferSize
     *            The preferred buffer size
     * @return The region definitions
     * @exception VWException
     */
    public RegionMetaData fetchRegionDefinitions(String aRegionName[], int aRegionNumber, int aFetchMode, int preferredBufferSize)
        throws VWException;

    /**
     * Stores region definitions.
     * 
     * @param aRegionMetaData
     *            The Region Data to be stored
     * @param aCallerName
     *            the name of the caller
     * @exception VWException
     */
    public void setRegionDefinitions(RegionMetaData aRegionMetaData, String aCallerName)
        throws VWException;

    /**
     * Modifies a process of a solution.
     * 
     * @exception VWException
     */
    public void modifyProcess(String solutionBaseName, String solutionVersion, int flags, String userName, String password)
        throws VWException;

    /**
     * Deletes region definitions.
     * 
     * @param aRegionNames
     *            Regions to delete
     * @param aReturnFlag
     *            the flags
     * @param aTransactionName
     *            Name for logging purposes
     * @exception VWException
     */
    public void deleteRegionDefinitions(String[] aRegionNames, int aReturnFlag, String aTransactionName)
        throws VWException;

    /**
     * Fetches the content engine Object Store information for a work flow solution
     * 
     * @param anObjectStoreId
     *            the object store id for this content engine
     * @param aSolutionClassId
     *            the class id of the solution object
     * @param aSolutionId
     *            the solution object id
     * @return A {@link CEObjectInfo}
     * @exception VWException
     */
    public CEObjectInfo fetchCEObjectInfo(VWGuid anObjectStoreId, VWGuid aSolutionClassId, VWGuid aSolutionId)
        throws VWException;

    /**
     * Converts an object store id into a name string
     * 
     * @param anObjectStoreId
     *            the object store id
     * @return the corresponding object store name
     * @exception VWException
     */
    public String fetchObjectStoreSymbolicName(VWGuid anObjectStoreId)
        throws VWException;

    /**
     * Converts the symbolic name of an object store into an object store id
     * 
     * @param aSymbolicName
     *            the symbolic name of the object store
     * @return a {@link VWGuid}
     * @exception VWException
     */
    public VWGuid fetchObjectStoreId(String aSymbolicName)
        throws VWException;

    /**
     * Verify that the credentials stored on the server are valid.
     * 
     * @return True if the stored credentials are valid
     * @exception VWException
     */
    public boolean verifyCreds()
        throws VWException;

    /**
     * Fetches the region administration credentials.
     * 
     * @return A {@link VWRegionAdminInfo}
     * @exception VWException
     */
    public VWRegionAdminInfo fetchRegionAdminInfo()
        throws VWException;

    /**
     * Stores the region administration credentials.
     * 
     * @param someAdminInfo
     *            a {@link VWRegionAdminInfo}
     * @throws VWException
     */
    public void setRegionAdminInfo(VWRegionAdminInfo someAdminInfo)
        throws VWException;

    /**
     * Resets the isolated region key.
     * 
     * @param theKey
     *            a {@link String}
     * @exception VWException
     */
    public void resetIsolatedRegionKey(String theKey)
        throws VWException;

    /**
     * Locks the isolated region.
     * 
     * @param aThrowAssertFlag
     *            Throw the Exception.
     * @return The Lock Boolean Value
     * @exception VWException
     */
    public Boolean lockIsolatedRegion(boolean aThrowAssertFlag)
        throws VWException;

    public void initProcessStore(VWProcessStoreInitStruct initStruct)
        throws VWException;

    public void updateProcessStoreConnectionInfo(VWProcessStoreInitStruct initStruct)
        throws VWException;

    /**
     * Returns the GCD connection information of process stores.
     * 
     * @param name
     *            the name
     * @return a GCDProcessStoreConnectionInfo array
     */
    public GCDProcessStoreConnectionInfo[] getProcessStoreConnectionInfo(String name)
        throws VWException;

    /**
     * Fetches the object information for a named object in an object store.
     * 
     * @param aStoreId
     *            the id of the object store
     * @param aSolutionName
     *            the name of the object whose CE info is being fetched
     * @return the Content Engine Object Information
     */
    public CEObjectInfo fetchCEObjectInfoByName(VWGuid aStoreId, String aSolutionName)
        throws VWException;

    public VWDynamicLaunchResult launchDynamicWorkflow(String workflowName, String stepName, boolean wantField, VWField[] fields)
        throws VWException;

    public String[] fetchDynamicWorkflowDefinitions(boolean includeHidden, String searchCriteria, int wfType, int wfCreator)
        throws VWException;

    GCDProcessStoreConnectionInfo upgradeProcessStoreConfiguration(PEUpgradeProperties pePrefs)
        throws VWException;

    ArrayList<String> removeGCDObjectsForDatabase(String dbName)
        throws VWException;

    ArrayList<String> removeGCDObjectsForRegion(String regionName)
        throws VWException;

    GCDProcessStoreConnectionInfo[] getAllDatabaseConnectionInfo()
        throws VWException;

    String[] getAllObjectStoreNames()
        throws VWException;

    public String getDocumentationURL()
        throws VWException;

    /* ---------------------------------------------------------------------------------------------------- */
    /* --- ASYNC / TRANSFORM METHODS ----------------------------------------------------------------- */
    /* ---------------------------------------------------------------------------------------------------- */

    /**
     * 
     * @param someTransferParams
     * @param doEval
     * @return an {@link AsyncRPCRecord} this is used to create a tracker object on the server
     * @throws VWException
     */
    public AsyncRPCRecord startAsyncTransfer(VWSystemConfigInfo someTransferParams, boolean doEval)
        throws VWException;

    /**
     * Method async_getStatus_cmd.
     * 
     * @param rec
     *            AsyncRPCRecord
     * @return Object[]
     * @throws VWException
     */
    public Object[] async_getStatus_cmd(AsyncRPCRecord rec)
        throws VWException;

    /**
     * Check if a region in any database is locked.
     * 
     * @return the lock status
     */
    public int fetchRegionLockStatus()
            throws VWException;
    
    /**
     * Updates the work objects of cases.
     * 
     * @param cbfilter A filter for which cases documents to retrieve
     */
    public void updateCaseWorkObjects(VWCEObjectInfo cbfilter) throws VWException;
  
    /**
     * Updates the work objects of tasks.
     * 
     * @param cbfilter A filter for which tasks documents to retrieve
     * @param objectId the object id
     * @param containerId the container id
     * @param name the name
     */
    public void updateTaskWorkObjects(VWCEObjectInfo cbfilter, Id objectId, Id containerId, String name) throws VWException;

    public void setParticipatesInTransaction(boolean participates);
    
    /**
     * Fetch the available folders and files from the solution folder.
     * @param solutionInfo
     * @param workFlowSolutionName
     * @param folderName
     * @return
     * @throws VWException
     */
    public SolutionInfoWrapper fetchSolutionFiles( SolutionContextInfo solutionInfo, String workFlowSolutionName, String folderName )
        throws VWException;
    
    /**
     * Fetch the contents of the specified solution element.
     * @param solutionFileContext
     * @param getBytes
     * @return
     * @throws VWException
     */
    public SolutionFileWrapper fetchSolutionFile( SolutionFileContextInfo solutionFileContext, boolean getBytes ) 
        throws VWException;
    
    
    /**
     * Update the content of a folder and/or files in the solution. (create)
     * @param solutionFileWrapper
     * @param createFlags
     * @throws VWException
     */
    public void updateSolutionFiles( SolutionInfoWrapper solutionFileWrapper, int createFlags ) throws VWException;
    
    /**
     * Update an existing file.
     * @param solutionFileWrapper
     * @param version
     * @throws VWException
     */
    public void updateSolutionFile( SolutionFileWrapper solutionFileWrapper, int version ) throws VWException;

    public VWWorkflowDefinition updateWorkflowFile(WflCollectionContextInfo contextInfo, String workFlowName, 
        VWWorkflowDefinition workflow, int flags ) throws VWException;

    public VWScenarioDefinition [] lockScenarioDefinitions( WflCollectionContextInfo contextInfo ) throws VWException;
}
