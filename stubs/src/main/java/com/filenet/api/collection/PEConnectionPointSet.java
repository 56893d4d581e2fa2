// Stand-in for the Content Engine API (com.filenet.api): an iterable set of PEConnectionPoint objects (admin.PEConnectionPoint).
package com.filenet.api.collection;

import java.util.Iterator;

public interface PEConnectionPointSet
{
    Iterator iterator();
}
