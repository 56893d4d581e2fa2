/*
 * Carries a message key and a message formatted from a MessageFormat pattern, or wraps another
 * throwable. It is unchecked, so callers need not declare it. getRealCause strips wrapper layers
 * to reach the underlying throwable.
 */
package filenet.vw.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.text.MessageFormat;

/**
 * The exception of the PE API. The message is a MessageFormat pattern whose
 * key names the localized text; the pattern is the text used.
 */
public class VWException extends RuntimeException
{
    private static final long serialVersionUID = 520L;

    private String m_key;
    private Throwable m_cause;

    public VWException(Throwable cause)
    {
        // The message is the cause's toString, or null for a null cause.
        super(cause == null ? null : cause.toString());
        m_cause = cause;
    }

    public VWException(String key, String message, Object... args)
    {
        super(format(message, args));
        m_key = key;
    }

    private static String format(String message, Object[] args)
    {
        try
        {
            // Example: the pattern "There is no work class {0}." with "Queue1" gives "There is no
            // work class Queue1.". A malformed pattern is kept as it is.
            return message == null ? null : MessageFormat.format(message, args);
        }
        catch (IllegalArgumentException e)
        {
            return message;
        }
    }

    public String getKey()
    {
        return m_key;
    }

    public void setCause(Throwable cause)
    {
        m_cause = cause;
    }

    /**
     * Reports m_cause, set by the wrapping constructor or by setCause, rather than the
     * superclass's cause.
     */
    @Override
    public synchronized Throwable getCause()
    {
        return m_cause;
    }

    /**
     * Unwraps reflection and wrapper exceptions down to the exception that was thrown.
     */
    public static Throwable getRealCause(Throwable t)
    {
        while (t != null)
        {
            Throwable next = null;
            // Follows the target of reflective wrappers and the cause of any other throwable. It
            // stops at a VWException even when that has a cause, and at a throwable whose cause is
            // itself.
            if (t instanceof InvocationTargetException)
                next = ((InvocationTargetException)t).getTargetException();
            else if (t instanceof UndeclaredThrowableException)
                next = ((UndeclaredThrowableException)t).getUndeclaredThrowable();
            else if (!(t instanceof VWException) && t.getCause() != null && t.getCause() != t)
                next = t.getCause();
            if (next == null)
                break;
            t = next;
        }
        return t;
    }
}
