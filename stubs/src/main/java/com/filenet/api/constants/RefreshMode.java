// Stand-in for the Content Engine API (com.filenet.api): whether a save refreshes the object.
package com.filenet.api.constants;

public enum RefreshMode
{
    REFRESH
}
