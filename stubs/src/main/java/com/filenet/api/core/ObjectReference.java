// Stand-in for the Content Engine API (com.filenet.api): the identity of an object.
package com.filenet.api.core;

public interface ObjectReference
{
    String getObjectStoreIdentity();

    String getClassIdentity();

    String getObjectIdentity();
}
