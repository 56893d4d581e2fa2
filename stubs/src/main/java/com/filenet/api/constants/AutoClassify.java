// Stand-in for the Content Engine API (com.filenet.api): whether a checkin classifies the content.
package com.filenet.api.constants;

public enum AutoClassify
{
    DO_NOT_AUTO_CLASSIFY
}
