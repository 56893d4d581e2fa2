/*
 * Holds fixed English display names for the Process Engine items a Visio shape can be mapped to;
 * they are literals, not looked up from a resource bundle.
 */
package filenet.vw.toolkit.design.visio.resources;

/**
 * The names of the Process Engine items a Visio shape can be mapped to.
 */
public class VWResource
{
    /**
     * Each constant is a compile-time String, so Java copies its value into the code that uses it,
     * and changing one means rebuilding that code.
     */
    public static final String s_start = "Start";
    public static final String s_component = "Component";
    public static final String s_general = "General";
    public static final String s_system = "System";
    public static final String s_submap = "Submap";
    public static final String s_route = "Route";
    public static final String s_association = "Association";
    public static final String s_textAnnotation = "Text Annotation";
    public static final String s_workflowProcess = "Workflow Process";
    public static final String s_attachment = "Attachment";
    public static final String s_dataField = "Data Field";
    public static final String s_workflowGroup = "Workflow Group";
    public static final String s_xmlDataField = "XML Data Field";
    public static final String s_unmapped = "(unmapped)";
    public static final String s_nothing = "(nothing)";
}
