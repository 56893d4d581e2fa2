// Stand-in for the Content Engine API (com.filenet.api): the kind of a checkout's reservation.
package com.filenet.api.constants;

public enum ReservationType
{
    EXCLUSIVE
}
