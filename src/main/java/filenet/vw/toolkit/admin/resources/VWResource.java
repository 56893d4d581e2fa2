/*
 * Fixed English texts of the configuration console: plain labels and titles, and VWString entries
 * that pair a message key with a template whose {0} is filled in when the text is formatted.
 */
package filenet.vw.toolkit.admin.resources;

import filenet.vw.base.VWString;

/**
 * The texts of the Process Configuration Console.
 */
public class VWResource
{
	public static final String ErrorMessage = "Error";
	public static final String FieldName = "Field Name";
	public static final String FieldType = "Type";
	public static final String Length = "Length";
	public static final String ValueProvider = "Value Provider";
	public static final String EventUpdate = "Case Event Update";
	/**
	 * With {0} = "Queue1", the template gives "Copy_of_Queue1".
	 */
	public static final VWString CopyOf = new VWString("vw.toolkit.admin.CopyOf", "Copy_of_{0}");
	/**
	 * {0} takes the row number named in the message.
	 */
	public static final VWString InvalidDataFieldLength = new VWString("vw.toolkit.admin.InvalidDataFieldLength", "The length in row {0} is not a whole number.");
	public static final String Title = "Process Configuration Console";
	public static final String Queues = "Queues";
	public static final String Rosters = "Rosters";
	public static final String EventLogs = "Event Logs";
	public static final String Copy = "Copy";
	public static final String Delete = "Delete";
	public static final String Commit = "Commit";
}
