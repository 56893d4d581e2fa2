package filenet.vw.server;

import filenet.vw.base.logging.Logger;
import filenet.vw.integrator.IPECMLogger;

/**
 * A component's logger over the product's Logger "filenet.vw.integrator": trace lines go out (at INFO) when the
 * component's trace level is above 0, system log lines always, as warnings. A pattern's {flags} take the arguments in
 * turn: x hexadecimal, n "null" or "not null", o nothing for a null, e nothing; d, f and s the value as it is.
 */
public class VWCMLogger implements IPECMLogger
{
    private static final Logger s_logger = Logger.getLogger("filenet.vw.integrator");

    private final String m_component;
    private final int m_traceLevel;

    public VWCMLogger(String component, int traceLevel)
    {
        m_component = component;
        m_traceLevel = traceLevel;
    }

    static String format(String pattern, Object... args)
    {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++)
        {
            int end = pattern.indexOf('}', i);
            if (pattern.charAt(i) != '{' || end < 0)
            {
                out.append(pattern.charAt(i));
                continue;
            }
            String flags = pattern.substring(i + 1, end);
            Object value = args != null && next < args.length ? args[next++] : null;
            i = end;
            if (flags.contains("n"))
                out.append(value == null ? "null" : "not null");
            else if (flags.contains("x") && value instanceof Number)
                out.append(Long.toHexString(((Number) value).longValue()));
            else if (!flags.contains("e") && !(flags.contains("o") && value == null))
                out.append(value);
        }
        return out.toString();
    }

    public void trace(String keyPattern, Object... theArgs)
    {
        if (isTracingEnabled())
            s_logger.info(m_component, "trace", format(keyPattern, theArgs));
    }

    public boolean isTracingEnabled()
    {
        return m_traceLevel > 0;
    }

    public void sysLog(Throwable throwable, String keyPattern, Object... theArgs)
    {
        s_logger.warning(m_component, "sysLog", format(keyPattern, theArgs) + (throwable == null ? "" : ": " + throwable));
    }
}
