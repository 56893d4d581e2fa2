package filenet.sim.toolkit.viewer.mapui.resources;

/**
 * The texts and sizes of the simulation animator's map panes.
 */
public class VWSIMResource
{
    public static final String s_animatorWorkflowPaneDim = "725,425";
}
