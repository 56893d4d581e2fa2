// Stand-in for the Content Engine API (com.filenet.api): a realm of the in-memory directory, with its users and
// (nested) groups as the data file's <realm> element lists them.
package com.filenet.api.security;

import com.filenet.api.collection.GroupSet;
import com.filenet.api.collection.UserSet;
import com.filenet.api.constants.PrincipalSearchAttribute;
import com.filenet.api.constants.PrincipalSearchSortType;
import com.filenet.api.constants.PrincipalSearchType;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.property.PropertyFilter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Realm
{
    private final String m_name;
    private final List<User> m_users = new ArrayList<>();
    private final List<Group> m_groups = new ArrayList<>();

    public Realm(Element e)
    {
        m_name = e.getAttribute("name");
        Map<String, SecurityPrincipal> byName = new HashMap<>();
        NodeList users = e.getElementsByTagName("user");
        for (int i = 0; i < users.getLength(); i++)
            m_users.add(new User((Element) users.item(i)));
        NodeList groups = e.getElementsByTagName("group");
        for (int i = 0; i < groups.getLength(); i++)
            m_groups.add(new Group((Element) groups.item(i)));
        for (SecurityPrincipal p : m_users)
            byName.put(p.get_ShortName().toLowerCase(), p);
        for (SecurityPrincipal p : m_groups)
            byName.put(p.get_ShortName().toLowerCase(), p);
        for (int i = 0; i < groups.getLength(); i++)
        {
            for (String member : ((Element) groups.item(i)).getAttribute("members").trim().split("\\s+"))
            {
                SecurityPrincipal p = byName.get(member.toLowerCase());
                if (p == null && !member.isEmpty())
                    throw new EngineRuntimeException("Group " + m_groups.get(i).get_ShortName() + " of realm " + m_name
                            + " names an unknown member " + member);
                if (p != null)
                    p.m_memberOf.add(m_groups.get(i));
            }
        }
    }

    public String get_Name()
    {
        return m_name;
    }

    public UserSet findUsers(String pattern, PrincipalSearchType type, PrincipalSearchAttribute attribute,
            PrincipalSearchSortType sort, Integer pageSize, PropertyFilter filter)
    {
        return search(m_users, pattern, type, attribute, sort)::iterator;
    }

    public GroupSet findGroups(String pattern, PrincipalSearchType type, PrincipalSearchAttribute attribute,
            PrincipalSearchSortType sort, Integer pageSize, PropertyFilter filter)
    {
        return search(m_groups, pattern, type, attribute, sort)::iterator;
    }

    /** The user with this short name, distinguished name or e-mail address, or null. */
    public User findUser(String name)
    {
        for (User user : m_users)
            if (user.isNamed(name))
                return user;
        return null;
    }

    private static <T extends SecurityPrincipal> List<T> search(List<T> all, String pattern, PrincipalSearchType type,
            PrincipalSearchAttribute attribute, PrincipalSearchSortType sort)
    {
        Function<T, String> name = attribute == PrincipalSearchAttribute.DISPLAY_NAME
                ? SecurityPrincipal::get_DisplayName : SecurityPrincipal::get_ShortName;
        boolean everyone = attribute == PrincipalSearchAttribute.NONE || pattern == null || pattern.isEmpty();
        List<T> found = new ArrayList<>();
        for (T p : all)
            if (everyone || type.matches(name.apply(p), pattern))
                found.add(p);
        if (sort != PrincipalSearchSortType.NONE)
        {
            Comparator<T> order = Comparator.comparing(p -> name.apply(p).toLowerCase());
            found.sort(sort == PrincipalSearchSortType.ASCENDING ? order : order.reversed());
        }
        return found;
    }
}
