// Stand-in for IBM Case Manager's builder (com.ibm.acm.icmbuilder): a lock held by another user refused the change.
package com.ibm.acm.icmbuilder.api.common;

import com.ibm.acm.icmbuilder.exception.AcmException;

import java.util.Locale;

public class ICMLockException extends AcmException
{
    private static final long serialVersionUID = 1L;

    public ICMLockException(String what, String holder)
    {
        super(what + " is locked by " + holder + ".||Only " + holder + " can change it until the lock is released.");
    }

    public String getErrorMsgString(Locale locale)
    {
        return getMessage();
    }
}
