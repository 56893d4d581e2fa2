package filenet.sim.api;

import filenet.vw.api.VWException;

import java.io.Serializable;

/**
 * A scenario loaded on the simulation server: it is run there, and its records are each step's work counts over the
 * simulated time.
 */
public interface IVWSIMScenario extends Serializable
{
    String getName();

    /** The scenario the server loaded, with its workflows. */
    VWScenarioDefinition getScenarioDefinition() throws VWException;

    /** Runs the scenario on the server over its simulated hours. */
    void start() throws VWException;

    /** The work count at the step, one a simulated minute from the scenario's start; null before a run or for a step the run did not reach. */
    int[] getWorkCounts(int workClassId, int mapId, int stepId);
}
