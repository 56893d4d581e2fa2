/*
 * Models one workflow in memory and converts it to and from an XPDL WorkflowProcess element. Its
 * lists of fields, parameters, maps, schemas and partner links are filled by read and written back
 * by toXPDL, with the main map kept at index 0 of the map list and written outside the
 * ActivitySets. clone reuses that pair, writing the workflow out and parsing it back, so a copy
 * holds exactly what toXPDL writes and read parses. The transient collection back-link, when set,
 * lets renames be checked against sibling workflows and reported to the collection.
 */
package filenet.vw.api;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Element;

/**
 * A workflow (an XPDL WorkflowProcess): its data fields, parameters, maps (the first is the main map), XML schemas
 * and partner links, its subject, the work class it is based on, and the roster and event log it uses.
 */
public class VWWorkflowDefinition implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;

    /**
     * A new workflow gets a random UUID in upper case wrapped in braces; read replaces it with the
     * file's Id attribute, which is how clone keeps the identity.
     */
    private String m_id = "{" + UUID.randomUUID().toString().toUpperCase() + "}";
    private String m_name;
    private String m_description;
    private String m_subject;
    private String m_baseWorkClassName;
    private String m_rosterName;
    private String m_eventLogName;
    private ArrayList<VWFieldDefinition> m_fields = new ArrayList<VWFieldDefinition>();
    private ArrayList<VWParameterDefinition> m_parameters = new ArrayList<VWParameterDefinition>();
    private ArrayList<VWMapDefinition> m_maps = new ArrayList<VWMapDefinition>();
    private ArrayList<VWSchema> m_schemas = new ArrayList<VWSchema>();
    private ArrayList<VWPartnerLinkDefinition> m_partnerLinks = new ArrayList<VWPartnerLinkDefinition>();
    /** The collection that holds the workflow, for looking up the workflows it is based on. */
    transient VWWorkflowCollectionDefinition m_collection;

    VWWorkflowDefinition()
    {
    }

    /** The workflow's identity in its collection; it stays when the workflow is renamed or cloned. */
    String getId()
    {
        return m_id;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name) throws VWException
    {
        // The name is checked for validity first, then for a clash with another workflow in the
        // same collection; renaming to the current name passes because the match found is this
        // very object.
        if (!VWFieldType.isValidName(name))
            throw new VWException("vw.api.VWWorkflowDefinitionInvalidName", "The workflow name \"{0}\" is invalid.", name);
        if (m_collection != null && m_collection.getWorkflow(name) != null && m_collection.getWorkflow(name) != this)
            throw new VWException("vw.api.VWWorkflowDefinitionNameInUse", "The collection already has a workflow named \"{0}\".", name);
        // The collection is told before m_name changes, since it compares the old name with its
        // main workflow name. A workflow with no collection, such as a fresh clone, skips both
        // collection steps.
        if (m_collection != null)
            m_collection.workflowRenamed(m_name, name);
        m_name = name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    /** The expression that gives a work item's subject. */
    public String getSubject()
    {
        return m_subject;
    }

    public void setSubject(String subject)
    {
        m_subject = subject;
    }

    /** The work class this workflow is based on (inherits from), or null. */
    public String getBaseWorkClassName()
    {
        return m_baseWorkClassName;
    }

    public void setBaseWorkClassName(String name)
    {
        m_baseWorkClassName = name;
    }

    public String getEventLogName()
    {
        return m_eventLogName;
    }

    public VWFieldDefinition[] getFields() throws VWException
    {
        return m_fields.toArray(new VWFieldDefinition[0]);
    }

    public VWFieldDefinition getField(String name)
    {
        for (VWFieldDefinition f : m_fields)
            if (f.getName().equals(name))
                return f;
        return null;
    }

    /** Adds a data field whose initial value is the given expression. */
    public VWFieldDefinition createFieldUsingString(String name, String value, int type, boolean isArray) throws VWException
    {
        // Duplicate field names are rejected.
        if (getField(name) != null)
            throw new VWException("vw.api.VWWorkflowDefinitionFieldExists", "The workflow \"{0}\" already has a field \"{1}\".", m_name, name);
        VWFieldDefinition f = new VWFieldDefinition(name, value, type, isArray);
        m_fields.add(f);
        return f;
    }

    /** The workflow's parameters (given when it is launched). */
    public VWParameterDefinition[] getParameters()
    {
        return m_parameters.toArray(new VWParameterDefinition[0]);
    }

    public VWMapDefinition getMainMap()
    {
        // The main map is whatever sits first in the list; read places it there, and toXPDL writes
        // the first map as the main one.
        return m_maps.isEmpty() ? null : m_maps.get(0);
    }

    public VWMapDefinition[] getMaps()
    {
        return m_maps.toArray(new VWMapDefinition[0]);
    }

    public VWMapDefinition getMap(String name)
    {
        for (VWMapDefinition m : m_maps)
            if (m.getName().equals(name))
                return m;
        return null;
    }

    /** Removes a submap; the main map stays. */
    public void removeMap(String name) throws VWException
    {
        VWMapDefinition map = getMap(name);
        // Compared by reference, so the main map is refused even though it exists, with the same
        // error as an unknown name.
        if (map == null || map == getMainMap())
            throw new VWException("vw.api.VWWorkflowDefinitionMapNotRemovable", "The workflow \"{0}\" has no submap \"{1}\".", m_name, name);
        m_maps.remove(map);
    }

    public VWSchema[] getSchemas()
    {
        return m_schemas.toArray(new VWSchema[0]);
    }

    public VWSchema getSchema(String name)
    {
        for (VWSchema s : m_schemas)
            if (s.getName().equals(name))
                return s;
        return null;
    }

    public VWPartnerLinkDefinition[] getPartnerLinks()
    {
        return m_partnerLinks.toArray(new VWPartnerLinkDefinition[0]);
    }

    /** A deep copy (with the same identity). */
    @Override
    public Object clone()
    {
        // The wrapper Package declares both namespaces because toXPDL writes fn-prefixed elements
        // without declaring the prefix itself.
        StringBuffer b = new StringBuffer("<Package xmlns=\"" + VWXMLHandler.XPDL_NS + "\" xmlns:fn=\"" + VWXMLHandler.FN_NS + "\">\n");
        toXPDL(b, "");
        b.append("</Package>");
        Element pkg = VWXMLHandler.parse(new ByteArrayInputStream(b.toString().getBytes(StandardCharsets.UTF_8)));
        // The copy is a fresh object built from the parsed XML, and its collection back-link is
        // null until it is added or replaced into a collection.
        return read(VWXMLHandler.child(pkg, "WorkflowProcess"));
    }

    /**
     * Adds to the context an error for each queue, roster, event log and Content Engine class the workflow names
     * that does not exist.
     */
    void validate(VWValidationContext ctx)
    {
        // Index 0 is the roster and index 1 the event log; a null name is skipped, and a lookup
        // that throws VWException becomes an error naming the workflow and the missing object.
        String[] names = { m_rosterName, m_eventLogName };
        for (int i = 0; i < 2; i++)
            try
            {
                if (names[i] != null && i == 0)
                    ctx.getRosterDefinition(names[i]);
                else if (names[i] != null)
                    ctx.getLogDefinition(names[i]);
            }
            catch (VWException e)
            {
                ctx.addValidationError(new VWValidationError(VWValidationError.VALIDATION_TYPE_WORKFLOW, VWValidationError.VALIDATION_LEVEL_ERROR,
                    m_name, names[i], e.getMessage(), null));
            }
        for (VWFieldDefinition f : m_fields)
        {
            // Only GUID fields with a required class are checked against Content Engine classes;
            // here a missing class shows as a null result, not an exception.
            if (f.getFieldType() != VWFieldType.FIELD_TYPE_GUID || f.getRequiredClass() == null)
                continue;
            if (ctx.getCEClassDefinition(f.getRequiredClass()) == null)
                ctx.addValidationError(new VWValidationError(VWValidationError.VALIDATION_TYPE_FIELD, VWValidationError.VALIDATION_LEVEL_ERROR,
                    f.getName(), f.getRequiredClass().toString(), new VWException("vw.api.VWWorkflowDefinitionCEClassNotFound",
                    "The Content Engine class {0} of field \"{1}\" does not exist.", f.getRequiredClass(), f.getName()).getMessage(), null));
        }
        for (VWMapDefinition map : m_maps)
            for (VWMapNode n : map.getMapNodes())
            {
                // Only step nodes carry a queue name; other map nodes yield null and are skipped.
                // The error records the map name and step id so it can be traced to the node.
                String queue = n instanceof VWStepDefinition ? ((VWStepDefinition)n).getQueueName() : null;
                try
                {
                    if (queue != null)
                        ctx.getQueueDefinition(queue);
                }
                catch (VWException e)
                {
                    ctx.addValidationError(new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP, VWValidationError.VALIDATION_LEVEL_ERROR,
                        n.getName(), queue, e.getMessage(), map.getName(), n.getStepId()));
                }
            }
    }

    /** Writes the workflow as an XPDL WorkflowProcess (the fn: prefix must be declared around it). */
    public void toXPDL(StringBuffer b, String indent)
    {
        // Three nested indent levels: the process children, their contents, and the contents of
        // each activity set or extended attribute.
        String in = indent + "\t", in2 = in + "\t", in3 = in2 + "\t";
        b.append(indent).append("<WorkflowProcess").append(VWXMLHandler.attr("Id", m_id)).append(VWXMLHandler.attr("Name", m_name)).append(">\n");
        b.append(in).append("<ProcessHeader>").append(VWXMLHandler.elem("Description", m_description)).append("</ProcessHeader>\n");
        b.append(in).append("<FormalParameters>\n");
        for (VWParameterDefinition p : m_parameters)
            p.toXPDL(b, in2, true);
        b.append(in).append("</FormalParameters>\n").append(in).append("<DataFields>\n");
        for (VWFieldDefinition f : m_fields)
            f.toXPDL(b, in2);
        b.append(in).append("</DataFields>\n").append(in).append("<ActivitySets>\n");
        // subList starts at 1 to skip the main map, which is written separately below, and
        // Math.min keeps it valid for an empty list. With three maps, maps 1 and 2 become
        // ActivitySets; with none, subList(0, 0) writes nothing.
        for (VWMapDefinition m : m_maps.subList(Math.min(1, m_maps.size()), m_maps.size()))
        {
            b.append(in2).append("<ActivitySet").append(VWXMLHandler.attr("Id", m.getMapId())).append(VWXMLHandler.attr("Name", m.getName())).append(">\n");
            m.toXPDL(b, in3);
            b.append(in2).append("</ActivitySet>\n");
        }
        b.append(in).append("</ActivitySets>\n");
        VWMapDefinition main = getMainMap();
        // The main map is written directly inside the WorkflowProcess, and its id and name go into
        // extended attributes so read can rebuild it as the first map.
        if (main != null)
            main.toXPDL(b, in);
        b.append(in).append("<ExtendedAttributes>\n");
        VWXMLHandler.ext(b, in2, "Subject", m_subject);
        VWXMLHandler.ext(b, in2, "BaseWorkClass", m_baseWorkClassName);
        VWXMLHandler.ext(b, in2, "Roster", m_rosterName);
        VWXMLHandler.ext(b, in2, "EventLog", m_eventLogName);
        if (main != null)
        {
            VWXMLHandler.ext(b, in2, "MainMapId", main.getMapId());
            VWXMLHandler.ext(b, in2, "MainMapName", main.getName());
        }
        // The TypeDeclarations and PartnerLinks wrappers are written even when their lists are
        // empty.
        b.append(in2).append("<ExtendedAttribute Name=\"TypeDeclarations\">\n");
        for (VWSchema s : m_schemas)
            s.toXPDL(b, in3);
        b.append(in2).append("</ExtendedAttribute>\n").append(in2).append("<ExtendedAttribute Name=\"PartnerLinks\">\n");
        for (VWPartnerLinkDefinition p : m_partnerLinks)
            p.toXPDL(b, in3);
        b.append(in2).append("</ExtendedAttribute>\n").append(in).append("</ExtendedAttributes>\n").append(indent).append("</WorkflowProcess>\n");
    }

    /** Reads an XPDL WorkflowProcess element. */
    public static VWWorkflowDefinition read(Element e)
    {
        VWWorkflowDefinition w = new VWWorkflowDefinition();
        Map<String, Element> ext = VWXMLHandler.extAttrs(e);
        // The Id read here becomes the workflow's identity, replacing the random one, which lets
        // replaceWorkflow match a copy to its original.
        w.m_id = e.getAttribute("Id");
        w.m_name = e.getAttribute("Name");
        w.m_description = VWXMLHandler.text(VWXMLHandler.child(e, "ProcessHeader"), "Description");
        w.m_subject = VWXMLHandler.extValue(ext, "Subject");
        w.m_baseWorkClassName = VWXMLHandler.extValue(ext, "BaseWorkClass");
        w.m_rosterName = VWXMLHandler.extValue(ext, "Roster");
        w.m_eventLogName = VWXMLHandler.extValue(ext, "EventLog");
        for (Element p : VWXMLHandler.children(e, "FormalParameters", "FormalParameter"))
            w.m_parameters.add(VWParameterDefinition.read(p, true));
        for (Element f : VWXMLHandler.children(e, "DataFields", "DataField"))
            w.m_fields.add(VWFieldDefinition.read(f));
        // Without a MainMapId attribute no main map is read, and the first ActivitySet then
        // becomes the main map by position.
        String mainId = VWXMLHandler.extValue(ext, "MainMapId");
        if (mainId != null)
            w.m_maps.add(VWMapDefinition.read(e, Integer.parseInt(mainId), VWXMLHandler.extValue(ext, "MainMapName")));
        for (Element s : VWXMLHandler.children(e, "ActivitySets", "ActivitySet"))
            w.m_maps.add(VWMapDefinition.read(s, Integer.parseInt(s.getAttribute("Id")), s.getAttribute("Name")));
        for (Element s : VWXMLHandler.children(ext.get("TypeDeclarations"), "TypeDeclaration"))
            w.m_schemas.add(VWSchema.read(s));
        for (Element p : VWXMLHandler.children(ext.get("PartnerLinks"), "PartnerLink"))
            w.m_partnerLinks.add(VWPartnerLinkDefinition.read(p));
        return w;
    }
}
