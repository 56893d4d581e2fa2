// Stand-in for the Content Engine API (com.filenet.api): the version a checkin makes.
package com.filenet.api.constants;

public enum CheckinType
{
    MAJOR_VERSION
}
