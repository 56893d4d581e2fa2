package filenet.pe.ejb.client;

import com.filenet.api.core.Factory;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.util.UserContext;

import filenet.sim.api.VWScenarioDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWGuid;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSecurityDomain;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.SolutionFileContextInfo;
import filenet.vw.base.solution.SolutionFileWrapper;
import filenet.vw.base.solution.SolutionInfoWrapper;
import filenet.vw.base.solution.WflCollectionContextInfo;
import filenet.vw.server.IPECommands;
import filenet.vw.server.VWSecurityQueryResults;
import filenet.vw.server.rpc.LocalRPCName;

import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;

/**
 * The Content Engine commands of IPECommands (same names and parameters), run through the CEAPI* actions and the
 * solution helpers under the subject of the user signed in to the Content Engine. A solution is served by
 * ICMSolutionHelper (Case Manager builder) unless its context asks for the Content Engine API
 * (SolutionContextInfo.USE_API_CE, which CESolutionHelper sets when it opens one).
 */
public class CECommands
{
    private final String m_ceURI;
    private final Subject m_subject;
    private final String m_userName;
    /** Open user searches, by their query and the last record they returned. */
    private final Map<String, CEAPIFetchUserList> m_userLists = new HashMap<>();

    /**
     * Signs user in; without a password (as the RPC router passes for the HTTP session's user) it runs as the subject
     * already signed in to the Content Engine.
     */
    public CECommands(String ceURI, String user, String pw)
    {
        m_ceURI = ceURI != null ? ceURI : LocalRPCName.LOCAL_CEURI; // null (as the RPC router passes): the local engine
        try
        {
            // Without a user or password, the subject already in the UserContext is used. A failed
            // login surfaces as a VWException.
            m_subject = user == null || pw == null ? UserContext.get().getSubject()
                    : UserContext.createSubject(Factory.Connection.getConnection(m_ceURI), user, pw);
        }
        catch (EngineRuntimeException e)
        {
            throw failed(e);
        }
        // Fetched once under the new subject, so credentials that cannot read the current user
        // fail the constructor.
        m_userName = (String) run(() -> Factory.User.fetchCurrent(Factory.Connection.getConnection(m_ceURI), null)
                .get_ShortName());
    }

    public Subject getSubject()
    {
        return m_subject;
    }

    /** The signed-in user's short name. */
    public String getUserName()
    {
        return m_userName;
    }

    /**
     * Runs the action as m_subject. Engine failures become VWExceptions, and other runtime
     * exceptions pass unchanged.
     */
    private Object run(PrivilegedExceptionAction<?> action)
    {
        try
        {
            return UserContext.doAs(m_subject, action);
        }
        catch (EngineRuntimeException e)
        {
            throw failed(e);
        }
    }

    private interface Call
    {
        Object call() throws Exception;
    }

    /** Runs a call of a helper that runs its actions under the subject itself. */
    private static Object call(Call c)
    {
        try
        {
            return c.call();
        }
        catch (EngineRuntimeException e)
        {
            throw failed(e);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new VWException(e);
        }
    }

