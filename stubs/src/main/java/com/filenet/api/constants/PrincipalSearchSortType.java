// Stand-in for the Content Engine API (com.filenet.api): the order of a user or group search's results.
package com.filenet.api.constants;

import com.filenet.api.exception.EngineRuntimeException;

/** Codes: 0 none (directory order), 1 ascending, 2 descending, on the searched name (short name if none). */
public enum PrincipalSearchSortType
{
    NONE, ASCENDING, DESCENDING;

    public static PrincipalSearchSortType getInstanceFromInt(int code)
    {
        if (code < 0 || code >= values().length)
            throw new EngineRuntimeException("Invalid principal search sort type " + code);
        return values()[code];
    }
}
