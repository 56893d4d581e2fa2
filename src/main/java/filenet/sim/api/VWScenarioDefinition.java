/*
 * Holds a simulation scenario's settings and workflows and converts them to and from XML.
 * toXPDL_withNoXMLDeclaration writes the scenario element with each workflow's XPDL nested inside.
 * read(Element) rebuilds a scenario from such an element, and read(InputStream) parses a whole
 * scenario file and keeps its first scenario. write puts a copy into a new one-scenario collection
 * and writes that collection's XML. While a scenario sits in a collection, m_collection links back
 * to it so that a rename updates the collection's list.
 */
package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWXMLHandler;
import filenet.vw.api.VWXMLUtil;
import filenet.vw.base.VWXMLWrapper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A simulation scenario: its name, description, simulated period and what the simulation records.
 */
public class VWScenarioDefinition implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_description;
    private Date m_startTime;
    private Date m_endTime;
    private boolean m_animationEnabled;
    private boolean m_collectAnalysisData;
    /**
     * Null when the scenario has no workflows; read leaves it null in that case, and toXPDL then
     * writes no workflow elements.
     */
    private VWScenarioWorkflowDefinition[] m_workflows;
    /**
     * Link to the collection holding this scenario, set through setScenarioCollection and dropped
     * by clone.
     */
    private VWScenarioCollectionDefinition m_collection;

    public VWScenarioDefinition()
    {
    }

    public String getName()
    {
        return m_name;
    }

    /** Renames the scenario, also in the collection that holds it (where the new name must be free). */
    public void setName(String name) throws VWException
    {
        // The collection is told first, and only when the scenario already has a name; if it
        // refuses with a VWException, m_name keeps the old name. The first naming is never
        // reported.
        if (m_collection != null && m_name != null)
            m_collection.updateScenarioNameInList(m_name, name);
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

    public Date getStartTime()
    {
        return m_startTime;
    }

    public void setStartTime(Date startTime)
    {
        m_startTime = startTime;
    }

    public Date getEndTime()
    {
        return m_endTime;
    }

    public void setEndTime(Date endTime)
    {
        m_endTime = endTime;
    }

    public boolean isAnimationEnabled()
    {
        return m_animationEnabled;
    }

    public void setAnimationEnabled(boolean enabled)
    {
        m_animationEnabled = enabled;
    }

    public boolean isCollectAnalysisData()
    {
        return m_collectAnalysisData;
    }

    public void setCollectAnalysisData(boolean collect)
    {
        m_collectAnalysisData = collect;
    }

    /** The workflows the scenario simulates, or null. */
    public VWScenarioWorkflowDefinition[] getWorkflows()
    {
        return m_workflows;
    }

    public void setWorkflows(VWScenarioWorkflowDefinition[] workflows)
    {
        m_workflows = workflows;
    }

    void setScenarioCollection(VWScenarioCollectionDefinition collection)
    {
        m_collection = collection;
    }

    /** A copy that belongs to no collection. */
    @Override
    public Object clone()
    {
        try
        {
            // super.clone copies fields shallowly, so the copy shares the workflows array and the
            // Date objects with this scenario.
            VWScenarioDefinition copy = (VWScenarioDefinition)super.clone();
            copy.m_collection = null;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            // Not reached, since the class implements Cloneable.
            return null;
        }
    }

    public void toXPDL_withNoXMLDeclaration(StringBuffer b)
    {
        // A null name, description or time is left out as an attribute; the two booleans are
        // always written, as "true" or "false", which is what read compares against.
        b.append("<fn:ScenarioDefinition").append(attr("Name", m_name)).append(attr("Description", m_description))
            .append(attr("StartTime", m_startTime == null ? null : VWXMLUtil.convertDateToUTCString(m_startTime)))
            .append(attr("EndTime", m_endTime == null ? null : VWXMLUtil.convertDateToUTCString(m_endTime)))
            .append(attr("AnimationEnabled", m_animationEnabled)).append(attr("CollectAnalysisData", m_collectAnalysisData)).append(">\n");
        if (m_workflows != null)
            for (VWScenarioWorkflowDefinition w : m_workflows)
            {
                // Arrival rate and step minutes go on the wrapper element, and the workflow's own
                // XPDL follows inside it, indented by two tabs.
                b.append("\t<fn:ScenarioWorkflow").append(attr("ArrivalsPerHour", w.getArrivalsPerHour()))
                    .append(attr("StepMinutes", w.getStepMinutes())).append(">\n");
                w.getWorkflowDefinition().toXPDL(b, "\t\t");
                b.append("\t</fn:ScenarioWorkflow>\n");
            }
        b.append("</fn:ScenarioDefinition>\n");
    }

    private static String attr(String name, Object value)
    {
        // Returns an attribute with a leading space and its value escaped through
        // VWXMLHandler.toXMLString, or nothing for null, so calls can be chained.
        return value == null ? "" : " " + name + "=\"" + VWXMLHandler.toXMLString(value.toString()) + "\"";
    }

    static VWScenarioDefinition read(Element e)
    {
        VWScenarioDefinition s = new VWScenarioDefinition();
        // Name is read without a presence check, unlike the optional attributes below, which stay
        // null when absent.
        s.m_name = e.getAttribute("Name");
        s.m_description = e.hasAttribute("Description") ? e.getAttribute("Description") : null;
        s.m_startTime = e.hasAttribute("StartTime") ? VWXMLUtil.convertUTCStringToDate(e.getAttribute("StartTime")) : null;
        s.m_endTime = e.hasAttribute("EndTime") ? VWXMLUtil.convertUTCStringToDate(e.getAttribute("EndTime")) : null;
        // Only the exact string "true" sets a flag; "TRUE", "1" or a missing attribute leaves it
        // false.
        s.m_animationEnabled = "true".equals(e.getAttribute("AnimationEnabled"));
        s.m_collectAnalysisData = "true".equals(e.getAttribute("CollectAnalysisData"));
        Node[] workflows = VWXMLWrapper.getNodesNamed(e, "ScenarioWorkflow");
        // With no ScenarioWorkflow children, m_workflows stays null rather than becoming an empty
        // array.
        if (workflows.length > 0)
        {
            s.m_workflows = new VWScenarioWorkflowDefinition[workflows.length];
            for (int i = 0; i < workflows.length; i++)
            {
                Element w = (Element)workflows[i];
                // Each workflow is rebuilt from its WorkflowProcess child. A missing or
                // non-numeric ArrivalsPerHour or StepMinutes makes parseInt throw
                // NumberFormatException, which read(InputStream) turns into a VWException.
                s.m_workflows[i] = new VWScenarioWorkflowDefinition(
                    VWWorkflowDefinition.read((Element)VWXMLWrapper.getNodeNamed(w, "WorkflowProcess")),
                    Integer.parseInt(w.getAttribute("ArrivalsPerHour")), Integer.parseInt(w.getAttribute("StepMinutes")));
            }
        }
        return s;
    }

    /** Reads a scenario file; null when it holds no scenario. */
    public static VWScenarioDefinition read(InputStream in) throws VWException
    {
        try
        {
            VWScenarioDefinition[] all = VWScenarioXMLHandler.parseXPDLScenarioCollection(
                VWScenarioXMLHandler.parseScenarioDocumentViaDOM(new InputSource(in)).getDocumentElement());
            // A file holding several scenarios yields only the first; a file holding none yields
            // null.
            return all.length == 0 ? null : all[0];
        }
        catch (Exception e)
        {
            // Any parse failure, checked or not, is reported under one message key and keeps the
            // original exception as its cause.
            VWException ex = new VWException("sim.api.VWScenarioDefinitionReadError", "The scenario cannot be read: {0}", e.getMessage());
            ex.setCause(e);
            throw ex;
        }
    }

    public static VWScenarioDefinition readFromFile(String fileName) throws VWException
    {
        try (InputStream in = new FileInputStream(fileName))
        {
            return read(in);
        }
        catch (java.io.IOException e)
        {
            throw new VWException("sim.api.VWScenarioDefinitionReadError", "The scenario cannot be read: {0}", e.getMessage());
        }
    }

    /** Writes the scenario as a scenario file of its own. */
    public void write(OutputStream out) throws VWException
    {
        try
        {
            VWScenarioCollectionDefinition one = new VWScenarioCollectionDefinition();
            // A clone is added, so whatever the temporary collection does to its member affects
            // the copy and not this object's own collection link.
            one.addScenario((VWScenarioDefinition)clone());
            Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
            w.write(one.asXMLString());
            // The writer is flushed but not closed, so the caller's stream stays open for the
            // caller to close.
            w.flush();
        }
        catch (java.io.IOException e)
        {
            throw new VWException("sim.api.VWScenarioDefinitionWriteError", "The scenario cannot be written: {0}", e.getMessage());
        }
    }

    public void writeToFile(String fileName) throws VWException
    {
        // try-with-resources closes the file even when write throws; only IOExceptions from
        // opening or closing reach this catch, since write wraps its own.
        try (OutputStream out = new FileOutputStream(fileName))
        {
            write(out);
        }
        catch (java.io.IOException e)
        {
            throw new VWException("sim.api.VWScenarioDefinitionWriteError", "The scenario cannot be written: {0}", e.getMessage());
        }
    }
}
