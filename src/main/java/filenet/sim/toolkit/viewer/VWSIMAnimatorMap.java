/*
 * Pairs one map definition of a scenario workflow with an animator step for each of its map nodes,
 * all built once in the constructor from the data model's work counts; the tree pane lists these
 * steps under the map's label.
 */
package filenet.sim.toolkit.viewer;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;

/**
 * A map of one of the scenario's workflows (workClassId: the workflow's index in the scenario) and its steps.
 */
public class VWSIMAnimatorMap
{
    private final int m_workClassId;
    private final String m_workflowName;
    private final VWMapDefinition m_mapDefinition;
    private final VWSIMAnimatorStep[] m_steps;

    VWSIMAnimatorMap(VWSIMAnimatorDataModel dataModel, int workClassId, String workflowName, VWMapDefinition mapDefinition)
    {
        m_workClassId = workClassId;
        m_workflowName = workflowName;
        m_mapDefinition = mapDefinition;
        VWMapNode[] nodes = mapDefinition.getMapNodes();
        m_steps = new VWSIMAnimatorStep[nodes.length];
        // Each node's counts come from the scenario by workflow index, map id and step id, so
        // steps keep the node order: node i becomes step i.
        for (int i = 0; i < nodes.length; i++)
            m_steps[i] = new VWSIMAnimatorStep(nodes[i], mapDefinition.getMapId(),
                dataModel, dataModel.getWorkCounts(workClassId, mapDefinition.getMapId(), nodes[i].getStepId()));
    }

    public int getWorkClassId()
    {
        return m_workClassId;
    }

    public VWMapDefinition getMapDefinition()
    {
        return m_mapDefinition;
    }

    public VWSIMAnimatorStep[] getSteps()
    {
        return m_steps;
    }

    /**
     * The tree shows this as the map's label; a workflow named Claims with a map named Main gives
     * "Claims: Main".
     */
    public String toString()
    {
        return m_workflowName + ": " + m_mapDefinition.getName();
    }
}
