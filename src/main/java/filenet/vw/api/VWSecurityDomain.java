package filenet.vw.api;

import java.io.Serializable;

/**
 * A security domain (a realm of the directory).
 */
public class VWSecurityDomain implements Serializable
{
    private static final long serialVersionUID = 520L;

    private String m_name;

    VWSecurityDomain(String name)
    {
        m_name = name;
    }

    public String toString()
    {
        return m_name;
    }
}
