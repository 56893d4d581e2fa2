/*
 * Sends toolkit diagnostics to the java.util.logging logger named filenet.vw. Exceptions go at
 * WARNING, errors at SEVERE and warnings at WARNING.
 */
package filenet.vw.base;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Debug logging of the toolkit, over java.util.logging.
 */
public class VWDebug
{
    private static final Logger s_logger = Logger.getLogger("filenet.vw");

    public static void logException(Throwable t)
    {
        // A null throwable still logs a record, with the message "null".
        s_logger.log(Level.WARNING, t == null ? "null" : t.toString(), t);
    }

    public static void logError(String message)
    {
        s_logger.severe(message);
    }

    public static void logWarning(String message)
    {
        s_logger.warning(message);
    }
}
