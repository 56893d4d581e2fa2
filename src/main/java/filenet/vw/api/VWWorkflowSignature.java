package filenet.vw.api;

import java.io.Serializable;

/**
 * What a transferred workflow (work class) offers to others: its name, data fields and parameters.
 */
public final class VWWorkflowSignature implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    VWFieldDefinition[] fieldDefinitions;
    private final VWParameterDefinition[] m_parameters;

    public VWWorkflowSignature(VWWorkflowDefinition workflow)
    {
        m_name = workflow.getName();
        fieldDefinitions = workflow.getFields();
        m_parameters = workflow.getParameters();
    }

    public String getName()
    {
        return m_name;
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
