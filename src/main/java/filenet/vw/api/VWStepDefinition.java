/*
 * Describes one step of a map and serializes it to and from XML. The five map names share one
 * array, m_maps, indexed in the order of MAPS, so the getters, writeContent and read all agree on
 * which slot means which map. Parameters are kept in a list whose names createParameter keeps
 * unique. writeContent writes the queue under Performers and everything else under
 * ExtendedAttributes. read takes the step element and a map from extended-attribute names to their
 * elements, and fills the fields from both.
 */
package filenet.vw.api;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * A step of a map: the queue it goes to, its parameters, deadline and reminder (minutes or expression, and the
 * maps run then), the maps run before, on save and after, and the assignments made after it.
 */
public final class VWStepDefinition extends VWMapNode
{
    private static final long serialVersionUID = 1L;

    /**
     * The index of each name is the slot in m_maps that holds that map, so getDeadlineMap reads
     * slot 0 and getPostMap reads slot 4; writeContent and read walk both arrays together in this
     * order.
     */
    private static final String[] MAPS = { "DeadlineMap", "ReminderMap", "PreMap", "OnSaveMap", "PostMap" };

    private String m_queueName;
    private String m_deadlineExpr;
    private String m_reminderExpr;
    /**
     * Has one slot for each MAPS entry, and every slot is null until it is set or read.
     */
    private final String[] m_maps = new String[MAPS.length];
    /**
     * Each row is a {target, expression} pair; null means no assignments, and then no
     * PostAssignments element is written.
     */
    private String[][] m_postAssignments;
    private String[][] m_preAssignments;
    private String m_subject;
    private String m_instructions;
    /**
     * Kept in insertion order, which is the order getParameterDefinitions returns and writeContent
     * emits.
     */
    private ArrayList<VWParameterDefinition> m_parameters = new ArrayList<VWParameterDefinition>();

    VWStepDefinition(int stepId, String name)
    {
        super(stepId, name);
    }

    /** The work queue the step is sent to. */
    public String getQueueName()
    {
        return m_queueName;
    }

    public void setQueueName(String queueName)
    {
        m_queueName = queueName;
    }

    public String getDeadlineExpr()
    {
        return m_deadlineExpr;
    }

    public void setDeadlineExpr(String expr)
    {
        m_deadlineExpr = expr;
    }

    /** The deadline in minutes (0: none). */
    public void setDeadline(long minutes)
    {
        // Stores the number as the expression text, so setDeadline(30) makes getDeadlineExpr
        // return "30" and replaces any expression set before.
        m_deadlineExpr = String.valueOf(minutes);
    }

    public String getReminderExpr()
    {
        return m_reminderExpr;
    }

    public void setReminderExpr(String expr)
    {
        m_reminderExpr = expr;
    }

    public void setReminder(long minutes)
    {
        m_reminderExpr = String.valueOf(minutes);
    }

    public String getDeadlineMap()
    {
        return m_maps[0];
    }

    public void setDeadlineMap(String map)
    {
        m_maps[0] = map;
    }

    public String getReminderMap()
    {
        return m_maps[1];
    }

    public void setReminderMap(String map)
    {
        m_maps[1] = map;
    }

    public String getPreMap()
    {
        return m_maps[2];
    }

    public void setPreMap(String map)
    {
        m_maps[2] = map;
    }

    public String getOnSaveMap()
    {
        return m_maps[3];
    }

    public void setOnSaveMap(String map)
    {
        m_maps[3] = map;
    }

    public String getPostMap()
    {
        return m_maps[4];
    }

    public void setPostMap(String map)
    {
        m_maps[4] = map;
    }

    /** {target, expression} pairs assigned after the step. */
    public String[][] getPostAssignments()
    {
        return m_postAssignments;
    }

    public void setPostAssignments(String[][] assignments)
    {
        m_postAssignments = assignments;
    }

    /** {target, expression} pairs assigned before the step. */
    public String[][] getPreAssignments()
    {
        return m_preAssignments;
    }

    public void setPreAssignments(String[][] assignments)
    {
        m_preAssignments = assignments;
    }

    /** The expression of the subject the step's work shows. */
    public String getSubject()
    {
        return m_subject;
    }

    public void setSubject(String subject)
    {
        m_subject = subject;
    }

    /** What the participant is told to do. */
    public String getInstructions()
    {
        return m_instructions;
    }

    public void setInstructions(String instructions)
    {
        m_instructions = instructions;
    }

    public void deleteParameter(String name)
    {
        // Removes every parameter whose name equals name; a name that is not present leaves the
        // list unchanged.
        m_parameters.removeIf(p -> p.getName().equals(name));
    }

