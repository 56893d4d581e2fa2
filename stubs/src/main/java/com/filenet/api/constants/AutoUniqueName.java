// Stand-in for the Content Engine API (com.filenet.api): whether filing makes a containment name unique.
package com.filenet.api.constants;

public enum AutoUniqueName
{
    AUTO_UNIQUE
}
