package filenet.vw.toolkit.runtime.mapui.resources;

/**
 * The texts of the Process Tracker's map.
 */
public class VWResource
{
    public static final String s_trackerWorkflowPaneDim = "725,425";
    public static final String s_nullWorkflowDefinition = "The tracked workflow has no definition.";
}
