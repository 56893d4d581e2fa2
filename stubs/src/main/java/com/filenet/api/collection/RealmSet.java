// Stand-in for the Content Engine API (com.filenet.api): an iterable set of Realm objects (security.Realm).
package com.filenet.api.collection;

import java.util.Iterator;

public interface RealmSet
{
    Iterator iterator();
}
