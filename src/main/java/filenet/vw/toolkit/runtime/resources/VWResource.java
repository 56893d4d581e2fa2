/*
 * Texts for the tracker's dialogs and its data-model messages. Two entries are VWStrings with
 * resource keys and {0} slots. The rest are plain strings, some of which also hold a {0} slot or a
 * pair of comma-separated dimensions.
 */
package filenet.vw.toolkit.runtime.resources;

import filenet.vw.base.VWString;

/**
 * The texts of the Process Tracker's data model and dialogs.
 */
public class VWResource
{
    /**
     * Same pattern as the property package's s_label, but under its own resource key.
     */
    public static final VWString s_label = new VWString("vw.toolkit.runtime.label", "{0}:");
    /**
     * The {0} slot takes caller-supplied text, which is placed before the message.
     */
    public static final VWString s_nullTrackerDataModel = new VWString("vw.toolkit.runtime.nullTrackerDataModel", "{0}: there is no tracker data model.");
    public static final String s_ok = "OK";
    public static final String s_apply = "Apply";
    public static final String s_cancel = "Cancel";
    public static final String s_help = "Help";
    public static final String s_step = "Step";
    public static final String s_queue = "Queue";
    public static final String s_work = "Work";
    public static final String s_participant = "Participant";
    public static final String s_returnTo = "Return To";
    public static final String s_comments = "Comments";
    public static final String s_currentComments = "Current comments:";
    public static final String s_enterComments = "Enter new comments:";
    public static final String s_variousComments = "(various comments)";
    public static final String s_append = "Append";
    public static final String s_replace = "Replace";
    public static final String s_returnWorkDialogTitle = "Return Work";
    /**
     * The return-work dialog's two dimensions, held as one comma-separated string.
     */
    public static final String s_returnWorkDialogDim = "480,480";
    public static final String s_areYouSureReturnWork = "Return the selected work to its source queue?";
    /**
     * These three messages cover return outcomes: none locked, all failed, and some failed.
     */
    public static final String s_someCantBeLocked = "Some of the selected work cannot be locked; nothing was returned.";
    public static final String s_failedToReturn = "The work could not be returned.";
    public static final String s_someFailedToReturn = "Some of the work could not be returned.";
    public static final String s_confirmRefreshTitle = "Refresh";
    /**
     * Asks whether to save unsaved step changes before the refresh goes ahead.
     */
    public static final String s_confirmRefresh = "The step has changes that are not saved. Save them before the refresh?";
    public static final String s_manageTrackersTitle = "Manage Trackers";
    /**
     * Although this is a plain String, it holds a {0} slot, which is filled only if a caller
     * formats it.
     */
    public static final String s_noTrackedWorkflow = "No tracker item of workflow {0} is in your tracker queue.";
}
