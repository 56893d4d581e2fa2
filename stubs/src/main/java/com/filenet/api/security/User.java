// Stand-in for the Content Engine API (com.filenet.api): a user of the in-memory directory.
package com.filenet.api.security;

import org.w3c.dom.Element;

public class User extends SecurityPrincipal
{
    private final String m_email;
    private final String m_password;

    User(Element e)
    {
        super(e);
        m_email = e.getAttribute("email");
        m_password = e.getAttribute("password");
    }

    /** True when the name is this user's short name, distinguished name or e-mail address (ignoring case). */
    boolean isNamed(String name)
    {
        return name.equalsIgnoreCase(get_ShortName()) || name.equalsIgnoreCase(get_DistinguishedName())
                || name.equalsIgnoreCase(m_email);
    }

    public boolean hasPassword(String password)
    {
        return m_password.equals(password);
    }
}
