package filenet.vw.base.logging;

import java.util.Map;
import java.util.TreeMap;

/**
 * Times an operation from its creation to stop(), logs the time and adds it to the operation's totals.
 */
public class VWTimerLog
{
    private static final Logger logger = Logger.getLogger("filenet.vw.base.logging");
    private static final Map<String, long[]> s_totals = new TreeMap<>();

    private final String m_name;
    private final long m_start = System.nanoTime();

    public VWTimerLog(String name)
    {
        m_name = name;
    }

    public void stop()
    {
        long ms = (System.nanoTime() - m_start) / 1000000;
        synchronized (s_totals)
        {
            long[] total = s_totals.computeIfAbsent(m_name, n -> new long[2]);
            total[0]++;
            total[1] += ms;
        }
        if (logger.isFinest())
            logger.finest("VWTimerLog", m_name, ms + " ms");
    }

    /** One line per operation timed: its name, how many times and the total milliseconds. */
    public static void appendTotals(StringBuffer buf)
    {
        synchronized (s_totals)
        {
            for (Map.Entry<String, long[]> e : s_totals.entrySet())
                buf.append(e.getKey()).append(": ").append(e.getValue()[0]).append(" calls, ")
                        .append(e.getValue()[1]).append(" ms\n");
        }
    }
}
