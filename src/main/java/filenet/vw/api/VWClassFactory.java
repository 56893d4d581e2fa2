package filenet.vw.api;

import com.filenet.api.util.Id;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Creates the API's value objects for the server side.
 */
public class VWClassFactory
{
    public static VWParticipant createVWParticipant(String domain, String shortName, String distinguishedName,
            String displayName, Id id, int securityId, int type, long internalNum)
    {
        return new VWParticipant(shortName);
    }

    public static VWSecurityDomain createVWSecurityDomain(String name, boolean caseSensitive, long internalNum)
    {
        return new VWSecurityDomain(name);
    }

    /**
     * The signature of a work class: WorkObjectEx (the root of all), a workflow of the collection that holds the
     * workflow given, or a work class of the session's region. The key is the caller's and is not checked.
     */
    public static VWWorkflowSignature VWWorkflowDefinition_fetchWorkflowSignature(String name, VWSession session,
            VWWorkflowDefinition workflow, long key)
    {
        if ("WorkObjectEx".equals(name))
            return new VWWorkflowSignature(name, null, null, null);
        VWWorkflowDefinition local = workflow == null ? null : workflow.m_collection == null
            ? (name.equals(workflow.getName()) ? workflow : null) : workflow.m_collection.getWorkflow(name);
        if (local != null)
            return new VWWorkflowSignature(local);
        if (session == null)
            throw new VWException("vw.api.VWClassFactoryNoWorkClass", "There is no work class {0}.", name);
        return session.fetchWorkflowSignature(name);
    }

    /** The signatures of the work class and of each it is based on, up to WorkObjectEx. */
    public static ArrayList<VWWorkflowSignature> VWWorkflowDefinition_fetchParentWorkflowSignatures(String name,
            VWSession session, VWWorkflowDefinition workflow, long key) throws VWException
    {
        ArrayList<VWWorkflowSignature> list = new ArrayList<VWWorkflowSignature>();
        HashSet<String> seen = new HashSet<String>();
        for (String n = name; n != null && seen.add(n); n = list.get(list.size() - 1).getBaseWorkClassName())
            list.add(VWWorkflowDefinition_fetchWorkflowSignature(n, session, workflow, key));
        return list;
    }

    /** The collection's workflows. */
    public static VWWorkflowDefinition[] VWWorkflowCollectionDefinition_getWorkflows(VWWorkflowCollectionDefinition collection,
            boolean includeAll, long key)
    {
        return collection.getWorkflows();
    }
}
