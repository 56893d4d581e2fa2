package filenet.vw.toolkit.design.property;

/**
 * A duration in a unit: 0 minutes, 1 hours, 2 days, 3 weeks.
 */
public class VWTime
{
	private static final long[] MINUTES = { 1, 60, 24 * 60, 7 * 24 * 60 };

	private long m_time;
	private int m_unit;

	public VWTime(long time, int unit)
	{
		m_time = time;
		m_unit = unit;
	}

	/** Expresses the duration in the unit; false, and no change, when it is not a whole number of that unit. */
	public boolean convertTime(int unit)
	{
		long minutes = m_time * MINUTES[m_unit];
		if (minutes % MINUTES[unit] != 0)
			return false;
		m_time = minutes / MINUTES[unit];
		m_unit = unit;
		return true;
	}

	public long getTime()
	{
		return m_time;
	}

	public int getUnit()
	{
		return m_unit;
	}
}
