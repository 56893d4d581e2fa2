// Stand-in for the Process Engine (the workflow server): a region's queues, rosters, event logs, work classes, work items, events and user records, read once from the data file.
package peengine;

import filenet.vw.api.VWException;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.server.VWEnvironmentData;

import java.io.FileInputStream;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The data file is named by the system property filenet.pe.data, else it is the class-path resource pe-data.xml.
 */
class PERegion
{
    static final int ROSTER = 1, QUEUE = 2, LOG = 3;

    /** The system fields of the items of queues, rosters and event logs, with their types. */
    private static final String[] SYSTEM_FIELDS = {
        "F_WobNum:string,F_Class:string,F_Subject:string",
        "F_WobNum:string,F_Fifo:int,F_Class:string,F_Subject:string,F_StepName:string,F_BoundUser:string,"
            + "F_LockUser:string,F_EnqueueTime:time",
        "F_Seq:int,F_EventType:int,F_TimeStamp:time,F_WobNum:string,F_Class:string,F_UserName:string,F_Text:string" };

    private static final Map<String, PERegion> s_regions = new HashMap<>();

    /** The fields of a launched workflow's work items and events: the first two are system fields of every queue. */
    static final String WORKFLOW_FIELDS = "F_WorkFlowNumber:string,F_Comment:string,F_MapId:int,F_StepId:int,"
        + "F_SourceQueue:string,F_Deadline:time";

    /** The field of a case's work items: the id of the case folder in the Content Engine. */
    static final String CASE_FIELDS = "F_CaseFolder:string";

    /** A queue, roster or event log. */
    static class Collection
    {
        int m_kind;
        int m_id;
        int m_queueType;
        String m_name;
        String[] m_read;
        String[] m_write;
        String[] m_indexes;
        final Map<String, Integer> m_fields = new LinkedHashMap<>();
        /** The committed exposed fields (lengths, value providers, case-event flags) by name. */
        final Map<String, VWExposedFieldDefinition> m_exposed = new HashMap<>();
        /** A component queue's operations. */
        final List<VWOperationDefinition> m_operations = new ArrayList<>();
    }

    /** A work item (owned by a queue) or an event (owned by a log). */
    static class Item
    {
        Collection m_owner;
        long m_seq;
        final Map<String, Object> m_values = new HashMap<>();
    }

    final String m_connectionPoint;
    final int m_number;
    final int m_securityType;
    final List<Collection> m_collections = new ArrayList<>();
    /** Work class name: the roster of its items. */
    final Map<String, String> m_classRosters = new LinkedHashMap<>();
    /** Work class name: the work class it is based on (WorkObjectEx unless it names one). */
    final Map<String, String> m_classBases = new HashMap<>();
    /** The type of every field: system fields and the work classes' data fields. */
    final Map<String, Integer> m_types = new HashMap<>();
    final List<Item> m_items = new ArrayList<>();
    final TreeMap<String, VWEnvironmentData> m_users = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Security ids of the users and groups the region has resolved. */
    final Map<String, Long> m_ids = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    long m_nextSeq = 1;
    /** The region's element of the data file (its SLAs, work schedules and region fields). */
    final Element m_element;
    /** Workflow number: the launched workflow's definition (an XPDL WorkflowProcess). */
    final Map<String, Element> m_workflows = new HashMap<>();
    /** The steps of the work classes (their responses and parameters) by "work class/step name". */
    final Map<String, Element> m_steps = new HashMap<>();

    /** The region of the connection point. */
    static synchronized PERegion get(String connectionPoint, int number)
    {
        String file = System.getProperty("filenet.pe.data");
        String key = file + "|" + connectionPoint + "|" + number;
        PERegion region = s_regions.get(key);
        if (region == null)
        {
            Element root;
            try (InputStream in = file != null ? new FileInputStream(file)
                    : PERegion.class.getResourceAsStream("/pe-data.xml"))
            {
                root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            }
            catch (Exception e)
            {
                throw new VWException(e);
            }
            for (Element r : children(root, "region"))
                if (r.getAttribute("connectionPoint").equalsIgnoreCase(connectionPoint)
                        && Integer.parseInt(r.getAttribute("number")) == number)
                    region = new PERegion(r);
            if (region == null)
                throw new VWException("vw.peengine.NoRegion", "The engine serves no region {1} of connection point {0}.",
                        connectionPoint, number);
            s_regions.put(key, region);
        }
        return region;
    }

