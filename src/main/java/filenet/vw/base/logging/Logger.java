/*
 * Wraps a java.util.logging logger. Each method passes on the class and method names the caller
 * supplies, so records carry those names rather than inferred callers. getLogger() builds a new
 * wrapper on every call over the logger shared for that name.
 */
package filenet.vw.base.logging;

import java.util.logging.Level;

/**
 * The product's logger, over java.util.logging.
 */
public class Logger
{
    private final java.util.logging.Logger m_logger;

    private Logger(java.util.logging.Logger logger)
    {
        m_logger = logger;
    }

    public static Logger getLogger(String name)
    {
        return new Logger(java.util.logging.Logger.getLogger(name));
    }

    /**
     * Lets callers skip building a message that FINEST logging would discard.
     */
    public boolean isFinest()
    {
        return m_logger.isLoggable(Level.FINEST);
    }

    public void finest(String cls, String method, String msg)
    {
        m_logger.logp(Level.FINEST, cls, method, msg);
    }

    public void finer(String cls, String method, String msg)
    {
        m_logger.logp(Level.FINER, cls, method, msg);
    }

    public void fine(String cls, String method, String msg)
    {
        m_logger.logp(Level.FINE, cls, method, msg);
    }

    public void info(String cls, String method, String msg)
    {
        m_logger.logp(Level.INFO, cls, method, msg);
    }

    public void warning(String cls, String method, String msg)
    {
        m_logger.logp(Level.WARNING, cls, method, msg);
    }

    /**
     * java.util.logging records this at FINER.
     */
    public void throwing(String cls, String method, Throwable t)
    {
        m_logger.throwing(cls, method, t);
    }

    /**
     * java.util.logging records entering and exiting at FINER.
     */
    public void entering(String cls, String method)
    {
        m_logger.entering(cls, method);
    }

    public void exiting(String cls, String method)
    {
        m_logger.exiting(cls, method);
    }
}
