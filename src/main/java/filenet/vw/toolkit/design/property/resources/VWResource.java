package filenet.vw.toolkit.design.property.resources;

import filenet.vw.base.VWString;

/**
 * The texts of the Process Designer's property panels.
 */
public class VWResource
{
	public static final String s_workflowPropertiesDlgTitle = "Workflow Properties";
	public static final String s_workflow = "Workflow";
	public static final String s_descriptionStr = "Description";
	public static final String s_baseWorkflow = "Base Workflow";
	public static final String s_workflowNameStr = "Workflow Name";
	public static final String s_subjectStr = "Subject";
	public static final String s_guidFields = "GUID Fields";
	public static final String s_selectBaseWorkflow = "Select Base Workflow";
	public static final String s_nameStr = "Name";
	public static final String s_processEngine = "Process Engine";
	public static final String s_general = "General";
	public static final String s_inherited = "Inherited";
	public static final String s_requiredClass = "Required Class";
	public static final String s_initialValue = "Initial Value";
	public static final String s_array = "Array";
	public static final String s_checkWorkflowNameTitle = "Check Workflow Name";
	public static final String s_nameIsAvailable = "The name can be used.";
	public static final String s_nameIsInvalid = "The name is not a valid workflow name.";
	public static final String s_nameIsInUse = "A workflow of that name is already on the Process Engine.";
	public static final String s_mainTabStr = "General";
	public static final String s_parametersTabStr = "Parameters";
	public static final String s_routingTabStr = "Routing";
	public static final String s_assignmentsTabStr = "Assignments";
	public static final String s_deadlineTabStr = "Deadline";
	public static final String s_rules = "Rules";
	public static final String s_attributes = "Attributes";
	public static final String s_simulation = "Simulation";
	public static final String s_advanced = "Advanced";
	public static final String s_beforeExecution = "Before Execution";
	public static final String s_onSave = "On Save";
	public static final String s_afterCompletion = "After Completion";
	public static final String s_submaps = "Submaps";
	public static final String s_additionalNotification = "Additional Notification";
	public static final String s_noneItemStr = "(none)";
	public static final String s_show = "Show:";
	public static final String s_showHideDataFieldsStr = "Show or hide the data fields";
	public static final String s_showHideAttachmentsStr = "Show or hide the attachments";
	public static final String s_showHideWorkflowGroupsStr = "Show or hide the workflow groups";
	public static final String s_showHideXMLFieldsStr = "Show or hide the XML fields";
	public static final String s_prompt = "Prompt:";
	public static final String s_read = "Read";
	public static final String s_write = "Write";
	public static final String s_readWrite = "Read/Write";
	public static final VWString s_accessModeIndicator = new VWString("vw.toolkit.design.property.accessModeIndicator", " ({0})");
	public static final String s_instructions = "Instructions";
	public static final String s_available = "Available";
	public static final String s_selected = "Selected";
	public static final String s_add = "Add";
	public static final String s_remove = "Remove";
	public static final String s_mode = "Mode:";
	public static final String s_target = "Field";
	public static final String s_expression = "Expression";
	public static final String s_value = "Value";
	public static final String s_ruleSet = "Rule set:";
	public static final String s_waitForAllRoutes = "Wait for all incoming routes";
	public static final String s_takeAllTrueRoutes = "Take every route whose condition holds";
	public static final String s_takeFirstTrueRoute = "Take the first route whose condition holds";
	public static final String s_workTime = "Work time (minutes):";
	public static final String s_readOnlyMap = "The map is read-only.";
}
