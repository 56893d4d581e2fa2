// Stand-in for the Content Engine API (com.filenet.api): an iterable set of ObjectStore objects (core.ObjectStore).
package com.filenet.api.collection;

import java.util.Iterator;

public interface ObjectStoreSet
{
    Iterator iterator();
}
