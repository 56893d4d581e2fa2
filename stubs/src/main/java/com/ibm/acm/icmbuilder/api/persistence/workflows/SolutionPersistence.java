// Stand-in for IBM Case Manager's builder (com.ibm.acm.icmbuilder): the files of a solution, kept as documents of the
// Content Engine (stand-in) and reached through its API as the signed-in user. The solution definition (SDF) names
// the PE configuration (locked by checking it out, saved into that draft) and the workflow collections (XPDL) of the
// case types and of the solution; their workflows and scenario definitions are locked one by one, in memory, and
// each save of them checks in a new version of the collection.
package com.ibm.acm.icmbuilder.api.persistence.workflows;

import com.filenet.api.collection.ContentElementList;
import com.filenet.api.constants.AutoClassify;
import com.filenet.api.constants.CheckinType;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.constants.ReservationType;
import com.filenet.api.core.ContentTransfer;
import com.filenet.api.core.Document;
import com.filenet.api.core.Factory;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.util.Id;
import com.ibm.acm.icmbuilder.api.common.ICMLockException;
import com.ibm.acm.icmbuilder.exception.AcmException;

import filenet.sim.api.VWScenarioCollectionDefinition;
import filenet.sim.api.VWScenarioDefinition;
import filenet.vw.api.VWWorkflowCollectionDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.CEObjectInfoCache;
import filenet.vw.base.solution.SdfFileInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SolutionPersistence
{
    /** The holder of each lock, by "XPDL version series id/workflow name" (SCENARIOS for the scenario definitions). */
    private static final Map<String, String> s_locks = new HashMap<>();
    private static final String SCENARIOS = "\0scenarios";

    private final ObjectStore m_os;
    private final Id m_sdfVsId;
    private final String m_user;

    public SolutionPersistence(String ceUri, String osName, String sdfVsId, String userName)
    {
        m_os = Factory.ObjectStore.fetchInstance(Factory.Domain.getInstance(Factory.Connection.getConnection(ceUri),
                null), osName, null);
        m_sdfVsId = new Id(sdfVsId);
        m_user = userName;
    }

    public class LockUnlockUtils
    {
        public boolean lockWorkflow(String workflowName, String symbolicName, String user)
        {
            return lock(xpdl(symbolicName) + "/" + workflowName, user);
        }
    }

    public LockUnlockUtils getLockUnlockUtils()
    {
        return new LockUnlockUtils();
    }

    public String getSDFContents(boolean lock)
    {
        return read(m_sdfVsId, lock);
    }

    public String getPEConfigContents(String connectionPointName, boolean lock)
    {
        return read(new Id(sdf().getProcessConfigGuid()), lock);
    }

    public void savePEConfigContentsToDraft(String contents)
    {
        write(new Id(sdf().getProcessConfigGuid()), contents, false);
    }

    public VWWorkflowCollectionDefinition getXPDL(String symbolicName, String vsId, String user)
    {
        return collection(xpdl(symbolicName));
    }

    public VWWorkflowDefinition getWorkflow(String symbolicName, String vsId, String workflowName, boolean lock)
    {
        Id xpdl = xpdl(symbolicName);
        VWWorkflowDefinition workflow = collection(xpdl).getWorkflow(workflowName);
        if (workflow == null)
            throw new AcmException("The workflow collection " + symbolicName + " has no workflow " + workflowName + ".");
        if (lock)
            mustLock(xpdl, workflowName, "The workflow " + workflowName);
        return workflow;
    }

    public void saveWorkflow(String symbolicName, VWWorkflowDefinition workflow)
    {
        saveWorkflows(symbolicName, new VWWorkflowDefinition[] { workflow });
    }

    public void saveWorkflows(String symbolicName, VWWorkflowDefinition[] workflows)
    {
        Id xpdl = xpdl(symbolicName);
        VWWorkflowCollectionDefinition collection = collection(xpdl);
        for (VWWorkflowDefinition workflow : workflows)
        {
            mustLock(xpdl, workflow.getName(), "The workflow " + workflow.getName());
            collection.replaceWorkflow(workflow);
        }
        write(xpdl, collection);
    }

    public VWWorkflowDefinition removeWorkflow(String symbolicName, String vsId, String workflowName)
    {
        Id xpdl = xpdl(symbolicName);
        mustLock(xpdl, workflowName, "The workflow " + workflowName);
        VWWorkflowCollectionDefinition collection = collection(xpdl);
        VWWorkflowDefinition removed = collection.removeWorkflow(workflowName);
        write(xpdl, collection);
        abandonMyWorkflowChanges(symbolicName, new String[] { workflowName });
        return removed;
    }

    /** Releases the user's locks of the workflows; what was saved stays. */
    public void abandonMyWorkflowChanges(String symbolicName, String[] workflowNames)
    {
        Id xpdl = xpdl(symbolicName);
        synchronized (s_locks)
        {
            for (String name : workflowNames)
                s_locks.remove(xpdl + "/" + name, m_user);
        }
    }

    public VWScenarioDefinition[] getScenarioDefinitions(String symbolicName, String vsId, boolean lock)
    {
        Id xpdl = xpdl(symbolicName);
        if (lock)
            mustLock(xpdl, SCENARIOS, "The scenario definitions of " + symbolicName);
        return scenarios(collection(xpdl)).getScenarios();
    }

    public void saveScenarioDefinitions(String symbolicName, String vsId, VWScenarioDefinition[] definitions)
    {
        Id xpdl = xpdl(symbolicName);
        mustLock(xpdl, SCENARIOS, "The scenario definitions of " + symbolicName);
        VWWorkflowCollectionDefinition collection = collection(xpdl);
        VWScenarioCollectionDefinition scenarios = scenarios(collection);
        for (VWScenarioDefinition old : scenarios.getNumberOfScenarios() == 0 ? new VWScenarioDefinition[0]
                : scenarios.getScenarios())
            scenarios.removeScenario(old.getName());
        for (VWScenarioDefinition definition : definitions == null ? new VWScenarioDefinition[0] : definitions)
            scenarios.addScenario(definition);
        write(xpdl, collection);
    }

    public void abandonMyScenarioDefinitionChanges(String symbolicName)
    {
        synchronized (s_locks)
        {
            s_locks.remove(xpdl(symbolicName) + "/" + SCENARIOS, m_user);
        }
    }

    /** Locks the key for the user unless another user holds it; whether the user holds it now. */
    private static boolean lock(String key, String user)
    {
        synchronized (s_locks)
        {
            return s_locks.computeIfAbsent(key, k -> user).equals(user);
        }
    }

    private void mustLock(Id xpdl, String name, String what)
    {
        if (!lock(xpdl + "/" + name, m_user))
            throw new ICMLockException(what, s_locks.get(xpdl + "/" + name));
    }

    private SdfFileInfo sdf()
    {
        return new CEObjectInfoCache(null, read(m_sdfVsId, false)).getSdfFileInfo();
    }

    /** The version series of the workflow collection of a case type, or of the solution's. */
    private Id xpdl(String symbolicName)
    {
        SdfFileInfo sdf = sdf();
        CEObjectInfo info = SdfFileInfo.ACM_GLOBAL_XPDL_TITLE.equals(symbolicName)
                ? sdf.getGlobalProcessCollectionObjectInfo() : sdf.getCaseObject(symbolicName);
        if (info == null || info.getXpdlGuid() == null)
            throw new AcmException("The solution has no workflow collection " + symbolicName + ".");
        return new Id(info.getXpdlGuid());
    }

    /** The collection with its scenario definitions (registered so that they are written back). */
    private VWWorkflowCollectionDefinition collection(Id xpdl)
    {
        VWWorkflowCollectionDefinition collection = VWWorkflowCollectionDefinition.read(
                new ByteArrayInputStream(read(xpdl, false).getBytes(StandardCharsets.UTF_8)));
        new VWScenarioCollectionDefinition(collection);
        return collection;
    }

    private static VWScenarioCollectionDefinition scenarios(VWWorkflowCollectionDefinition collection)
    {
        return (VWScenarioCollectionDefinition) collection.getCollectionExtension(0);
    }

    private Document document(Id vsId)
    {
        return Factory.VersionSeries.fetchInstance(m_os, vsId, null).get_CurrentVersion();
    }

    /** The user's reservation of the document, checked out now if no one has. */
    private Document reserve(Id vsId)
    {
        Document d = document(vsId);
        if (!d.get_IsReserved())
        {
            d.checkout(ReservationType.EXCLUSIVE, null, d.getClassName(), d.getProperties());
            d.save(RefreshMode.REFRESH);
        }
        Document reservation = d.get_Reservation();
        if (!m_user.equalsIgnoreCase(reservation.get_Creator()))
            throw new ICMLockException("The document " + vsId, reservation.get_Creator());
        return reservation;
    }

    /** The text of the document as the user sees it: the user's draft (reservation) if it has content. */
    private String read(Id vsId, boolean lock)
    {
        Document d = document(vsId);
        Document draft = lock ? reserve(vsId) : d.get_Reservation();
        if (draft != null && m_user.equalsIgnoreCase(draft.get_Creator()) && !draft.get_ContentElements().isEmpty())
            d = draft;
        try
        {
            return new String(((ContentTransfer) d.get_ContentElements().get(0)).accessContentStream().readAllBytes(),
                    StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new AcmException(e.getMessage());
        }
    }

    private void write(Id vsId, String text, boolean checkin)
    {
        Document draft = reserve(vsId);
        ContentTransfer content = Factory.ContentTransfer.createInstance();
        content.setCaptureSource(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        ContentElementList list = Factory.ContentElement.createList();
        list.add(content);
        draft.set_ContentElements(list);
        if (checkin)
            draft.checkin(AutoClassify.DO_NOT_AUTO_CLASSIFY, CheckinType.MAJOR_VERSION);
        draft.save(RefreshMode.REFRESH);
    }

    private void write(Id xpdl, VWWorkflowCollectionDefinition collection)
    {
        StringBuffer b = new StringBuffer();
        collection.toXPDL(b);
        write(xpdl, b.toString(), true);
    }
}
