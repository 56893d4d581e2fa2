/*
 * Holds the fixed texts of the simulation designer: plain strings for titles, labels and buttons,
 * and VWString messages, each with a key and a default text whose {0} the message panel fills with
 * a scenario or workflow name.
 */
package filenet.sim.apps.designer.resources;

import filenet.vw.base.VWString;

/**
 * The texts of the Process Designer's simulation parts.
 */
public class VWSIMResource
{
    public static final String s_simulationStarted = "The simulation has started; the animator window shows it.";
    public static final String s_startSimulationToolTip = "Start Simulation";
    public static final String s_validationTitle = "Scenario Validation";
    /**
     * The message panel adds this when the start or end time is missing or the end is not after
     * the start, with the scenario's name as {0}.
     */
    public static final VWString s_noSimulatedPeriod = new VWString("sim.apps.designer.noSimulatedPeriod",
        "The scenario {0} has no simulated period: its end must come after its start.");
    public static final VWString s_noWorkflows = new VWString("sim.apps.designer.noWorkflows", "The scenario {0} simulates no workflow.");
    /**
     * Added once for each workflow whose arrivals per hour are zero or below, named by its
     * workflow definition.
     */
    public static final VWString s_noArrivals = new VWString("sim.apps.designer.noArrivals", "No work arrives for the workflow {0}.");
    public static final VWString s_noStepMinutes = new VWString("sim.apps.designer.noStepMinutes", "The steps of the workflow {0} take no time.");
    /**
     * The message panel lists this only when its checks found no other message.
     */
    public static final VWString s_scenarioValid = new VWString("sim.apps.designer.scenarioValid", "The scenario {0} can be simulated.");
    public static final String s_scenarioProperties = "Scenario Properties";
    public static final String s_name = "Name:";
    public static final String s_description = "Description:";
    public static final String s_startTime = "Start time:";
    public static final String s_endTime = "End time:";
    public static final String s_animationEnabled = "Animate the simulation";
    public static final String s_collectAnalysisData = "Collect analysis data";
    public static final String[] s_workflowColumns = { "Simulate", "Workflow", "Arrivals an hour", "Minutes a step" };
    public static final String s_apply = "Apply";
    public static final String s_close = "Close";
}
