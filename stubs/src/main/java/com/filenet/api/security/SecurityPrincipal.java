// Stand-in for the Content Engine API (com.filenet.api): what users and groups of the in-memory directory share.
package com.filenet.api.security;

import com.filenet.api.collection.GroupSet;
import com.filenet.api.util.Id;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.w3c.dom.Element;

public abstract class SecurityPrincipal
{
    private final String m_shortName;
    private final String m_distinguishedName;
    private final String m_displayName;
    final List<Group> m_memberOf = new ArrayList<>();

    SecurityPrincipal(Element e)
    {
        m_shortName = e.getAttribute("shortName");
        m_distinguishedName = e.getAttribute("dn");
        m_displayName = e.getAttribute("displayName");
    }

    public String get_ShortName()
    {
        return m_shortName;
    }

    public String get_DistinguishedName()
    {
        return m_distinguishedName;
    }

    public String get_DisplayName()
    {
        return m_displayName;
    }

    public Id get_Id()
    {
        return new Id(UUID.nameUUIDFromBytes(m_distinguishedName.getBytes(StandardCharsets.UTF_8)).toString());
    }

    /** The groups this user or group is a direct member of. */
    public GroupSet get_MemberOfGroups()
    {
        return new ArrayList<>(m_memberOf)::iterator;
    }
}
