// Stand-in for the Content Engine API (com.filenet.api): the name a user or group search matches on.
package com.filenet.api.constants;

public enum PrincipalSearchAttribute
{
    NONE, SHORT_NAME, DISPLAY_NAME
}
