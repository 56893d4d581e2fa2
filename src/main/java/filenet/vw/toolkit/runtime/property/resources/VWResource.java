/*
 * Fixed texts for the tracker's property panels, kept as constants so panels refer to them by
 * name. s_label is the only VWString and the only entry with a resource key; every other entry is
 * a plain String.
 */
package filenet.vw.toolkit.runtime.property.resources;

import filenet.vw.base.VWString;

/**
 * The texts of the Process Tracker's property panels.
 */
public class VWResource
{
    /**
     * Callers turn other constants into field labels by passing them through s_label.toString, as
     * VWBaseStepPropPanel does with s_name and VWInvokeParamPanel with s_partnerLink.
     */
    public static final VWString s_label = new VWString("vw.toolkit.runtime.property.label", "{0}:");
    public static final String s_actions = "Actions";
    public static final String s_assignments = "Assignments";
    public static final String s_baseWorkClass = "Base work class";
    public static final String s_condition = "Condition";
    public static final String s_conditions = "Conditions";
    public static final String s_databaseConnectionAlias = "Database connection alias";
    public static final String s_deadlineExpression = "Deadline expression";
    public static final String s_delayExpression = "Delay expression";
    public static final String s_description = "Description";
    public static final String s_eventMessageExpression = "Event message expression";
    public static final String s_eventTypeExpression = "Event type expression";
    public static final String s_expirationTime = "Expiration time";
    public static final String s_expirationTimeField = "Expiration time field";
    /**
     * Title of the third parameter column for Invoke and Reply functions, where each parameter
     * carries an expression.
     */
    public static final String s_expression = "Expression";
    public static final String s_fieldAssignments = "Field assignments";
    public static final String s_fieldForConditionResult = "Field for the condition result";
    public static final String s_fields = "Fields";
    public static final String s_functionProperties = "Function Properties";
    public static final String s_functions = "Functions";
    /**
     * Title of the system-step tab that VWBaseStepPropPanel adds for compound steps.
     */
    public static final String s_general = "General";
    public static final String s_manageTrackers = "Manage Trackers";
    public static final String s_map = "Map";
    public static final String s_maps = "Maps";
    public static final String s_milestones = "Milestones";
    /**
     * Used both as the first parameter column title and, through s_label, as the step sheet's name
     * label.
     */
    public static final String s_name = "Name";
    public static final String s_neverExpires = "Never expires";
    public static final String s_noParameters = "This function has no parameters.";
    public static final String s_nonRollBack = "Fields not rolled back";
    /**
     * Shown by VWWorkflowGeneralPanel when the data model has no launch date.
     */
    public static final String s_none = "(none)";
    /**
     * Label over the operation field, which shows the instruction's second parameter.
     */
    public static final String s_operationName = "Operation name";
    public static final String s_operationParameters = "Operation parameters";
    public static final String s_poundSign = "#";
    public static final String s_procedureName = "Procedure name";
    public static final String s_queueName = "Queue name";
    public static final String s_refreshListOfTrackers = "Refresh the list of trackers";
    public static final String s_reminderExpression = "Reminder expression";
    public static final String s_resumeProcessingExpression = "Resume processing expression";
    public static final String s_returnExpression = "Return expression";
    public static final String s_rollBack = "Fields rolled back";
    public static final String s_subject = "Subject";
    public static final String s_timeout = "Timeout";
    public static final String s_timerNameExpression = "Timer name expression";
    public static final String s_timerType = "Timer type";
    public static final String s_trackers = "Trackers";
    public static final String s_waitedForWorkflowName = "Waited-for workflow";
    public static final String s_workflow = "Workflow";
    /**
     * Label over the partner link field, which shows the instruction's first parameter.
     */
    public static final String s_partnerLink = "Partner link";
    /**
     * Title of the second parameter column, which holds the resolved type or the raw type text.
     */
    public static final String s_type = "Type";
    /**
     * Labels on the workflow General tab's two rows, in the order the panel lays them out: number
     * first, then launch time.
     */
    public static final String s_launchDate = "Launched";
    public static final String s_workflowNumber = "Workflow number";
    /**
     * The message, reached and participant texts title the milestone table's three columns.
     */
    public static final String s_reached = "Reached";
    public static final String s_message = "Message";
    public static final String s_participant = "Participant";
    /**
     * Title of the third parameter column for Receive functions, where each parameter is shown
     * with the field it is assigned to.
     */
    public static final String s_field = "Field";
}
