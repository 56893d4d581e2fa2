/*
 * Holds one user's record. The name and numeric id are fixed when the record is built, the e-mail
 * address and notification flags can be changed through setters, and the proxy user name can only
 * be read.
 */
package filenet.vw.server;

import java.io.Serializable;

/**
 * A user's record in the region's user database: e-mail address, notification flags and proxy user.
 */
public class VWEnvironmentData implements Serializable
{
    /**
     * A fixed number, so serialization checks this value instead of one computed from the class's
     * members.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Name and id are final, so a record always refers to the user it was built for.
     */
    private final String m_userName;
    private final long m_userId;
    private String m_eMailAddress;
    private int m_notificationFlags;
    private String m_proxyUserName;

    public VWEnvironmentData(String userName, long userId, String eMailAddress, int notificationFlags,
            String proxyUserName)
    {
        m_userName = userName;
        m_userId = userId;
        m_eMailAddress = eMailAddress;
        m_notificationFlags = notificationFlags;
        m_proxyUserName = proxyUserName;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public long getUserId()
    {
        return m_userId;
    }

    public String getEMailAddress()
    {
        return m_eMailAddress;
    }

    public void setEMailAddress(String eMailAddress)
    {
        m_eMailAddress = eMailAddress;
    }

    public int getNotificationFlags()
    {
        return m_notificationFlags;
    }

    public void setNotificationFlags(int notificationFlags)
    {
        m_notificationFlags = notificationFlags;
    }

    public String getProxyUserName()
    {
        return m_proxyUserName;
    }
}
