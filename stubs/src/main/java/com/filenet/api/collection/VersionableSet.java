// Stand-in for the Content Engine API (com.filenet.api): an iterable set of document versions (core.Document), the oldest first.
package com.filenet.api.collection;

import java.util.Iterator;

public interface VersionableSet
{
    Iterator iterator();
}
