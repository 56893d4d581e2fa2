/*
 * Exception type for the simulator that adds nothing to VWException and hands each constructor's
 * arguments straight to the matching superclass constructor: a throwable, or an id and message
 * with zero to three extra arguments or an argument array.
 */
package simulator.util;

import filenet.vw.api.VWException;

import java.io.Serializable;

public class VWSIMException extends VWException
        implements Serializable
{

    public VWSIMException(Throwable throwable)
    {
        super(throwable);
    }

    public VWSIMException(String id, String message)
    {
        super(id, message);
    }

    public VWSIMException(String id, String message, Object arg1)
    {
        super(id, message, arg1);
    }

    public VWSIMException(String id, String message, Object arg1, Object arg2)
    {
        super(id, message, arg1, arg2);
    }

    public VWSIMException(String id, String message, Object arg1, Object arg2, Object arg3)
    {
        super(id, message, arg1, arg2, arg3);
    }

    public VWSIMException(String id, String message, Object args[])
    {
        super(id, message, args);
    }
}
