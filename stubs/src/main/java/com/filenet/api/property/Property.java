// Stand-in for the Content Engine API (com.filenet.api): a property of an object.
package com.filenet.api.property;

public interface Property
{
    boolean isDirty();

    String getPropertyName();

    Object getObjectValue();
}
