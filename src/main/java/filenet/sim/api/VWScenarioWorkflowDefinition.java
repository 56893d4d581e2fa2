package filenet.sim.api;

import filenet.vw.api.VWWorkflowDefinition;

import java.io.Serializable;

/**
 * A workflow a scenario simulates: how many work items arrive at its launch step each hour, and how many minutes
 * each of its steps works on an item.
 */
public class VWScenarioWorkflowDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final VWWorkflowDefinition m_workflow;
    private final int m_arrivalsPerHour;
    private final int m_stepMinutes;

    public VWScenarioWorkflowDefinition(VWWorkflowDefinition workflow, int arrivalsPerHour, int stepMinutes)
    {
        m_workflow = workflow;
        m_arrivalsPerHour = arrivalsPerHour;
        m_stepMinutes = stepMinutes;
    }

    public VWWorkflowDefinition getWorkflowDefinition()
    {
        return m_workflow;
    }

    public int getArrivalsPerHour()
    {
        return m_arrivalsPerHour;
    }

    public int getStepMinutes()
    {
        return m_stepMinutes;
    }
}
