/*
 * Writes one FINEST log entry describing an HTTP request: its method, URL, remote address and
 * headers. It checks the log level first, so nothing is built when FINEST is off.
 */
package filenet.vw.base.logging;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class ServletUtils
{
    private static final Logger logger = Logger.getLogger("filenet.vw.base.logging");

    /** Logs (at FINEST) the request's method, URL, caller and headers. */
    public static void logRequestDetail(HttpServletRequest request, String cls, String msg)
    {
        // This early return avoids walking the headers when the entry would be dropped.
        if (!logger.isFinest())
            return;
        StringBuilder b = new StringBuilder(msg).append(": ").append(request.getMethod()).append(' ')
                .append(request.getRequestURL()).append(" from ").append(request.getRemoteAddr());
        for (Enumeration<String> e = request.getHeaderNames(); e.hasMoreElements();)
        {
            String name = e.nextElement();
            // Header names ending in "authorization", in any case, are left out, for example
            // Authorization and Proxy-Authorization.
            if (!name.toLowerCase().endsWith("authorization"))
                b.append("\n  ").append(name).append(": ").append(request.getHeader(name));
        }
        logger.finest(cls, "logRequestDetail", b.toString());
    }
}