    private PERegion(Element r)
    {
        m_element = r;
        m_connectionPoint = r.getAttribute("connectionPoint");
        m_number = Integer.parseInt(r.getAttribute("number"));
        m_securityType = Integer.parseInt(r.getAttribute("securityType"));
        for (String sys : SYSTEM_FIELDS)
            parseFields(sys, m_types);
        parseFields(WORKFLOW_FIELDS, m_types);
        parseFields(CASE_FIELDS, m_types);
        for (Element e : children(r, "workClass"))
        {
            m_classRosters.put(e.getAttribute("name"), e.getAttribute("roster"));
            m_classBases.put(e.getAttribute("name"), e.hasAttribute("base") ? e.getAttribute("base") : "WorkObjectEx");
            parseFields(e.getAttribute("fields"), m_types);
        }
        String[] kinds = { "roster", "queue", "log" };
        for (int kind = ROSTER; kind <= LOG; kind++)
        {
            int id = 0;
            for (Element e : children(r, kinds[kind - 1]))
            {
                Collection c = new Collection();
                c.m_kind = kind;
                c.m_id = id++;
                c.m_name = e.getAttribute("name");
                c.m_queueType = "user".equals(e.getAttribute("type")) ? VWQueue.QUEUE_USER_CENTRIC
                        : "system".equals(e.getAttribute("type")) ? VWQueue.QUEUE_SYSTEM : VWQueue.QUEUE_PROCESS;
                c.m_read = list(e.getAttribute("read"));
                c.m_write = list(e.getAttribute("write"));
                c.m_indexes = list(e.getAttribute("index"));
                parseFields(SYSTEM_FIELDS[kind - 1], c.m_fields);
                if (kind == QUEUE)
                    parseFields(WORKFLOW_FIELDS.substring(0, WORKFLOW_FIELDS.indexOf(",F_MapId")), c.m_fields);
                for (String f : list(e.getAttribute("fields")))
                    c.m_fields.put(f, type(f));
                for (Element o : children(e, "operation"))
                    c.m_operations.add(operation(o));
                m_collections.add(c);
                for (Element i : children(e, kind == LOG ? "event" : "item"))
                    m_items.add(newItem(c, i.getAttributes()));
            }
        }
        for (Element s : children(r, "step"))
            m_steps.put(s.getAttribute("workClass") + "/" + s.getAttribute("name"), s);
        for (Element w : children(r, "workflow"))
            m_workflows.put(w.getAttribute("number"), children(w, "WorkflowProcess").get(0));
        for (Element u : children(r, "user"))
        {
            String name = u.getAttribute("name");
            m_users.put(name, new VWEnvironmentData(name, securityId(name), u.getAttribute("email"),
                    Integer.parseInt(u.getAttribute("notificationFlags")), u.hasAttribute("proxy")
                            ? u.getAttribute("proxy") : null));
        }
    }

