package filenet.ws.api;

/**
 * An operation of a web service's port type.
 */
public class WSOperation
{
	private String m_name = null;

	/**
	 * The name is stored as given, null included.
	 */
	public WSOperation(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}
}
