// Stand-in for the Content Engine API (com.filenet.api): a class definition of an object store, with its property
// definitions, as a <classDefinition> of the data file gives them.
package com.filenet.api.admin;

import com.filenet.api.collection.PropertyDefinitionList;
import com.filenet.api.util.Id;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ClassDefinition
{
    private final Element m_data;
    private final List<PropertyDefinition> m_properties = new ArrayList<>();

    public ClassDefinition(Element e)
    {
        m_data = e;
        NodeList properties = e.getElementsByTagName("propertyDefinition");
        for (int i = 0; i < properties.getLength(); i++)
            m_properties.add(new PropertyDefinition((Element) properties.item(i)));
    }

    public Id get_Id()
    {
        return new Id(m_data.getAttribute("id"));
    }

    public String get_SymbolicName()
    {
        return m_data.getAttribute("symbolicName");
    }

    public String get_DisplayName()
    {
        return m_data.getAttribute("displayName");
    }

    public PropertyDefinitionList get_PropertyDefinitions()
    {
        return m_properties::iterator;
    }
}
