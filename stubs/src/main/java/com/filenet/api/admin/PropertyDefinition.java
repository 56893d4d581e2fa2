// Stand-in for the Content Engine API (com.filenet.api): a property of a class definition (symbolic name, data type
// and cardinality, as a <propertyDefinition> of the data file gives them).
package com.filenet.api.admin;

import com.filenet.api.constants.Cardinality;
import com.filenet.api.constants.TypeID;

import org.w3c.dom.Element;

public class PropertyDefinition
{
    private final Element m_data;

    PropertyDefinition(Element e)
    {
        m_data = e;
    }

    public String get_SymbolicName()
    {
        return m_data.getAttribute("symbolicName");
    }

    public TypeID get_DataType()
    {
        return TypeID.valueOf(m_data.getAttribute("dataType"));
    }

    public Cardinality get_Cardinality()
    {
        return m_data.hasAttribute("cardinality") ? Cardinality.valueOf(m_data.getAttribute("cardinality"))
                : Cardinality.SINGLE;
    }
}
