package filenet.sim.api;

import filenet.vw.api.VWException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import simulator.scenario.BasicScenario;
import simulator.scenario.Simulator;

/**
 * A scenario of the simulation server, as the server gave it, with the records of its last run; workClassId is the
 * index of the workflow in the scenario.
 */
class VWSIMScenario implements IVWSIMScenario
{
    private static final long serialVersionUID = 1L;

    private final BasicScenario m_scenario;
    private Map<String, int[]> m_records;

    VWSIMScenario(BasicScenario scenario)
    {
        m_scenario = scenario;
    }

    public String getName()
    {
        return m_scenario.name;
    }

    public VWScenarioDefinition getScenarioDefinition() throws VWException
    {
        return VWScenarioDefinition.read(new ByteArrayInputStream(m_scenario.scenarioXML.getBytes(StandardCharsets.UTF_8)));
    }

    public void start() throws VWException
    {
        m_records = Simulator.run(m_scenario);
    }

    public int[] getWorkCounts(int workClassId, int mapId, int stepId)
    {
        return m_records == null ? null : m_records.get(workClassId + "/" + mapId + "/" + stepId);
    }
}
