// Stand-in for the Content Engine API (com.filenet.api): a property's data type, with its code.
package com.filenet.api.constants;

public enum TypeID
{
    BOOLEAN(2), DATE(3), DOUBLE(4), LONG(6), STRING(8);

    private final int m_value;

    TypeID(int value)
    {
        m_value = value;
    }

    public int getValue()
    {
        return m_value;
    }
}
