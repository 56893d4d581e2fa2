// Stand-in for the Content Engine API (com.filenet.api): how a user or group search matches its pattern.
package com.filenet.api.constants;

import com.filenet.api.exception.EngineRuntimeException;

/** Codes: 0 none (all), 1 prefix, 2 suffix, 3 contains, 4 exact; matching ignores case. */
public enum PrincipalSearchType
{
    NONE, PREFIX_MATCH, SUFFIX_MATCH, CONTAINS, EXACT;

    public static PrincipalSearchType getInstanceFromInt(int code)
    {
        if (code < 0 || code >= values().length)
            throw new EngineRuntimeException("Invalid principal search type " + code);
        return values()[code];
    }

    public boolean matches(String value, String pattern)
    {
        String v = value.toLowerCase(), p = pattern.toLowerCase();
        switch (this)
        {
            case PREFIX_MATCH: return v.startsWith(p);
            case SUFFIX_MATCH: return v.endsWith(p);
            case CONTAINS: return v.contains(p);
            case EXACT: return v.equals(p);
            default: return true;
        }
    }
}
