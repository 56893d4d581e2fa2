// Stand-in for the Content Engine API (com.filenet.api): an object id, a GUID in braces.
package com.filenet.api.util;

import java.io.Serializable;
import java.util.UUID;

public class Id implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final UUID m_uuid;

    public Id(String id)
    {
        m_uuid = UUID.fromString(id.replace("{", "").replace("}", "").trim());
    }

    public String toString()
    {
        return "{" + m_uuid.toString().toUpperCase() + "}";
    }
}
