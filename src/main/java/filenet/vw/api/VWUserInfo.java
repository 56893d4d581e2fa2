/*
 * Wraps a user's environment record that a VWSession fetched. The setters change that record in
 * memory only, and save sends it back through the session's server commands; getCmds throws
 * VWException once the session has logged off.
 */
package filenet.vw.api;

import filenet.vw.server.VWEnvironmentData;

/**
 * A user's record in the region: e-mail address, notification flags and proxy user. Changes are kept by save().
 */
public class VWUserInfo
{
    private final VWSession m_session;
    private final VWEnvironmentData m_data;

    VWUserInfo(VWSession session, VWEnvironmentData data)
    {
        m_session = session;
        m_data = data;
    }

    public String getName()
    {
        return m_data.getUserName();
    }

    public String getEMailAddress()
    {
        return m_data.getEMailAddress();
    }

    public void setEMailAddress(String eMailAddress)
    {
        m_data.setEMailAddress(eMailAddress);
    }

    public int getNotificationFlags()
    {
        return m_data.getNotificationFlags();
    }

    public void setNotificationFlags(int flags)
    {
        m_data.setNotificationFlags(flags);
    }

    public String getProxyUserName()
    {
        return m_data.getProxyUserName();
    }

    public void save()
    {
        // Sends the same record object the setters changed, so it carries every field, whether it
        // was changed here or not.
        m_session.getCmds().saveUserInfo(m_data);
    }

    public void toXML(StringBuffer buf)
    {
        // The name, e-mail address and proxy name are escaped through toXMLString for use as
        // attribute values, while the numeric id and flags are appended as they are.
        buf.append("<UserInfo Name=\"").append(VWXMLHandler.toXMLString(getName()))
            .append("\" Id=\"").append(m_data.getUserId())
            .append("\" EMailAddress=\"").append(VWXMLHandler.toXMLString(getEMailAddress()))
            .append("\" NotificationFlags=\"").append(getNotificationFlags())
            .append("\" ProxyUserName=\"").append(VWXMLHandler.toXMLString(getProxyUserName()))
            .append("\"/>");
    }
}
