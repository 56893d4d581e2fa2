// Stand-in for the Content Engine API (com.filenet.api): an iterable set of Folder objects (core.Folder).
package com.filenet.api.collection;

import java.util.Iterator;

public interface FolderSet
{
    Iterator iterator();
}
