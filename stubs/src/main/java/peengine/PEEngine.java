// Stand-in for the Process Engine (the workflow server): one user's commands on a region, named and typed as the IPECommands methods the PE API calls.
package peengine;

import filenet.vw.api.VWException;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWParameter;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepProcessorInfoDefinition;
import filenet.vw.api.VWTransferResult;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.server.IPECommands;
import filenet.vw.server.VWCEObjectInfo;
import filenet.vw.server.VWEnvironmentData;
import filenet.vw.server.VWEnvironmentDataQueryResults;
import filenet.vw.server.VWField;
import filenet.vw.server.VWQueryResults;
import filenet.vw.server.VWQueueRecord;
import filenet.vw.server.VWSystemConfigInfo;
import filenet.vw.server.VWWorkObjectID;
import filenet.vw.server.VWWorkRecord;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import org.w3c.dom.Element;

/**
 * Users and groups are resolved, and group membership checked, through the directory commands it is given.
 */
public class PEEngine
{
    private static final int READ_LOCKED = 1, MIN_INCLUSIVE = 32, MAX_INCLUSIVE = 64;
    /** The queue of the tracker items: one per tracker of a launched workflow, bound to the tracker. */
    private static final String TRACKER_QUEUE = "Tracker";

    private final PERegion m_region;
    private final String m_user;
    private final IPECommands m_directory;
    private final Map<String, Boolean> m_memberOf = new HashMap<>();
    private Locale m_locale;

    public PEEngine(String connectionPoint, int regionNumber, String user, IPECommands directory)
    {
        m_region = PERegion.get(connectionPoint, regionNumber);
        m_user = user;
        m_directory = directory;
    }

    public void logoff()
    {
        // the region keeps no state of a session
    }

    public String getConnectionPointName()
    {
        return m_region.m_connectionPoint;
    }

    public int getIsolatedRegion()
    {
        return m_region.m_number;
    }

    public int getSecurityType()
    {
        return m_region.m_securityType;
    }

    public void setClientLocale(Locale locale)
    {
        m_locale = locale;
    }

    /** The region holds no translations of authored names: they read the same in every locale. */
    public String translate(String s)
    {
        return s;
    }

    public String translateToAuthored(String s)
    {
        return s;
    }

    public filenet.vw.server.RegionMetaData fetchRegionDefinitions(String[] regionNames, int regionNumber, int fetchMode, int bufferSize)
    {
        return filenet.vw.api.PERegionDefinitions.fetchRegionDefinitions(m_region.m_element, fetchMode);
    }

    public String[] getQueueNames(boolean includeSystem, boolean includeUser)
    {
        List<String> names = new ArrayList<>();
        for (PERegion.Collection c : m_region.m_collections)
            if (c.m_kind == PERegion.QUEUE && (c.m_queueType == VWQueue.QUEUE_PROCESS
                    || c.m_queueType == VWQueue.QUEUE_USER_CENTRIC && includeUser || c.m_queueType == VWQueue.QUEUE_SYSTEM && includeSystem))
                names.add(c.m_name);
        return names.toArray(new String[0]);
    }

    public String[] getLogNames()
    {
        List<String> names = new ArrayList<>();
        for (PERegion.Collection c : m_region.m_collections)
            if (c.m_kind == PERegion.LOG)
                names.add(c.m_name);
        return names.toArray(new String[0]);
    }

