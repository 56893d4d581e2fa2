// Stand-in for the Content Engine API (com.filenet.api): a property filter; the in-memory engine fetches all properties.
package com.filenet.api.property;

public class PropertyFilter
{
}
