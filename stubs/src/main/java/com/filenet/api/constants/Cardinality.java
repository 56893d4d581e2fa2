// Stand-in for the Content Engine API (com.filenet.api): a property's cardinality.
package com.filenet.api.constants;

public enum Cardinality
{
    SINGLE, LIST
}
