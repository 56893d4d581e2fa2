// Stand-in for the Content Engine API (com.filenet.api): an iterable set of Group objects (security.Group).
package com.filenet.api.collection;

import java.util.Iterator;

public interface GroupSet
{
    Iterator iterator();
}
