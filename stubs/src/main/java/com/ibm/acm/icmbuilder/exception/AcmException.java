// Stand-in for IBM Case Manager's builder (com.ibm.acm.icmbuilder): its exception; "||" in a message ends a line.
package com.ibm.acm.icmbuilder.exception;

import java.util.Locale;

public class AcmException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public AcmException(String message)
    {
        super(message);
    }

    public String getMessage(Locale locale)
    {
        return getMessage();
    }
}
