/*
 * Gives the widgets their texts as public fields read directly. The plain String fields are
 * compile-time constants, so Java copies their values into each class that uses them, and a change
 * here reaches those classes only when they are compiled again. The two VWString fields are not
 * constants: they are built when this class is first loaded, each from a key and a text holding a
 * {0} placeholder.
 */
package filenet.vw.toolkit.utils.resources;

import filenet.vw.base.VWString;

/**
 * The texts of the toolkit's shared widgets.
 */
public class VWResource
{
    public static final String s_ok = "OK";
    public static final String s_cancel = "Cancel";
    public static final String s_help = "Help";
    public static final String s_close = "Close";
    public static final String s_yes = "Yes";
    public static final String s_no = "No";
    public static final String s_none = "(none)";
    public static final String s_name = "Name";
    public static final String s_description = "Description";
    public static final String s_type = "Type";
    public static final String s_array = "Array";
    public static final String s_schema = "Schema";
    public static final String s_schemaDetail = "Schema Detail";
    public static final String s_element = "Element";
    public static final String s_partnerLink = "Partner Link";
    public static final String s_operation = "Operation";
    public static final String s_headerInformation = "Header Information";
    public static final String s_availableUsers = "Available users and groups:";
    public static final String s_selectedUsers = "Selected users and groups:";
    public static final String s_add = "Add";
    public static final String s_addAll = "Add All";
    public static final String s_delete = "Delete";
    public static final String s_isolatedRegion = "Isolated Region:";
    /**
     * A font family name rather than a label.
     */
    public static final String s_timesNewRomanFont = "Times New Roman";
    public static final String s_select_withHK = "&Select";
    public static final String s_select = "Select";
    public static final String s_loadingMessage = "Loading...";
    public static final String s_timerTypeName = "Named";
    public static final String s_timerTypeDeadline = "Deadline";
    public static final String s_timerTypeReminder = "Reminder";
    public static final String s_error = "Error";
    public static final String s_information = "Information";
    public static final String s_browse = "...";
    public static final String s_check = "Check";
    public static final String s_fileOrURL = "File name or URL:";
    public static final String s_fileOrURLTitle = "Select a File or URL";
    public static final String s_find = "Find";
    /**
     * A full sentence, used as a hint rather than as a label.
     */
    public static final String s_nameStartsWith = "The start of the name; empty finds all.";
    public static final String s_usersAndGroups = "Users and Groups";
    public static final String s_users = "Users";
    public static final String s_groups = "Groups";
    public static final String s_selectUsersAndGroups = "Select Users and Groups";
    public static final String s_waitForCondition = "Wait for Condition";
    /**
     * Unlike the String fields, these are objects, so a user reads them through VWString rather
     * than getting an inlined value.
     */
    public static final VWString s_timerFunction = new VWString("vw.toolkit.utils.timerFunction", "Timer - {0}");
    public static final VWString s_checkpointFunction = new VWString("vw.toolkit.utils.checkpointFunction", "Checkpoint - {0}");
}
