// Stand-in for the Content Engine API (com.filenet.api): the property definitions (admin.PropertyDefinition) of a class.
package com.filenet.api.collection;

import java.util.Iterator;

public interface PropertyDefinitionList
{
    Iterator iterator();
}
