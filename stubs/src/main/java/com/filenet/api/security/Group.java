// Stand-in for the Content Engine API (com.filenet.api): a group of the in-memory directory.
package com.filenet.api.security;

import org.w3c.dom.Element;

public class Group extends SecurityPrincipal
{
    Group(Element e)
    {
        super(e);
    }
}
