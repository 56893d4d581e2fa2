package filenet.sim.api;

import filenet.vw.api.VWWorkflowDefinition;

import java.io.Serializable;

/**
 * A workflow a scenario simulates.
 */
public class VWScenarioWorkflowDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final VWWorkflowDefinition m_workflow;

    VWScenarioWorkflowDefinition(VWWorkflowDefinition workflow)
    {
        m_workflow = workflow;
    }

    public VWWorkflowDefinition getWorkflowDefinition()
    {
        return m_workflow;
    }
}
