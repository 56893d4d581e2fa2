// Stand-in for the simulation server: runs a scenario's workflows on their main maps minute by minute over the
// simulated hours (items arrive evenly at the first step, each step works on an item for the scenario's minutes,
// then it takes the step's routes in turn), records each step's work count every minute and publishes the hourly
// counts to AEDataSources under the scenario's id.
package simulator.scenario;

import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import simulator.publisher.AEDataSources;
import simulator.util.VWSIMException;

public class Simulator
{
    /** Runs the scenario: each main-map step's work counts, one a simulated minute, keyed workflow/map/step. */
    public static Map<String, int[]> run(BasicScenario scenario) throws VWSIMException
    {
        VWScenarioDefinition def;
        try
        {
            def = VWScenarioDefinition.read(new ByteArrayInputStream(scenario.scenarioXML.getBytes(StandardCharsets.UTF_8)));
        }
        catch (VWException e)
        {
            throw new VWSIMException("sim.server.ScenarioUnreadable", "The scenario {0} cannot be read: {1}", scenario.name, e.getMessage());
        }
        if (def == null || def.getStartTime() == null || def.getEndTime() == null || !def.getEndTime().after(def.getStartTime()))
            throw new VWSIMException("sim.server.NoSimulatedPeriod", "The scenario {0} has no simulated period.", scenario.name);
        int minutes = (int) ((def.getEndTime().getTime() - def.getStartTime().getTime()) / 60000);
        scenario.setSchedulerStatus(1);
        scenario.resetTiming();
        scenario.startTiming();
        Map<String, int[]> records = new LinkedHashMap<>();
        List<String[]> rows = new ArrayList<>();
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        VWScenarioWorkflowDefinition[] workflows = def.getWorkflows();
        for (int w = 0; workflows != null && w < workflows.length; w++)
        {
            VWMapDefinition map = workflows[w].getWorkflowDefinition().getMainMap();
            run(w, map, workflows[w].getArrivalsPerHour(), Math.max(1, workflows[w].getStepMinutes()), minutes, records);
            for (VWMapNode step : map.getMapNodes())
            {
                int[] counts = records.get(w + "/" + map.getMapId() + "/" + step.getStepId());
                for (int m = 0; m < minutes; m += 60)
                    rows.add(new String[] { workflows[w].getWorkflowDefinition().getName(), map.getName(), step.getName(),
                        hhmm.format(new java.util.Date(def.getStartTime().getTime() + m * 60000L)), String.valueOf(counts[m]) });
            }
        }
        scenario.stopTiming();
        scenario.setSchedulerStatus(2);
        AEDataSources.getInstance().publish(scenario.id, rows);
        scenario.setPublisherStatus(0);
        return records;
    }

    /** Moves the work items of one workflow through its map; an item is { step id, minutes left at the step }. */
    private static void run(int workflow, VWMapDefinition map, int arrivalsPerHour, int stepMinutes, int minutes,
            Map<String, int[]> records)
    {
        VWMapNode[] steps = map.getMapNodes();
        Map<Integer, int[]> counts = new HashMap<>();
        Map<Integer, Integer> nextRoute = new HashMap<>();
        for (VWMapNode step : steps)
        {
            counts.put(step.getStepId(), new int[minutes]);
            records.put(workflow + "/" + map.getMapId() + "/" + step.getStepId(), counts.get(step.getStepId()));
        }
        List<int[]> items = new ArrayList<>();
        for (int m = 0; m < minutes && steps.length > 0; m++)
        {
            for (long a = (long) m * arrivalsPerHour / 60; a < (long) (m + 1) * arrivalsPerHour / 60; a++)
                items.add(new int[] { steps[0].getStepId(), stepMinutes });
            for (int[] item : items)
                counts.get(item[0])[m]++;
            for (Iterator<int[]> i = items.iterator(); i.hasNext();)
            {
                int[] item = i.next();
                if (--item[1] > 0)
                    continue;
                List<VWRouteDefinition> out = new ArrayList<>();
                for (VWRouteDefinition r : map.getRoutes())
                    if (r.getSourceStepId() == item[0] && counts.containsKey(r.getDestinationStepId()))
                        out.add(r);
                if (out.isEmpty())
                {
                    i.remove();
                    continue;
                }
                int turn = nextRoute.merge(item[0], 1, Integer::sum) - 1;
                item[0] = out.get(turn % out.size()).getDestinationStepId();
                item[1] = stepMinutes;
            }
        }
    }
}
