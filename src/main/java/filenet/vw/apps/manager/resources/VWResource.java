/*
 * Holds the Workflow Manager's user-visible texts as constants. Most are plain strings. Three are
 * VWString patterns whose {n} placeholders the caller fills through toString(args).
 */
package filenet.vw.apps.manager.resources;

import filenet.vw.base.VWString;

/**
 * The texts of the Workflow Manager.
 */
public class VWResource
{
    /**
     * Takes three arguments. For example, s_displaying.toString(1, 50, 120) gives "Displaying 1-50
     * of 120".
     */
    public static final VWString s_displaying = new VWString("vw.apps.manager.displaying", "Displaying {0}-{1} of {2}");
    public static final String s_title = "Workflow Manager";
    public static final String s_open = "Open";
    public static final String s_query = "Query...";
    public static final String s_refresh = "Refresh";
    public static final String s_preferences = "Preferences...";
    public static final String s_help = "Help";
    public static final String s_about = "About...";
    public static final String s_deleteTracker = "Delete Tracker";
    public static final String s_next = "Next";
    /**
     * Takes the region number as its single argument, like s_itemTitle below.
     */
    public static final VWString s_region = new VWString("vw.apps.manager.region", "Isolated Region {0}");
    public static final String s_queues = "Queues";
    public static final String s_milestones = "Milestones";
    public static final String s_name = "Name";
    public static final String s_value = "Value";
    public static final String s_ok = "OK";
    public static final String s_cancel = "Cancel";
    public static final String s_filter = "Filter:";
    public static final String s_index = "Index:";
    public static final String s_firstValues = "From values (comma separated):";
    public static final String s_lastValues = "To values (comma separated):";
    public static final String s_columns = "Columns:";
    public static final String s_queryTitle = "Query Definition";
    public static final String s_preferencesTitle = "User Preferences";
    public static final String s_maxRows = "Maximum rows to display:";
    public static final VWString s_itemTitle = new VWString("vw.apps.manager.itemTitle", "Work Item {0}");
}