    private Item newItem(Collection owner, NamedNodeMap attributes)
    {
        Item item = new Item();
        item.m_owner = owner;
        item.m_seq = m_nextSeq++;
        for (int k = 0; k < attributes.getLength(); k++)
        {
            Node a = attributes.item(k);
            item.m_values.put(a.getNodeName(), value(type(a.getNodeName()), a.getNodeValue()));
        }
        item.m_values.put(owner.m_kind == LOG ? "F_Seq" : "F_Fifo", (int) item.m_seq);
        item.m_values.putIfAbsent("F_WobNum", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        return item;
    }

    /** A new item of the collection with the values, added to the region. */
    Item addItem(Collection owner, Map<String, Object> values)
    {
        Item item = new Item();
        item.m_owner = owner;
        item.m_seq = m_nextSeq++;
        item.m_values.putAll(values);
        item.m_values.put(owner.m_kind == LOG ? "F_Seq" : "F_Fifo", (int) item.m_seq);
        item.m_values.putIfAbsent("F_WobNum", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        m_items.add(item);
        return item;
    }

    private int type(String field)
    {
        Integer type = m_types.get(field);
        if (type == null)
            throw new VWException("vw.peengine.UnknownField", "The data file names an unknown field {0}.", field);
        return type;
    }

    long securityId(String name)
    {
        return m_ids.computeIfAbsent(name, n -> (long) m_ids.size() + 1001);
    }

    Collection collection(int kind, int id)
    {
        for (Collection c : m_collections)
            if (c.m_kind == kind && c.m_id == id)
                return c;
        throw new VWException("vw.peengine.NoCollection", "There is no {0} with the id {1}.", kindName(kind), id);
    }

    Collection collection(int kind, String name)
    {
        for (Collection c : m_collections)
            if (c.m_kind == kind && c.m_name.equalsIgnoreCase(name))
                return c;
        throw new VWException("vw.peengine.NoCollection", "There is no {0} named {1}.", kindName(kind), name);
    }

    static String kindName(int kind)
    {
        return kind == QUEUE ? "queue" : kind == ROSTER ? "roster" : "event log";
    }

    /** Whether the item belongs to the collection: a queue's or log's own items, a roster's work classes' items. */
    boolean holds(Collection c, Item item)
    {
        return c.m_kind == ROSTER ? item.m_owner.m_kind == QUEUE
                && c.m_name.equalsIgnoreCase(m_classRosters.get(item.m_values.get("F_Class"))) : item.m_owner == c;
    }

    Object definition(Collection c)
    {
        VWExposedFieldDefinition[] fields = new VWExposedFieldDefinition[c.m_fields.size()];
        int i = 0;
        for (Map.Entry<String, Integer> f : c.m_fields.entrySet())
            fields[i++] = copy(c.m_exposed.getOrDefault(f.getKey(), new VWExposedFieldDefinition(f.getKey(), f.getValue(), 0)));
        return c.m_kind == QUEUE ? new VWQueueDefinition(c.m_name, c.m_id, c.m_read, c.m_write, fields, c.m_indexes,
                c.m_operations.toArray(new VWOperationDefinition[0])) : c.m_kind == ROSTER ? new VWRosterDefinition(c.m_name, c.m_id, c.m_read, c.m_write,
                fields, c.m_indexes) : new VWLogDefinition(c.m_name, c.m_id, c.m_read, c.m_write, fields, c.m_indexes);
    }

    static Object value(int type, String s)
    {
        switch (type)
        {
            case VWFieldType.FIELD_TYPE_INT: return Integer.valueOf(s);
            case VWFieldType.FIELD_TYPE_BOOLEAN: return Boolean.valueOf(s);
            case VWFieldType.FIELD_TYPE_FLOAT: return Double.valueOf(s);
            case VWFieldType.FIELD_TYPE_TIME: return Date.from(LocalDateTime.parse(s).atZone(ZoneId.systemDefault()).toInstant());
            default: return s;
        }
    }

    /** An operation of a component queue: its name and its parameters ("name:type,...", each read by the operation). */
    private static VWOperationDefinition operation(Element e)
    {
        Map<String, Integer> types = new LinkedHashMap<>();
        parseFields(e.getAttribute("params"), types);
        List<VWParameterDefinition> params = new ArrayList<>();
        for (Map.Entry<String, Integer> t : types.entrySet())
            params.add(new VWParameterDefinition(t.getKey(), VWModeType.MODE_TYPE_IN, null, t.getValue(), false));
        return new VWOperationDefinition(e.getAttribute("name"), params.toArray(new VWParameterDefinition[0]));
    }

    /** Reads "name:type,..." (type int, string, boolean, float or time) into the map. */
    private static void parseFields(String spec, Map<String, Integer> into)
    {
        for (String f : list(spec))
        {
            String[] nt = f.split(":");
            into.put(nt[0], VWFieldType.stringToType(nt[1]));
        }
    }

    private static String[] list(String s)
    {
        return s.trim().isEmpty() ? new String[0] : s.trim().split("\\s*,\\s*");
    }

    static List<Element> children(Element parent, String name)
    {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++)
            if (nodes.item(i).getParentNode() == parent)
                list.add((Element) nodes.item(i));
        return list;
    }

    private static VWExposedFieldDefinition copy(VWExposedFieldDefinition f)
    {
        VWExposedFieldDefinition copy = new VWExposedFieldDefinition(f.getName(), f.getFieldType(), f.getLength());
        copy.setValueProvider(f.getValueProvider());
        copy.setCaseEventUpdateEnabled(f.isCaseEventUpdateEnabled());
        return copy;
    }

    /**
     * Checks a definition's exposed fields for the collection (names valid and distinct, types known, lengths not
     * negative) and returns the change that makes its user fields those, after its system fields.
     */
    Runnable exposedFields(Collection c, VWExposedFieldDefinition[] fields)
    {
        Map<String, Integer> types = new LinkedHashMap<>();
        parseFields(SYSTEM_FIELDS[c.m_kind - 1], types);
        Map<String, VWExposedFieldDefinition> exposed = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (VWExposedFieldDefinition f : fields)
        {
            if (f.isSystemField())
                continue;
            if (!VWFieldType.isValidName(f.getName()) || exposed.containsKey(f.getName())
                    || !VWFieldType.isValid(f.getFieldType()) || f.getLength() < 0)
                throw new VWException("vw.peengine.InvalidExposedField", "The field {1} of {0} cannot be exposed.",
                        c.m_name, f.getName());
            types.put(f.getName(), f.getFieldType());
            exposed.put(f.getName(), copy(f));
        }
        return () ->
        {
            c.m_fields.clear();
            c.m_fields.putAll(types);
            c.m_exposed.clear();
            c.m_exposed.putAll(exposed);
        };
    }
}
