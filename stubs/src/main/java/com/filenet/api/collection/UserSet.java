// Stand-in for the Content Engine API (com.filenet.api): an iterable set of User objects (security.User).
package com.filenet.api.collection;

import java.util.Iterator;

public interface UserSet
{
    Iterator iterator();
}
