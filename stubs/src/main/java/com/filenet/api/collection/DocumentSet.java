// Stand-in for the Content Engine API (com.filenet.api): an iterable set of Document objects (core.Document).
package com.filenet.api.collection;

import java.util.Iterator;

public interface DocumentSet
{
    Iterator iterator();
}
