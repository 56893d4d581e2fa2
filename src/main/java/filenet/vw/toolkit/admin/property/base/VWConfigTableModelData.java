package filenet.vw.toolkit.admin.property.base;

/**
 * A row of a configuration table: the definition it shows and its status, as bits (0 as fetched, 1 changed,
 * 16 replaced, 32 new).
 */
public class VWConfigTableModelData
{
	private Object m_definition;
	private int m_nStatus;

	public VWConfigTableModelData(Object definition, int nStatus)
	{
		m_definition = definition;
		m_nStatus = nStatus;
	}

	public Object getDefinition()
	{
		return m_definition;
	}

	public int getStatus()
	{
		return m_nStatus;
	}

	public void setDirty()
	{
		m_nStatus |= 1;
	}
}
