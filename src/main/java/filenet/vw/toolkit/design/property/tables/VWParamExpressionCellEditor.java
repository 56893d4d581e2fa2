package filenet.vw.toolkit.design.property.tables;

/**
 * The expressions of parameters and fields: the initial value a new field of a type gets.
 */
public class VWParamExpressionCellEditor
{
	/** The initial value expression of a field of the type: a literal of it, {} for an array, null when none. */
	public static String getInitialFieldValue(int dataType, boolean isArray)
	{
		if (isArray)
			return "{}";
		switch (dataType)
		{
			case 1:
				return "0";
			case 2:
				return "\"\"";
			case 4:
				return "false";
			case 8:
				return "0.0";
			default:
				return null;
		}
	}
}
