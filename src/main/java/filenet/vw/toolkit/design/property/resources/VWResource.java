package filenet.vw.toolkit.design.property.resources;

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
}
