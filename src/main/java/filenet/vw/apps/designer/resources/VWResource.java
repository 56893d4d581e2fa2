/*
 * Fixed English strings kept as public static constants; code that reads them by name gets the
 * same text every time, with no lookup by locale.
 */
package filenet.vw.apps.designer.resources;

/**
 * The texts of the Process Designer's frame.
 */
public class VWResource
{
	public static final String s_title = "Process Designer";
	public static final String s_file = "File";
	public static final String s_save = "Save";
	public static final String s_close = "Close";
	public static final String s_edit = "Edit";
	public static final String s_action = "Action";
	public static final String s_workflow = "Workflow";
	public static final String s_workflowProperties = "Workflow Properties...";
	public static final String s_readOnly = "(read-only)";
}
