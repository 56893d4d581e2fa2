// Stand-in for the Content Engine API (com.filenet.api): the engine's unchecked exception.
package com.filenet.api.exception;

public class EngineRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public EngineRuntimeException(String message)
    {
        super(message);
    }

    public EngineRuntimeException(Throwable cause)
    {
        super(cause);
    }
}
