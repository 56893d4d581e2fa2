package filenet.sim.toolkit.viewer;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;

/**
 * A step of an animated map with its work counts over the simulated time.
 */
public class VWSIMAnimatorStep
{
    private final VWMapNode m_node;
    private final int m_mapId;
    private final VWSIMAnimatorDataModel m_dataModel;
    private final int[] m_workCounts;

    VWSIMAnimatorStep(VWMapNode node, int mapId, VWSIMAnimatorDataModel dataModel, int[] workCounts)
    {
        m_node = node;
        m_mapId = mapId;
        m_dataModel = dataModel;
        m_workCounts = workCounts;
    }

    public int getStepId()
    {
        return m_node.getStepId();
    }

    public int getMapId()
    {
        return m_mapId;
    }

    public VWMapNode getMapNode()
    {
        return m_node;
    }

    /** The step's definition; null for a system step. */
    public VWStepDefinition getStepDefinition()
    {
        return m_node instanceof VWStepDefinition ? (VWStepDefinition) m_node : null;
    }

    int getWorkCount(int minute)
    {
        return m_workCounts == null ? 0 : m_workCounts[minute];
    }

    /** The work count at the step at the data model's simulated time. */
    public int getWorkCount()
    {
        return getWorkCount(m_dataModel.getCurrentMinute());
    }

    public String toString()
    {
        return m_node.getName() + " (" + getWorkCount() + ")";
    }
}