    public String[] getWorkClassNames(boolean includeSystem, String rosterName)
    {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, String> e : m_region.m_classRosters.entrySet())
            if (rosterName == null || e.getValue().equalsIgnoreCase(rosterName) // the designer names a base work class
                    || m_region.m_classBases.get(e.getKey()).equalsIgnoreCase(rosterName))
                names.add(e.getKey());
        return names.toArray(new String[0]);
    }

    /** A work class's signature: its name and the work class it is based on. */
    public VWWorkflowSignature getWorkflowSignature(String workClassName)
    {
        for (String name : m_region.m_classRosters.keySet())
            if (name.equalsIgnoreCase(workClassName))
                return new VWWorkflowSignature(name, m_region.m_classBases.get(name), null, null);
        throw new VWException("peengine.PEEngineNoWorkClass", "The region has no work class {0}.", workClassName);
    }

    public VWQueueDefinition getQueueDefinition(String name)
    {
        return (VWQueueDefinition) m_region.definition(m_region.collection(PERegion.QUEUE, name));
    }

    public VWRosterDefinition getRosterDefinition(String name)
    {
        return (VWRosterDefinition) m_region.definition(m_region.collection(PERegion.ROSTER, name));
    }

    public VWLogDefinition getLogDefinition(String name)
    {
        return (VWLogDefinition) m_region.definition(m_region.collection(PERegion.LOG, name));
    }

    public VWSystemConfigInfo getSystemConfigInfo(int flags)
    {
        List<Object>[] defs = new List[] { new ArrayList<>(), new ArrayList<>(), new ArrayList<>() };
        for (PERegion.Collection c : m_region.m_collections)
            defs[c.m_kind - 1].add(m_region.definition(c));
        return new VWSystemConfigInfo(defs[1].toArray(new VWQueueDefinition[0]),
                defs[0].toArray(new VWRosterDefinition[0]), defs[2].toArray(new VWLogDefinition[0]),
                new VWStepProcessorInfoDefinition[0]); // the stand-in region defines no step processors
    }

    // fetch and fetchCount take their arguments in the order VWQuery passes them.
    public VWQueryResults fetch(int viewId, int queryType, int resultType, int bufferSize, String indexName,
            Object[] firstValues, Object[] lastValues, int queryFlags, String filter, Object[] substitutionVars,
            VWWorkRecord lastRecord, double rpUniqueId, boolean userBound, String authoredName, int workBasketId,
            String sortColumn, String[] fieldNames)
    {
        PERegion.Collection c = m_region.collection(queryType, viewId);
        String index = index(c, indexName);
        List<PERegion.Item> rows = select(c, index, firstValues, lastValues, queryFlags, filter, substitutionVars);
        int from = 0;
        if (lastRecord != null)
            while (from < rows.size() && compareKeys(key(rows.get(from), index), lastRecord.getKey()) <= 0)
                from++;
        int to = Math.min(rows.size(), from + Math.max(bufferSize, 1));
        VWWorkObjectID[] ids = new VWWorkObjectID[to - from];
        VWField[][] values = new VWField[to - from][];
        for (int i = from; i < to; i++)
        {
            PERegion.Item item = rows.get(i);
            ids[i - from] = new VWWorkObjectID((String) item.m_values.get("F_WobNum"));
            values[i - from] = new VWField[c.m_fields.size()];
            int k = 0;
            for (String f : c.m_fields.keySet())
                values[i - from][k++] = new VWField(f, item.m_values.get(f));
        }
        return new VWQueryResults(ids, values, to > from ? new VWQueueRecord(key(rows.get(to - 1), index))
                : lastRecord, to == rows.size());
    }

    public Integer fetchCount(int viewId, int queryType, int resultType, String indexName, Object[] firstValues,
            Object[] lastValues, int queryFlags, String filter, Object[] substitutionVars, boolean userBound,
            String authoredName, int workBasketId, String sortColumn, String[] fieldNames)
    {
        PERegion.Collection c = m_region.collection(queryType, viewId);
        return select(c, index(c, indexName), firstValues, lastValues, queryFlags, filter, substitutionVars).size();
    }

    private static String index(PERegion.Collection c, String indexName)
    {
        if (indexName == null || indexName.isEmpty())
            return c.m_indexes[0];
        for (String i : c.m_indexes)
            if (i.equalsIgnoreCase(indexName))
                return i;
        throw new VWException("vw.peengine.NoIndex", "{0} has no index {1}.", c.m_name, indexName);
    }

    /**
     * The items of the collection the user may see, in the index's order, between the first and last index values,
     * that match the filter. A user-centric queue holds the items bound to the user; items locked by another user
     * are left out unless asked for.
     */
    private List<PERegion.Item> select(PERegion.Collection c, String index, Object[] first, Object[] last, int flags,
            String filter, Object[] vars)
    {
        checkAccess(c, false);
        Predicate<Map<String, Object>> condition = PEFilter.parse(filter, c.m_fields, vars);
        List<PERegion.Item> rows = new ArrayList<>();
        for (PERegion.Item item : m_region.m_items)
        {
            Map<String, Object> v = item.m_values;
            Object key = v.get(index);
            Object lockUser = v.get("F_LockUser");
            if (m_region.holds(c, item) && condition.test(v)
                    && (c.m_queueType != VWQueue.QUEUE_USER_CENTRIC || c.m_kind != PERegion.QUEUE
                            || m_user.equalsIgnoreCase((String) v.get("F_BoundUser")))
                    && ((flags & READ_LOCKED) != 0 || lockUser == null || m_user.equalsIgnoreCase((String) lockUser))
                    && (first == null || first.length == 0 || within(key, first[0], (flags & MIN_INCLUSIVE) != 0, 1))
                    && (last == null || last.length == 0 || within(key, last[0], (flags & MAX_INCLUSIVE) != 0, -1)))
                rows.add(item);
        }
        rows.sort(Comparator.comparing(item -> key(item, index), PEEngine::compareKeys));
        return rows;
    }

    private static boolean within(Object value, Object bound, boolean inclusive, int side)
    {
        if (value == null)
            return false;
        int c = PEFilter.compare(value, bound) * side;
        return c > 0 || c == 0 && inclusive;
    }

    private static Object[] key(PERegion.Item item, String index)
    {
        return new Object[] { item.m_values.get(index), item.m_seq };
    }

    private static int compareKeys(Object[] a, Object[] b)
    {
        int c = a[0] == null ? (b[0] == null ? 0 : -1) : b[0] == null ? 1 : PEFilter.compare(a[0], b[0]);
        return c != 0 ? c : Long.compare((Long) a[1], (Long) b[1]);
    }

    /** Refuses a user who is not named, nor in a group named, in the collection's read (or write) security. */
    private void checkAccess(PERegion.Collection c, boolean write)
    {
        String[] allowed = write ? c.m_write : c.m_read;
        if (allowed.length == 0)
            return;
        for (String name : allowed)
            if (name.equalsIgnoreCase(m_user) || m_memberOf.computeIfAbsent(name.toLowerCase(),
                    g -> m_directory.isMemberOfGroup(m_user, name, 0L)))
                return;
        throw new VWException("vw.peengine.AccessDenied", "{0} may not {1} {2}.", m_user, write ? "change" : "read",
                c.m_name);
    }

    /** The work item of a queue or roster with that work object number, if the user may change it. */
    private PERegion.Item item(int queryType, int id, VWWorkObjectID wob)
    {
        PERegion.Collection c = m_region.collection(queryType, id);
        if (c.m_kind == PERegion.LOG)
            throw new VWException("vw.peengine.LogReadOnly", "The events of {0} cannot be changed.", c.m_name);
        checkAccess(c, true);
        for (PERegion.Item item : m_region.m_items)
            if (m_region.holds(c, item) && item.m_values.get("F_WobNum").equals(wob.getWorkObjectNumber()))
                return item;
        throw new VWException("vw.peengine.NoWorkItem", "{0} holds no work item {1}.", c.m_name, wob.getWorkObjectNumber());
    }

    public Object[] deleteWorkObject(int queryType, int id, VWWorkObjectID[] workObjectIds, boolean overrideLock,
            boolean ignoreErrors, boolean deleteChildren, boolean purge)
    {
        for (VWWorkObjectID wob : workObjectIds)
        {
            PERegion.Item item = item(queryType, id, wob);
            checkLock(item, overrideLock);
            m_region.m_items.remove(item);
        }
        return new Object[workObjectIds.length];
    }

    /** The launched workflow of the collection's work item with that number: its definition, work items and events. */
    public VWProcess getProcess(int queryType, int id, String workObjectNumber)
    {
        PERegion.Collection c = m_region.collection(queryType, id);
        checkAccess(c, false);
        String number = null;
        for (PERegion.Item item : m_region.m_items)
            if (m_region.holds(c, item) && workObjectNumber.equals(item.m_values.get("F_WobNum")))
                number = (String) item.m_values.get("F_WorkFlowNumber");
        Element definition = number == null ? null : m_region.m_workflows.get(number);
        if (definition == null)
            throw new VWException("vw.peengine.NoWorkflow", "{0} holds no work item {1} of a launched workflow.", c.m_name,
                    workObjectNumber);
        List<VWField[]> wobs = new ArrayList<>(), events = new ArrayList<>();
        List<String> queues = new ArrayList<>();
        for (PERegion.Item item : m_region.m_items)
            if (number.equals(item.m_values.get("F_WorkFlowNumber")))
            {
                VWField[] fields = item.m_values.entrySet().stream().map(e -> new VWField(e.getKey(), e.getValue()))
                        .toArray(VWField[]::new);
                (item.m_owner.m_kind == PERegion.LOG ? events : wobs).add(fields);
                if (item.m_owner.m_kind != PERegion.LOG)
                    queues.add(item.m_owner.m_name);
            }
        boolean canManageTrackers = true;
        try
        {
            checkAccess(m_region.collection(PERegion.QUEUE, TRACKER_QUEUE), true);
        }
        catch (VWException e)
        {
            canManageTrackers = false;
        }
        return new VWProcess(number, VWWorkflowDefinition.read(definition), wobs.toArray(new VWField[0][]),
                queues.toArray(new String[0]), events.toArray(new VWField[0][]), canManageTrackers);
    }

    /** Each item's lock owner; with lockIfUnlocked each is locked for the user first. */
    public Object[] getLockStatus(int queryType, int id, VWWorkObjectID[] workObjectIds, boolean lockIfUnlocked,
            boolean overrideLock)
    {
        Object[] owners = new Object[workObjectIds.length];
        for (int i = 0; i < owners.length; i++)
        {
            PERegion.Item item = item(queryType, id, workObjectIds[i]);
            if (lockIfUnlocked)
                lock(item, overrideLock);
            owners[i] = item.m_values.get("F_LockUser");
        }
        return owners;
    }

    /**
     * Saves each item's fields (F_Trackers names the trackers of its workflow) and comment, unlocks it, and with
     * dispatch sends it on to its workflow's next step.
     */
    public Object[] unlockSave(int queryType, int id, VWWorkObjectID[] workObjectIds, int saveType, VWField[][] fields,
            boolean dispatch, String comment, String subject, String stepName, boolean unlock, boolean overrideLock,
            boolean validate, boolean reportLocked, boolean checkVersion)
    {
        for (int i = 0; i < workObjectIds.length; i++)
        {
            PERegion.Item item = item(queryType, id, workObjectIds[i]);
            checkLock(item, overrideLock);
            if (saveType != IPECommands.SAVETYPE_NONE && fields != null)
                for (VWField f : fields[i])
                    if (f.getName().equals("F_Trackers"))
                        setTrackers(item, (String[]) f.getValue());
                    else
                        item.m_values.put(f.getName(), f.getValue());
            if (comment != null)
                item.m_values.put("F_Comment", comment);
            if (unlock || dispatch)
                item.m_values.remove("F_LockUser");
            if (dispatch)
                dispatch(item);
        }
        return new Object[workObjectIds.length];
    }

    /** Sends the item back to the queue it was taken from (F_SourceQueue), with the comment. */
    public void doReturn(int queryType, int id, VWWorkObjectID workObjectId, int stepId, VWField[] fields,
            String comment, String subject, boolean unlock, boolean overrideLock, boolean validate)
    {
        PERegion.Item item = item(queryType, id, workObjectId);
        checkLock(item, overrideLock);
        Object source = item.m_values.remove("F_SourceQueue");
        if (source == null)
            throw new VWException("vw.peengine.NoSourceQueue", "The work item {0} was not taken from another queue.",
                    workObjectId.getWorkObjectNumber());
        item.m_owner = m_region.collection(PERegion.QUEUE, (String) source);
        item.m_values.remove("F_BoundUser");
        if (comment != null)
            item.m_values.put("F_Comment", comment);
        if (unlock)
            item.m_values.remove("F_LockUser");
    }

    /** Locks the item for the user; a VWException when another user holds it (unless overrideLock). */
    private void lock(PERegion.Item item, boolean overrideLock)
    {
        checkLock(item, overrideLock);
        item.m_values.put("F_LockUser", m_user);
    }

    private void checkLock(PERegion.Item item, boolean overrideLock)
    {
        String owner = (String) item.m_values.get("F_LockUser");
        if (owner != null && !owner.equalsIgnoreCase(m_user) && !overrideLock)
            throw new VWException("vw.peengine.Locked", "The work item {0} is locked by {1}.", item.m_values.get("F_WobNum"), owner);
    }

    /** Makes the users named the trackers of the item's workflow: one tracker item each in the tracker queue. */
    private void setTrackers(PERegion.Item wob, String[] names)
    {
        PERegion.Collection trackers = m_region.collection(PERegion.QUEUE, TRACKER_QUEUE);
        checkAccess(trackers, true);
        Object number = wob.m_values.get("F_WorkFlowNumber");
        Set<String> users = new TreeSet<>(String.CASE_INSENSITIVE_ORDER), kept = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (String name : names)
        {
            String user = resolveUser(name);
            if (user == null)
                throw new VWException("vw.peengine.NotAUser", "{0} is not a user of the directory.", name);
            users.add(user);
        }
        m_region.m_items.removeIf(i -> i.m_owner == trackers && number.equals(i.m_values.get("F_WorkFlowNumber"))
                && !(users.contains(i.m_values.get("F_BoundUser")) && kept.add((String) i.m_values.get("F_BoundUser"))));
        for (String user : users)
            if (!kept.contains(user))
            {
                Map<String, Object> v = new HashMap<>();
                for (String f : new String[] { "F_Class", "F_Subject", "F_WorkFlowNumber" })
                    v.put(f, wob.m_values.get(f));
                v.put("F_StepName", TRACKER_QUEUE);
                v.put("F_BoundUser", user);
                v.put("F_EnqueueTime", new Date());
                m_region.addItem(trackers, v);
            }
    }

    /**
     * Completes the item's step, logging it, and moves the item along the first route whose condition holds: to a
     * step's queue; a system step is completed on the way; at the end of the map the item is done.
     */
    private void dispatch(PERegion.Item item)
    {
        Map<String, Object> v = item.m_values;
        Element launched = m_region.m_workflows.get(v.get("F_WorkFlowNumber"));
        if (launched == null)
            throw new VWException("vw.peengine.NotLaunched", "The work item {0} is not of a launched workflow.", v.get("F_WobNum"));
        VWWorkflowDefinition definition = VWWorkflowDefinition.read(launched);
        VWMapDefinition map = null;
        for (VWMapDefinition m : definition.getMaps())
            if (v.get("F_MapId").equals(m.getMapId()))
                map = m;
        VWMapNode node = map.getMapNode((Integer) v.get("F_StepId"));
        while (node != null)
        {
            if (definition.getEventLogName() != null)
            {
                Map<String, Object> e = new HashMap<>();
                for (String f : new String[] { "F_WobNum", "F_Class", "F_WorkFlowNumber" })
                    e.put(f, v.get(f));
                e.put("F_EventType", VWProcess.EVENT_STEP_COMPLETED);
                e.put("F_TimeStamp", new Date());
                e.put("F_UserName", m_user);
                e.put("F_Text", node.getName() + " completed");
                e.put("F_MapId", map.getMapId());
                e.put("F_StepId", node.getStepId());
                m_region.addItem(m_region.collection(PERegion.LOG, definition.getEventLogName()), e);
            }
            VWMapNode from = node;
            node = null;
            for (VWRouteDefinition r : map.getRoutes())
                if (node == null && r.getSourceStepId() == from.getStepId() && (r.getCondition() == null
                        || PEFilter.parse(r.getCondition(), m_region.m_types, new Object[0]).test(v)))
                    node = map.getMapNode(r.getDestinationStepId());
            if (node instanceof VWStepDefinition && ((VWStepDefinition) node).getQueueName() != null)
            {
                item.m_owner = m_region.collection(PERegion.QUEUE, ((VWStepDefinition) node).getQueueName());
                v.put("F_StepId", node.getStepId());
                v.put("F_StepName", node.getName());
                v.put("F_EnqueueTime", new Date());
                for (String f : new String[] { "F_SourceQueue", "F_Deadline" })
                    v.remove(f);
                return;
            }
        }
        m_region.m_items.remove(item);
    }

    /** Each name's user record: its stored one, a new unsaved one for a user who has none, null for others. */
    public VWEnvironmentData[] fetchUserInfo(String[] userNames)
    {
        VWEnvironmentData[] records = new VWEnvironmentData[userNames.length];
        for (int i = 0; i < records.length; i++)
        {
            String user = resolveUser(userNames[i]);
            VWEnvironmentData d = user == null ? null : m_region.m_users.get(user);
            records[i] = user == null ? null : d == null ? new VWEnvironmentData(user, m_region.securityId(user), null, 0, null)
                    : copy(d);
        }
        return records;
    }

    public void saveUserInfo(VWEnvironmentData userInfo)
    {
        m_region.m_users.put(userInfo.getUserName(), copy(userInfo));
    }

    /** The security ids of users and groups; a user without a record gets one. */
    public Long[] convertSecurityNamestoIds(String[] names, boolean ignoreErrors)
    {
        VWParticipant[] found = m_directory.fetchParticipants(null, names, 0L);
        Long[] ids = new Long[names.length];
        for (int i = 0; i < names.length; i++)
        {
            if (found[i] == null)
            {
                if (ignoreErrors)
                    continue;
                throw new VWException("vw.peengine.UnknownName", "{0} is not a user or group of the directory.", names[i]);
            }
            String name = found[i].getParticipantName();
            ids[i] = m_region.securityId(name);
            if (resolveUser(name) != null && !m_region.m_users.containsKey(name))
                m_region.m_users.put(name, new VWEnvironmentData(name, ids[i], null, 0, null));
        }
        return ids;
    }

    /** One page of the user records in name order, after the last record of the page before. */
    public VWEnvironmentDataQueryResults fetchUserEnvironmentRecords(int bufferSize, VWEnvironmentData lastRecord,
            boolean ascending)
    {
        List<VWEnvironmentData> all = new ArrayList<>(ascending ? m_region.m_users.values()
                : m_region.m_users.descendingMap().values());
        int from = lastRecord == null ? 0 : all.indexOf(m_region.m_users.get(lastRecord.getUserName())) + 1;
        int to = Math.min(all.size(), from + (bufferSize > 0 ? bufferSize : 200));
        VWEnvironmentData[] page = new VWEnvironmentData[to - from];
        for (int i = from; i < to; i++)
            page[i - from] = copy(all.get(i));
        return new VWEnvironmentDataQueryResults(page, to == all.size());
    }

    /** The directory's short name of the user, or null when the name is not a user. */
    private String resolveUser(String name)
    {
        VWParticipant p = m_directory.fetchParticipants(null, new String[] { name }, 0L)[0];
        return p == null || m_directory.fetchIsGroup(new String[] { name })[0] ? null : p.getParticipantName();
    }

    private static VWEnvironmentData copy(VWEnvironmentData d)
    {
        return new VWEnvironmentData(d.getUserName(), d.getUserId(), d.getEMailAddress(), d.getNotificationFlags(),
                d.getProxyUserName());
    }

    /**
     * Commits the region's configuration: each queue, roster and event log gets the exposed fields of its definition.
     * All definitions are checked before any is changed. Workflow definitions are not transferred here.
     */
    public VWTransferResult transfer(VWSystemConfigInfo configInfo, VWWorkflowDefinition workflowDefinition, String label,
            boolean validateOnly, boolean reinitialize, int flags)
    {
        if (workflowDefinition != null)
            throw new VWException("vw.peengine.NoWorkflowTransfer", "The engine stand-in transfers no workflow definitions.");
        List<Runnable> changes = new ArrayList<>();
        for (VWRosterDefinition d : configInfo.rosterDefinitions)
            changes.add(m_region.exposedFields(m_region.collection(PERegion.ROSTER, d.getName()), d.getFields()));
        for (VWQueueDefinition d : configInfo.queueDefinitions)
            changes.add(m_region.exposedFields(m_region.collection(PERegion.QUEUE, d.getName()), d.getFields()));
        for (VWLogDefinition d : configInfo.logDefinitions)
            changes.add(m_region.exposedFields(m_region.collection(PERegion.LOG, d.getName()), d.getFields()));
        if (!validateOnly)
            changes.forEach(Runnable::run);
        return new VWTransferResult();
    }

    /** The region's changes take effect at once, so work done in a caller's transaction and on its own are alike. */
    public void setParticipatesInTransaction(boolean participates)
    {
    }

    /**
     * Sets the changed properties of a case folder on every work item of the case (F_CaseFolder holds the folder's id)
     * whose queue exposes a field of that name; a text value is read as the field's type.
     */
    public void updateCaseWorkObjects(VWCEObjectInfo caseFolder)
    {
        for (PERegion.Item item : m_region.m_items)
            if (caseFolder.getObjectId().equalsIgnoreCase((String) item.m_values.get("F_CaseFolder")))
                for (Map.Entry<String, Object> p : caseFolder.getProperties().entrySet())
                {
                    Integer type = item.m_owner.m_fields.get(p.getKey());
                    if (type != null)
                        item.m_values.put(p.getKey(), p.getValue() instanceof String ? PERegion.value(type, (String) p.getValue())
                                : p.getValue());
                }
    }

    /**
     * Each work item's fields, locked for the user first when asked; a step element's also its step's responses
     * (F_Responses) and parameters (F_Parameters), as the region's <step> of its work class and step name gives them.
     */
    public Object[] getWorkElementFields(int queryType, int id, VWWorkObjectID[] workObjectIds, int resultType,
            boolean lock, boolean overrideLock, boolean includeSystemFields, int stepId, int flags)
    {
        Object[] result = new Object[workObjectIds.length];
        for (int i = 0; i < result.length; i++)
        {
            PERegion.Item item = item(queryType, id, workObjectIds[i]);
            if (lock)
                lock(item, overrideLock);
            Map<String, Object> values = new HashMap<>(item.m_values);
            values.putIfAbsent("F_Comment", null);
            if (resultType == IPECommands.RESULTTYPE_STEPELEMENT)
            {
                Element step = m_region.m_steps.get(values.get("F_Class") + "/" + values.get("F_StepName"));
                List<VWParameter> parameters = new ArrayList<>();
                for (Element p : step == null ? List.<Element>of() : PERegion.children(step, "parameter"))
                    parameters.add(new VWParameter(p.getAttribute("name"), m_region.m_types.get(p.getAttribute("name")),
                            Integer.parseInt(p.getAttribute("mode")), p.getAttribute("description"),
                            values.get(p.getAttribute("name"))));
                values.put("F_Responses", step == null || !step.hasAttribute("responses") ? null
                        : step.getAttribute("responses").split(","));
                values.put("F_Parameters", parameters.toArray(new VWParameter[0]));
            }
            result[i] = values.entrySet().stream().map(e -> new VWField(e.getKey(), e.getValue())).toArray(VWField[]::new);
        }
        return result;
    }
}