    public VWParameterDefinition[] getParameterDefinitions()
    {
        // Returns a new array, so resizing or reordering it does not touch the step's list, though
        // the parameter objects themselves are shared.
        return m_parameters.toArray(new VWParameterDefinition[0]);
    }

    /** The parameter of that name; throws when the step has none. */
    public VWParameterDefinition getParameterDefinition(String name) throws VWException
    {
        // A linear, case-sensitive search by name, in which the first match wins.
        for (VWParameterDefinition p : m_parameters)
            if (p.getName().equals(name))
                return p;
        throw new VWException("vw.api.VWStepDefinitionParameterNotFound", "The step \"{0}\" has no parameter \"{1}\".", getName(), name);
    }

    public VWParameterDefinition createParameter(String name, int mode, String expr, int type, boolean isArray) throws VWException
    {
        // The duplicate check runs before the new parameter is built, so a refused name leaves the
        // list unchanged.
        for (VWParameterDefinition p : m_parameters)
            if (p.getName().equals(name))
                throw new VWException("vw.api.VWStepDefinitionParameterExists", "The step \"{0}\" already has a parameter \"{1}\".", getName(), name);
        VWParameterDefinition p = new VWParameterDefinition(name, mode, expr, type, isArray);
        m_parameters.add(p);
        return p;
    }

    void writeContent(StringBuffer b, String indent)
    {
        // Children of ExtendedAttributes are indented one tab deeper than the step's own elements,
        // and parameter and assignment entries are indented one tab deeper again.
        String in = indent + "\t";
        // Performers is written only when a queue is set, and it then holds that queue as its
        // single Performer.
        if (m_queueName != null)
            b.append(indent).append("<Performers>").append(VWXMLHandler.elem("Performer", m_queueName)).append("</Performers>\n");
        b.append(indent).append("<ExtendedAttributes>\n");
        // Node-level attributes come first inside ExtendedAttributes, ahead of the step's own
        // values.
        writeNodeAttributes(b, in);
        VWXMLHandler.ext(b, in, "Subject", m_subject);
        VWXMLHandler.ext(b, in, "StepInstructions", m_instructions);
        VWXMLHandler.ext(b, in, "Deadline", m_deadlineExpr);
        VWXMLHandler.ext(b, in, "Reminder", m_reminderExpr);
        // Writes the five maps in MAPS order, from DeadlineMap through PostMap.
        for (int i = 0; i < MAPS.length; i++)
            VWXMLHandler.ext(b, in, MAPS[i], m_maps[i]);
        // The Parameters wrapper is skipped for a step with no parameters; each parameter writes
        // itself with false, matching the false that read passes to VWParameterDefinition.read.
        if (!m_parameters.isEmpty())
        {
            b.append(in).append("<ExtendedAttribute Name=\"Parameters\">\n");
            for (VWParameterDefinition p : m_parameters)
                p.toXPDL(b, in + "\t", false);
            b.append(in).append("</ExtendedAttribute>\n");
        }
        // Null assignments write no wrapper at all, while an empty array still writes the
        // PreAssignments wrapper.
        if (m_preAssignments != null)
        {
            b.append(in).append("<ExtendedAttribute Name=\"PreAssignments\">\n");
            VWXMLHandler.writeAssignments(b, in + "\t", m_preAssignments);
            b.append(in).append("</ExtendedAttribute>\n");
        }
        if (m_postAssignments != null)
        {
            b.append(in).append("<ExtendedAttribute Name=\"PostAssignments\">\n");
            VWXMLHandler.writeAssignments(b, in + "\t", m_postAssignments);
            b.append(in).append("</ExtendedAttribute>\n");
        }
        b.append(indent).append("</ExtendedAttributes>\n");
    }

    void read(Element e, Map<String, Element> ext)
    {
        // Only the queue is read from the step element itself; every other value comes from ext,
        // keyed by the same names that writeContent uses.
        m_queueName = VWXMLHandler.text(VWXMLHandler.child(e, "Performers"), "Performer");
        m_deadlineExpr = VWXMLHandler.extValue(ext, "Deadline");
        m_reminderExpr = VWXMLHandler.extValue(ext, "Reminder");
        for (int i = 0; i < MAPS.length; i++)
            m_maps[i] = VWXMLHandler.extValue(ext, MAPS[i]);
        // Parsed parameters are appended, in document order, to the list the step already holds.
        for (Element p : VWXMLHandler.children(ext.get("Parameters"), "Parameter"))
            m_parameters.add(VWParameterDefinition.read(p, false));
        m_postAssignments = VWXMLHandler.readAssignments(ext.get("PostAssignments"));
        m_preAssignments = VWXMLHandler.readAssignments(ext.get("PreAssignments"));
        m_subject = VWXMLHandler.extValue(ext, "Subject");
        m_instructions = VWXMLHandler.extValue(ext, "StepInstructions");
    }
}
