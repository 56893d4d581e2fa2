// Stand-in for the Content Engine API (com.filenet.api): a Process Engine connection point of the global
// configuration (name, isolated region number, PE host and port).
package com.filenet.api.admin;

import org.w3c.dom.Element;

public class PEConnectionPoint
{
    private final Element m_data;

    public PEConnectionPoint(Element e)
    {
        m_data = e;
    }

    public String get_Name()
    {
        return m_data.getAttribute("name");
    }

    public int get_IsolatedRegionNumber()
    {
        return Integer.parseInt(m_data.getAttribute("region"));
    }

    public String get_HostName()
    {
        return m_data.getAttribute("host");
    }

    public int get_Port()
    {
        return Integer.parseInt(m_data.getAttribute("port"));
    }
}
