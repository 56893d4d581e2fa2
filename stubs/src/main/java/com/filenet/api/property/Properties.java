// Stand-in for the Content Engine API (com.filenet.api): the properties of an object.
package com.filenet.api.property;

import java.util.Iterator;

public interface Properties
{
    void putObjectValue(String name, Object value);

    Object getObjectValue(String name);

    Iterator iterator();
}
