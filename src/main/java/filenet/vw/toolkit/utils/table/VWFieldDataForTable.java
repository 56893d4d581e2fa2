package filenet.vw.toolkit.utils.table;

/**
 * A value of a field shown in a table cell (an expression, a GUID, a flag).
 */
public class VWFieldDataForTable
{
	private Object m_value = null;

	public VWFieldDataForTable(Object value)
	{
		m_value = value;
	}

	public Object getValue()
	{
		return m_value;
	}
}
