/*
 * Models a workflow collection in memory and converts it to and from an XPDL Package document.
 * read parses the package, builds each workflow and links it back to the collection, and keeps raw
 * extension sections until an extension of the same type registers; toXPDL writes workflows,
 * header values and extension sections back out. Membership is kept by name: add rejects
 * duplicates, replace matches by identity then name, and renames are reported back so the main
 * workflow name follows them.
 */
package filenet.vw.api;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * A workflow collection: the workflows of an XPDL Package, the main one, and the sections kept by registered
 * collection extensions (e.g. the simulation scenarios).
 */
public final class VWWorkflowCollectionDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Where the collection comes from: made in memory, or read from XPDL. */
    public static final int SOURCE_NEW = 0;
    public static final int SOURCE_XPDL = 1;

    private String m_name;
    private String m_description;
    private String m_authorTool;
    /**
     * Set to SOURCE_XPDL only by read; a collection built with the constructor stays SOURCE_NEW.
     */
    private int m_source = SOURCE_NEW;
    private String m_applicationSpaceName;
    /**
     * Stored as a name, not a reference, so getMainWorkflow looks it up each time and it must
     * follow renames and replacements.
     */
    private String m_mainWorkflowName;
    private final ArrayList<VWWorkflowDefinition> m_workflows = new ArrayList<VWWorkflowDefinition>();
    private final HashMap<Integer, IVWCollectionExtension> m_extensions = new HashMap<Integer, IVWCollectionExtension>();
    // the extension sections read from the file, until their extension registers
    private transient Map<Integer, Element> m_extensionNodes = new HashMap<Integer, Element>();

    public VWWorkflowCollectionDefinition()
    {
    }

    public static VWWorkflowCollectionDefinition read(InputStream in) throws VWException
    {
        Element pkg = VWXMLHandler.parse(in);
        // Only the root's local name is checked, so a Package root in any namespace is accepted.
        if (!"Package".equals(pkg.getLocalName()))
            throw new VWException("vw.api.VWWorkflowCollectionDefinitionNotXPDL", "The file is not an XPDL package: its root is {0}.", pkg.getLocalName());
        VWWorkflowCollectionDefinition c = new VWWorkflowCollectionDefinition();
        Map<String, Element> ext = VWXMLHandler.extAttrs(pkg);
        c.m_name = VWXMLHandler.attr(pkg, "Name");
        c.m_description = VWXMLHandler.text(VWXMLHandler.child(pkg, "PackageHeader"), "Description");
        c.m_source = SOURCE_XPDL;
        c.m_authorTool = VWXMLHandler.extValue(ext, "AuthorTool");
        c.m_applicationSpaceName = VWXMLHandler.extValue(ext, "ApplicationSpace");
        c.m_mainWorkflowName = VWXMLHandler.extValue(ext, "MainWorkflow");
        for (Element w : VWXMLHandler.children(pkg, "WorkflowProcesses", "WorkflowProcess"))
            c.m_workflows.add(VWWorkflowDefinition.read(w));
        // Back-links are set after all workflows are read, giving each the collection it later
        // uses for rename checks and notifications.
        for (VWWorkflowDefinition w : c.m_workflows)
            w.m_collection = c;
        // An extended attribute named Extension plus a number holds an extension's section: the
        // 9-character prefix is cut off, so Extension3 is stored under type 3, and a non-numeric
        // suffix makes Integer.valueOf throw NumberFormatException. Only the first child element
        // of the attribute is kept.
        for (Map.Entry<String, Element> e : ext.entrySet())
            if (e.getKey().startsWith("Extension"))
                c.m_extensionNodes.put(Integer.valueOf(e.getKey().substring(9)), filenet.vw.base.VWXMLWrapper.getChildElements(e.getValue())[0]);
        return c;
    }

    public void write(OutputStream out) throws VWException
    {
        // The whole document is built in memory before anything reaches the stream, so a
        // VWException from toXPDL writes nothing.
        StringBuffer b = new StringBuffer();
        toXPDL(b);
        try
        {
            Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
            w.write(b.toString());
            // The writer is flushed but not closed, so the caller keeps ownership of the stream
            // and must close it.
            w.flush();
        }
        catch (Exception e)
        {
            VWException ex = new VWException("vw.api.VWWorkflowCollectionDefinitionWriteError", "The workflow collection cannot be written: {0}", e.getMessage());
            ex.setCause(e);
            throw ex;
        }
    }

    /** Writes the collection to a file; the session is not needed to write the definitions. */
    public void exportToFile(String fileName, VWSession session) throws VWException
    {
        // The file is closed by try-with-resources; an IOException from opening or closing it is
        // wrapped like write's own errors, and a VWException thrown by write passes through
        // unchanged.
        try (OutputStream out = new FileOutputStream(fileName))
        {
            write(out);
        }
        catch (java.io.IOException e)
        {
            VWException ex = new VWException("vw.api.VWWorkflowCollectionDefinitionWriteError", "The workflow collection cannot be written: {0}", e.getMessage());
            ex.setCause(e);
            throw ex;
        }
    }

    public void toXPDL(StringBuffer b) throws VWException
    {
        // The package name serves as both its Id and Name attribute; the fn prefix is declared
        // here for the workflows, which use it without declaring it.
        b.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Package xmlns=\"").append(VWXMLHandler.XPDL_NS).append("\" xmlns:fn=\"")
            .append(VWXMLHandler.FN_NS).append('"').append(VWXMLHandler.attr("Id", m_name)).append(VWXMLHandler.attr("Name", m_name)).append(">\n");
        b.append("\t<PackageHeader><XPDLVersion>2.1</XPDLVersion><Vendor>FileNet</Vendor><Created/>")
            .append(VWXMLHandler.elem("Description", m_description)).append("</PackageHeader>\n");
        b.append("\t<WorkflowProcesses>\n");
        for (VWWorkflowDefinition w : m_workflows)
            w.toXPDL(b, "\t\t");
        b.append("\t</WorkflowProcesses>\n\t<ExtendedAttributes>\n");
        VWXMLHandler.ext(b, "\t\t", "AuthorTool", m_authorTool);
        VWXMLHandler.ext(b, "\t\t", "ApplicationSpace", m_applicationSpaceName);
        VWXMLHandler.ext(b, "\t\t", "MainWorkflow", m_mainWorkflowName);
        // Registered extensions write their own sections, and one that produces nothing gets no
        // ExtendedAttribute element; HashMap iteration leaves the order of sections unfixed.
        for (Map.Entry<Integer, IVWCollectionExtension> e : m_extensions.entrySet())
        {
            StringBuffer section = new StringBuffer();
            e.getValue().toXPDL("\t\t\t", section);
            if (section.length() > 0)
                b.append("\t\t<ExtendedAttribute Name=\"Extension").append(e.getKey()).append("\">\n").append(section).append("\t\t</ExtendedAttribute>\n");
        }
        // The null check is needed because the field is transient: after deserialization it is
        // null, since field initializers do not run then.
        if (m_extensionNodes != null) // sections of extensions not registered are written back as they were read
            for (Map.Entry<Integer, Element> e : m_extensionNodes.entrySet())
                b.append("\t\t<ExtendedAttribute Name=\"Extension").append(e.getKey()).append("\">").append(VWXMLHandler.toXML(e.getValue())).append("</ExtendedAttribute>\n");
        b.append("\t</ExtendedAttributes>\n</Package>\n");
    }

    /**
     * Registers the extension of a type; returns its section read from the file (a DOM element), or null.
     */
    public Object registerCollectionExtension(int type, IVWCollectionExtension extension)
    {
        m_extensions.put(type, extension);
        // The stored section is removed so toXPDL does not also write it back raw beside the
        // extension's own output; a second call for the same type therefore returns null, as does
        // any call on a deserialized collection.
        return m_extensionNodes == null ? null : m_extensionNodes.remove(type);
    }

    public IVWCollectionExtension getCollectionExtension(int type)
    {
        return m_extensions.get(type);
    }

    public VWWorkflowDefinition[] getWorkflows()
    {
        return m_workflows.toArray(new VWWorkflowDefinition[0]);
    }

    public VWWorkflowDefinition getWorkflow(String name)
    {
        for (VWWorkflowDefinition w : m_workflows)
            if (w.getName().equals(name))
                return w;
        return null;
    }

    public boolean isExistingWorkflowName(String name)
    {
        return getWorkflow(name) != null;
    }

    public void addWorkflow(VWWorkflowDefinition workflow) throws VWException
    {
        // Only the name is checked for a clash, not the workflow's identity.
        if (isExistingWorkflowName(workflow.getName()))
            throw new VWException("vw.api.VWWorkflowCollectionDefinitionWorkflowExists", "The collection already has a workflow named \"{0}\".", workflow.getName());
        m_workflows.add(workflow);
        // The back-link lets the workflow's setName reject names used by its siblings.
        workflow.m_collection = this;
    }

    /**
     * Puts the workflow in place of the one with the same identity (so a renamed copy replaces its original) or,
     * failing that, the same name; adds it when there is none. Returns the workflow replaced, or null.
     */
    public VWWorkflowDefinition replaceWorkflow(VWWorkflowDefinition workflow) throws VWException
    {
        // Example: the collection holds A with identity X; a clone of A renamed to B has identity
        // X too, so the first loop finds A and B takes its slot, and if A was the main workflow
        // the main name becomes B.
        int index = -1;
        workflow.m_collection = this;
        for (int i = 0; i < m_workflows.size() && index < 0; i++)
            if (m_workflows.get(i).getId().equals(workflow.getId()))
                index = i;
        // The name search runs only when no identity matched, since both loops stop once index is
        // set.
        for (int i = 0; i < m_workflows.size() && index < 0; i++)
            if (m_workflows.get(i).getName().equals(workflow.getName()))
                index = i;
        if (index < 0)
        {
            m_workflows.add(workflow);
            return null;
        }
        VWWorkflowDefinition old = m_workflows.set(index, workflow);
        // Keeps the main workflow pointing at the slot it held, under the new name.
        if (old.getName().equals(m_mainWorkflowName))
            m_mainWorkflowName = workflow.getName();
        return old;
    }

    public VWWorkflowDefinition removeWorkflow(String name) throws VWException
    {
        VWWorkflowDefinition w = getWorkflow(name);
        if (w == null)
            throw new VWException("vw.api.VWWorkflowCollectionDefinitionWorkflowNotFound", "The collection has no workflow named \"{0}\".", name);
        m_workflows.remove(w);
        return w;
    }

    /** The main workflow keeps its place when it is renamed. */
    void workflowRenamed(String oldName, String newName)
    {
        // Called with the old name before the workflow's own name changes; a null old name, as for
        // a workflow never named, changes nothing.
        if (oldName != null && oldName.equals(m_mainWorkflowName))
            m_mainWorkflowName = newName;
    }

    public VWWorkflowDefinition getMainWorkflow()
    {
        return m_mainWorkflowName == null ? null : getWorkflow(m_mainWorkflowName);
    }

    public void setMainWorkflowByName(String name) throws VWException
    {
        // Null is accepted and clears the main workflow; any other name must already exist.
        if (name != null && !isExistingWorkflowName(name))
            throw new VWException("vw.api.VWWorkflowCollectionDefinitionWorkflowNotFound", "The collection has no workflow named \"{0}\".", name);
        m_mainWorkflowName = name;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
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

    /** One of the SOURCE_ constants. */
    public int getSource()
    {
        return m_source;
    }

    public String getAuthorTool()
    {
        return m_authorTool;
    }

    public void setAuthorTool(String authorTool)
    {
        m_authorTool = authorTool;
    }

    public String getApplicationSpaceName()
    {
        return m_applicationSpaceName;
    }

    public void setApplicationSpaceName(String name)
    {
        m_applicationSpaceName = name;
    }

    /**
     * Validates the workflows against the session's region (queues, rosters, event logs) and the Content Engine
     * classes of the solution definition (may be null); returns the errors found, none when the collection is clean.
     */
    public VWValidationError[] validate(VWSession session, String sdfFileContents) throws VWException
    {
        VWValidationContext ctx = new VWValidationContext(session, null, sdfFileContents);
        for (VWWorkflowDefinition w : m_workflows)
            w.validate(ctx);
        VWValidationError[] errors = ctx.getValidationErrors();
        // A null result from the context becomes an empty array, so callers can always iterate the
        // result.
        return errors == null ? new VWValidationError[0] : errors;
    }
}
