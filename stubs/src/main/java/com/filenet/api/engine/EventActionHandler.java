// Stand-in for the Content Engine API (com.filenet.api): the code an event subscription runs when its event fires.
package com.filenet.api.engine;

import com.filenet.api.events.ObjectChangeEvent;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.util.Id;

public interface EventActionHandler
{
    void onEvent(ObjectChangeEvent event, Id subscriptionId) throws EngineRuntimeException;
}
