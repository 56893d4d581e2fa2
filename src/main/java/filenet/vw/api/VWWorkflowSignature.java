package filenet.vw.api;

import java.io.Serializable;

/**
 * What a transferred workflow (work class) offers to others: its name, data fields and parameters, the work class
 * it is based on, its subject and description.
 */
public final class VWWorkflowSignature implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    VWFieldDefinition[] fieldDefinitions;
    private final VWParameterDefinition[] m_parameters;
    private final String m_baseWorkClassName;
    private final String m_subject;
    private final String m_description;

    public VWWorkflowSignature(VWWorkflowDefinition workflow)
    {
        m_name = workflow.getName();
        fieldDefinitions = workflow.getFields();
        m_parameters = workflow.getParameters();
        m_baseWorkClassName = workflow.getBaseWorkClassName() == null ? "WorkObjectEx" : workflow.getBaseWorkClassName();
        m_subject = workflow.getSubject();
        m_description = workflow.getDescription();
    }

    /** The signature of a work class the server holds no definition of (no fields or parameters). */
    public VWWorkflowSignature(String name, String baseWorkClassName, String subject, String description)
    {
        m_name = name;
        fieldDefinitions = new VWFieldDefinition[0];
        m_parameters = new VWParameterDefinition[0];
        m_baseWorkClassName = baseWorkClassName;
        m_subject = subject;
        m_description = description;
    }

    public String getName()
    {
        return m_name;
    }

    /** The work class this one is based on; null for WorkObjectEx, the root of all. */
    public String getBaseWorkClassName()
    {
        return m_baseWorkClassName;
    }

    public String getSubject()
    {
        return m_subject;
    }

    public String getDescription()
    {
        return m_description;
    }

    public VWFieldDefinition[] getFields()
    {
        return fieldDefinitions;
    }

    public VWParameterDefinition[] getParameters()
    {
        return m_parameters;
    }

    /** What the workflow's F_Tag is set to, which a workflow waiting for it compares: the field's initial value. */
    public String getFTagExpression()
    {
        for (VWFieldDefinition f : fieldDefinitions)
            if (f.getName().equals("F_Tag"))
                return String.valueOf(f.getValue());
        return "F_Tag";
    }
}
