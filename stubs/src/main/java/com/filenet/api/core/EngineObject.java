// Stand-in for the Content Engine API (com.filenet.api): an object of the engine, of a class, with properties.
package com.filenet.api.core;

import com.filenet.api.property.Properties;

public interface EngineObject
{
    String getClassName();

    Properties getProperties();
}
