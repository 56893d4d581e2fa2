package filenet.vw.api;

import com.filenet.api.collection.StringList;
import com.filenet.api.core.Folder;

import filenet.sim.api.VWScenarioDefinition;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.SolutionFileContextInfo;
import filenet.vw.base.solution.SolutionFileWrapper;
import filenet.vw.base.solution.SolutionInfoWrapper;
import filenet.vw.base.solution.WflCollectionContextInfo;
import filenet.vw.server.IPECommands;
import filenet.vw.server.PECommandsFactory;
import filenet.vw.server.VWCEObjectInfo;
import filenet.vw.server.VWEnvironmentData;
import filenet.vw.server.VWEnvironmentDataQueryResults;
import filenet.vw.server.VWField;
import filenet.vw.server.VWSecurityQueryResults;
import filenet.vw.server.VWWorkObjectID;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * A logged-on session with a Process Engine region. It does all its work through the server's IPECommands, which
 * PECommandsFactory hands out (in process, or through the web application's RPC router).
 */
public class VWSession
{
    private String m_bootstrapCEURI;
    private String m_userName;
    private IPECommands m_cmds;
    private boolean m_participatesInTransaction;

    public VWSession()
    {
    }

    /**
     * Logs on to a router. A routerURL that is not an http(s) URL is taken as the connection point's name (the
     * session then works in process); an http(s) URL is the PE applications' RPC router, with the connection point
     * as its parameter cp (http://host:port/pe/router?cp=CP1).
     */
    public VWSession(String user, String pw, String routerURL)
    {
        logon(user, pw, routerURL);
    }

    public void setBootstrapCEURI(String ceURI)
    {
        m_bootstrapCEURI = ceURI;
    }

    public void logon(String user, String pw, String connectionPoint)
    {
        m_cmds = PECommandsFactory.getPECommands(m_bootstrapCEURI, user, pw, connectionPoint);
        if (m_participatesInTransaction)
            m_cmds.setParticipatesInTransaction(true);
        m_userName = m_cmds.getUserName();
    }

    /** Logs on as the user already signed in to the Content Engine (its UserContext). */
    public void logon(String connectionPoint)
    {
        logon(null, null, connectionPoint);
    }

    public void logoff()
    {
        if (m_cmds != null)
            m_cmds.logoff();
        m_cmds = null;
    }

    public boolean isLoggedOn()
    {
        return m_cmds != null;
    }

    IPECommands getCmds()
    {
        if (m_cmds == null)
            throw new VWException("vw.api.VWSessionNotLoggedOn", "The session is not logged on.");
        return m_cmds;
    }

    /** The logged-on user's short name. */
    public String getUserName()
    {
        return m_userName;
    }

    public String getConnectionPointName()
    {
        return getCmds().getConnectionPointName();
    }

    public int getIsolatedRegion()
    {
        return getCmds().getIsolatedRegion();
    }

    public int getSecurityDatabaseType()
    {
        return getCmds().getSecurityType();
    }

    public void setClientLocale(Locale locale)
    {
        getCmds().setClientLocale(locale);
    }

    /** The localized form of an authored name. */
    public String translate(String s)
    {
        return getCmds().translate(s);
    }

    public String translateToAuthored(String s)
    {
        return getCmds().translateToAuthored(s);
    }

    /** The user's record; a new unsaved one for a user who has none; null for a name that is not a user. */
    public VWUserInfo fetchUserInfo(String userName)
    {
        VWEnvironmentData[] data = getCmds().fetchUserInfo(new String[] { userName });
        return data == null || data[0] == null ? null : new VWUserInfo(this, data[0]);
    }

    public VWUserInfo fetchCurrentUserInfo()
    {
        return fetchUserInfo(m_userName);
    }

    /** The user's security id; resolving a user creates the user's record when it is missing. */
    public long convertUserNameToId(String userName)
    {
        return getCmds().convertSecurityNamestoIds(new String[] { userName }, false)[0].longValue();
    }

    /**
     * The first user records in name order, at most bufferSize of them (0: the server's default, 200).
     */
    public VWUserInfo[] fetchUserRecords(int bufferSize, boolean ascending)
    {
        VWEnvironmentDataQueryResults results = getCmds().fetchUserEnvironmentRecords(bufferSize, null, ascending);
        VWUserInfo[] users = new VWUserInfo[results.records.length];
        for (int i = 0; i < users.length; i++)
            users[i] = new VWUserInfo(this, results.records[i]);
        return users;
    }

    /** Whether the session's user is a member of the group, directly or through nested groups. */
    public boolean isMemberOfGroup(String groupName)
    {
        return isMemberOfGroup(m_userName, groupName);
    }

    public boolean isMemberOfGroup(String userName, String groupName)
    {
        return getCmds().isMemberOfGroup(userName, groupName, 0L).booleanValue();
    }

    /**
     * One page, of at most pageSize, of the users (type 1), groups (2) or both (3) of the directory whose short name
     * matches the pattern (a prefix; empty: all). lastRecord is null for the first page, else the lastRecord of the
     * page before.
     */
    public VWSecurityQueryResults fetchUserList(int pageSize, int type, String pattern, String domain,
            String lastRecord)
    {
        return getCmds().fetchUserList(pageSize, type, pattern, domain, lastRecord, pattern == null
                || pattern.isEmpty() ? 0 : 1, 1, 0L);
    }

    public VWSystemConfiguration fetchSystemConfiguration()
    {
        return new VWSystemConfiguration(this, getCmds().getSystemConfigInfo(0));
    }

    /** The names of the queues of the kinds in flags (VWQueue.QUEUE_ constants); process queues always. */
    public String[] fetchQueueNames(int flags)
    {
        return getCmds().getQueueNames((flags & VWQueue.QUEUE_SYSTEM) != 0, (flags & VWQueue.QUEUE_USER_CENTRIC) != 0);
    }

    public String[] fetchEventLogNames()
    {
        return getCmds().getLogNames();
    }

    /** The work classes of the roster, or based on the work class, of that name (null: all). */
    public String[] fetchWorkClassNames(boolean includeSystem, String rosterName)
    {
        return getCmds().getWorkClassNames(includeSystem, rosterName);
    }

    public VWQueue getQueue(String name)
    {
        return new VWQueue(this, getCmds().getQueueDefinition(name));
    }

    public VWRoster getRoster(String name)
    {
        return new VWRoster(this, getCmds().getRosterDefinition(name));
    }

    public VWLog fetchEventLog(String name)
    {
        return new VWLog(this, getCmds().getLogDefinition(name));
    }

    /**
     * The region's service level agreements (regionNumber -1: the session's region); the lists are fetched anew
     * on each call, forUpdate or not.
     */
    public VWSLAList fetchRegionSLAList(String[] regionNames, int regionNumber, boolean forUpdate)
    {
        return new VWSLAList(getCmds().fetchRegionDefinitions(regionNames, regionNumber, filenet.vw.server.RegionMetaData.REGION_SLA,
            filenet.vw.server.RegionMetaData.DEFAULT_BUFFER).getSLADefinitions(), this);
    }

    public VWWorkScheduleList fetchRegionWorkScheduleList(String[] regionNames, int regionNumber, boolean forUpdate)
    {
        return new VWWorkScheduleList(getCmds().fetchRegionDefinitions(regionNames, regionNumber, filenet.vw.server.RegionMetaData.REGION_WORKSCHEDULE,
            filenet.vw.server.RegionMetaData.DEFAULT_BUFFER).getWorkScheduleDefinitions(), this);
    }

    /** The signature of a work class of the region (its name and the work class it is based on). */
    public VWWorkflowSignature fetchWorkflowSignature(String workClassName)
    {
        return getCmds().getWorkflowSignature(workClassName);
    }

    /**
     * A solution of the Content Engine: its definition, PE configuration and the workflow collections of the case
     * type (null: of the solution only). The context's API type chooses the Case Manager builder or the Content
     * Engine API (which checks the documents out).
     */
    public SolutionInfoWrapper fetchSolutionFiles(SolutionContextInfo context, String caseTypeName, String workflowName)
    {
        return getCmds().fetchSolutionFiles(context, caseTypeName, workflowName);
    }

    /** A file of a solution again, checked out (Content Engine API) when lock. */
    public SolutionFileWrapper fetchSolutionFile(SolutionFileContextInfo context, boolean lock)
    {
        return getCmds().fetchSolutionFile(context, lock);
    }

    /** Saves (11), saves and checks in (12) or else releases the solution's files. */
    public void updateSolutionFiles(SolutionInfoWrapper solution, int opType)
    {
        getCmds().updateSolutionFiles(solution, opType);
    }

    /** Saves (11), saves and checks in (12) or gives up (13 with the Case Manager builder) a file of a solution. */
    public void updateSolutionFile(SolutionFileWrapper file, int opType)
    {
        getCmds().updateSolutionFile(file, opType);
    }

    /** Fetches and locks (24), saves (21), removes (22) or saves and removes (23) a workflow of a solution's collection. */
    public VWWorkflowDefinition updateWorkflowFile(WflCollectionContextInfo context, String workflowName,
            VWWorkflowDefinition workflow, int opType)
    {
        return getCmds().updateWorkflowFile(context, workflowName, workflow, opType);
    }

    /** Whether the session's work joins the transaction of the Content Engine code that runs it (an event handler). */
    public void setParticipatesInTransaction(boolean participates)
    {
        m_participatesInTransaction = participates;
        if (m_cmds != null)
            m_cmds.setParticipatesInTransaction(participates);
    }

    /** Gives the changed properties of the case folder to the work items of its case that expose fields of those names. */
    public void updateCaseWorkObjects(Folder caseFolder, StringList modifiedProperties)
    {
        HashMap<String, Object> values = new HashMap<String, Object>();
        for (String name : modifiedProperties)
            values.put(name, caseFolder.getProperties().getObjectValue(name));
        getCmds().updateCaseWorkObjects(new VWCEObjectInfo(caseFolder.get_Id().toString(), values));
    }

    /** The step element of the work item with this work object number, found in the roster of its workflow's work class. */
    public VWStepElement fetchStepElement(String workObjectNumber, String workflowName)
    {
        for (VWRosterDefinition definition : fetchSystemConfiguration().getRosterDefinitions())
            if (Arrays.asList(fetchWorkClassNames(false, definition.getName())).contains(workflowName))
            {
                VWRoster roster = getRoster(definition.getName());
                VWWorkObjectID id = new VWWorkObjectID(workObjectNumber);
                Object[] fields = getCmds().getWorkElementFields(roster.m_queryType, roster.viewId, new VWWorkObjectID[] { id },
                        IPECommands.RESULTTYPE_STEPELEMENT, false, false, true, -1, 0);
                return new VWStepElement((VWField[]) fields[0], id, roster);
            }
        throw new VWException("vw.api.VWSessionNoWorkflow", "No roster holds the work items of the workflow {0}.", workflowName);
    }

    /** Locks the scenarios of a solution's workflow collection for the user; they are returned as the solution holds them. */
    public VWScenarioDefinition[] lockScenarioDefinitions(WflCollectionContextInfo context)
    {
        return getCmds().lockScenarioDefinitions(context);
    }
}
