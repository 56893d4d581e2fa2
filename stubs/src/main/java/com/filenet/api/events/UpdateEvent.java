// Stand-in for the Content Engine API (com.filenet.api): the event of an object's update: the object and the names of
// the properties the update changed.
package com.filenet.api.events;

import com.filenet.api.collection.StringList;
import com.filenet.api.core.IndependentObject;

public interface UpdateEvent extends ObjectChangeEvent
{
    IndependentObject get_SourceObject();

    StringList get_ModifiedProperties();
}
