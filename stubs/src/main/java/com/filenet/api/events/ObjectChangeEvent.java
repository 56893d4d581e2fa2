// Stand-in for the Content Engine API (com.filenet.api): an event of a change to an object (its kind is its type).
package com.filenet.api.events;

public interface ObjectChangeEvent
{
}