    /**
     * Takes the message from the cause when there is one. The engine exception is kept as the
     * cause.
     */
    private static VWException failed(EngineRuntimeException e)
    {
        VWException vwe = new VWException("vw.pe.ejb.client.CECommandsFailed", "Content Engine: {0}",
                e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
        vwe.setCause(e);
        return vwe;
    }

    /**
     * One page of at most maxCount users (flags 1), groups (2) or both (3) of the realm domain (null: all). The pattern
     * matches short names, display names with options bit 0x10000; securityType 0 all, 1 prefix, 2 suffix,
     * 3 contains, 4 exact; sortOrder 0 none, 1 ascending, 2 descending. An empty lastName starts the search, the
     * lastRecord of the page before resumes it.
     */
    public synchronized VWSecurityQueryResults fetchUserList(int maxCount, int flags, String pattern, String domain,
            String lastName, int securityType, int sortOrder, long options)
    {
        // Expired searches are dropped on every call, so abandoned searches do not pile up.
        // synchronized guards the HashMap.
        m_userLists.values().removeIf(CEAPIFetchUserList::expired);
        // The key is every search parameter plus the last record returned. For example, flags 1,
        // pattern "a", domain null, type 1, order 1, options 0 and last record "alice" give
        // "1|a|null|1|1|0|alice".
        String query = flags + "|" + pattern + "|" + domain + "|" + securityType + "|" + sortOrder + "|" + options + "|";
        CEAPIFetchUserList list;
        // Resuming needs exactly the same parameters. The search is removed before running, so
        // each page can be resumed only once.
        if (lastName == null || lastName.isEmpty())
            list = new CEAPIFetchUserList(m_ceURI, maxCount, flags, pattern, domain, securityType, sortOrder, options);
        else if ((list = m_userLists.remove(query + lastName)) == null)
            throw new VWException("vw.pe.ejb.client.CECommandsNoSearch", "No open user search resumes after {0}.",
                    lastName);
        VWSecurityQueryResults results = (VWSecurityQueryResults) run(list);
        // Kept under its new last record only while more pages remain. A finished search is
        // forgotten.
        if (!results.queryIsOver)
            m_userLists.put(query + results.lastRecord, list);
        return results;
    }

    public Boolean[] fetchIsGroup(String[] names)
    {
        return (Boolean[]) run(new CEAPIFetchIsGroup(m_ceURI, names));
    }

    /** Whether the user (null: the signed-in user) is a member of the group, directly or through nested groups. */
    public Boolean isMemberOfGroup(String userName, String groupName, long options)
    {
        return (Boolean) run(new CEAPIIsMemberOfGroup(m_ceURI, groupName, null, userName == null ? m_userName
                : userName, options));
    }

    /** The participants of the names; with RPC_WITH_DOMAIN in options, roleName names the realm to look in. */
    public VWParticipant[] fetchParticipants(String roleName, String[] names, long options)
    {
        // Only with the RPC_WITH_DOMAIN bit set is roleName read as a realm. Otherwise all realms
        // are searched.
        String domain = (options & IPECommands.RPC_WITH_DOMAIN) != 0 ? roleName : null;
        return (VWParticipant[]) run(new CEAPIFetchParticipants(m_ceURI, domain, names, options));
    }

    public VWSecurityDomain[] fetchSecurityDomains()
    {
        return (VWSecurityDomain[]) run(new CEAPIFetchSecurityDomains(m_ceURI));
    }

    /** The short names of the groups the user (null: the signed-in user) belongs to, directly or nested. */
    public String[] fetchMemberOf(String userName)
    {
        return (String[]) run(new CEAPIFetchMemberOf(m_ceURI, userName == null ? m_userName : userName));
    }

    public String fetchObjectStoreSymbolicName(VWGuid objectStoreId)
    {
        return (String) call(() -> new CEAPIFetchCEObject(m_ceURI, m_subject).fetchObjectStoreSymbolicName(objectStoreId));
    }

    public VWGuid fetchObjectStoreId(String symbolicName)
    {
        return (VWGuid) call(() -> new CEAPIFetchCEObject(m_ceURI, m_subject).fetchObjectStoreId(symbolicName));
    }

    /** A class definition's property types (no class id), or an object's property values. */
    public CEObjectInfo fetchCEObjectInfo(VWGuid objectStoreId, VWGuid classId, VWGuid objectId)
    {
        return (CEObjectInfo) call(() -> new CEAPIFetchCEObject(m_ceURI, m_subject).fetchCEObjectInfo(objectStoreId,
                classId, objectId));
    }

    public CEObjectInfo fetchCEObjectInfoByName(VWGuid objectStoreId, String symbolicName)
    {
        return (CEObjectInfo) call(() -> new CEAPIFetchCEObject(m_ceURI, m_subject).fetchCEObjectInfoByName(
                objectStoreId, symbolicName));
    }

    private ICMSolutionHelper icm() throws ClassNotFoundException
    {
        return new ICMSolutionHelper(m_ceURI, m_subject);
    }

    private CESolutionHelper ce()
    {
        return new CESolutionHelper(m_ceURI, m_subject);
    }

    private static boolean isICM(SolutionContextInfo context)
    {
        // Only USE_API_ICM goes to the ICM helper. Any other use type goes to the Content Engine
        // helper.
        return context.getApiUseType() == SolutionContextInfo.USE_API_ICM;
    }

    public SolutionInfoWrapper fetchSolutionFiles(SolutionContextInfo context, String caseTypeSymbolicName,
            String workflowName)
    {
        return (SolutionInfoWrapper) call(() -> isICM(context) ? icm().fetchSolutionFiles(context, caseTypeSymbolicName,
                workflowName) : ce().fetchSolutionFiles(context, caseTypeSymbolicName, workflowName));
    }

    public SolutionFileWrapper fetchSolutionFile(SolutionFileContextInfo context, boolean lock)
    {
        return (SolutionFileWrapper) call(() -> isICM(context) ? icm().fetchSolutionFile(context, lock)
                : ce().fetchSolutionFile(context, lock));
    }

    /** Saves (11), saves and checks in (12) or else gives up the solution's files. */
    public void updateSolutionFiles(SolutionInfoWrapper solution, int opType)
    {
        call(() ->
        {
            if (isICM(solution.getSolutionContextInfo()))
                icm().updateSolutionFiles(solution, opType);
            else
                ce().updateSolutionFiles(solution, opType);
            // Call must return a value.
            return null;
        });
    }

    public void updateSolutionFile(SolutionFileWrapper file, int opType)
    {
        call(() ->
        {
            if (isICM(file.getSolutionContextInfo()))
                icm().updateSolutionFile(file, opType);
            else
                ce().updateSolutionFile(file, opType);
            return null;
        });
    }

    /** Fetches and locks (24), saves (21), removes (22) or saves and removes (23) a workflow of a collection. */
    public VWWorkflowDefinition updateWorkflowFile(WflCollectionContextInfo context, String workflowName,
            VWWorkflowDefinition workflow, int opType)
    {
        // Workflow files and scenarios always go through the ICM helper, whatever the context's
        // API use type.
        return (VWWorkflowDefinition) call(() -> icm().updateWorkflowFile(context, workflowName, workflow, opType));
    }

    public VWScenarioDefinition[] lockScenarioDefinitions(WflCollectionContextInfo context)
    {
        return (VWScenarioDefinition[]) call(() -> icm().lockScenarioDefinitions(context));
    }
}
