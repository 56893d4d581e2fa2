// Stand-in for the old content API (com.filenet.wcm.api): a session that answers requests tunnelled to the Content
// Engine stand-in (com.filenet.api) under the signed-in user.
package com.filenet.wcm.api;

import com.filenet.api.core.ContentTransfer;
import com.filenet.api.core.Document;
import com.filenet.api.core.Factory;
import com.filenet.api.property.Property;
import com.filenet.api.util.Id;
import com.filenet.api.util.UserContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.Subject;

public class Session
{
    private final String m_appId;
    private final String m_user;
    private final String m_pw;
    private final Properties m_configuration = new Properties();

    Session(String appId, String user, String pw)
    {
        m_appId = appId;
        m_user = user;
        m_pw = pw;
    }

    /** The signed-in user, under whom the session's Content Engine calls run: the user signed in with the session's
     * password, or, without a user, the user signed in on the calling thread. */
    public Subject getSubject()
    {
        return m_user == null ? UserContext.get().getSubject() : UserContext.createSubject(
                Factory.Connection.getConnection(m_configuration.getProperty("RemoteServerUrl")), m_user, m_pw);
    }

    /** Settings as lines of name=value: RemoteServerUrl names the Content Engine. */
    public void setConfiguration(InputStream in) throws IOException
    {
        m_configuration.load(in);
    }

    public void setRemoteServerUrl(String url)
    {
        m_configuration.setProperty("RemoteServerUrl", url);
    }

    public void setRemoteServerDownloadUrl(String url)
    {
        m_configuration.setProperty("RemoteServerDownloadUrl", url);
    }

    public void setRemoteServerUploadUrl(String url)
    {
        m_configuration.setProperty("RemoteServerUploadUrl", url);
    }

    /**
     * Answers one tunnelled request: in, a serialized String[] {operation, object store, document id} with the
     * operation "properties" (answered by a Map of the document's property values) or "content" (a byte[] of its
     * first content element); out, the serialized answer, or the exception the request failed with.
     */
    public void reInject(InputStream in, OutputStream out, boolean close) throws IOException
    {
        Object answer;
        try
        {
            String[] request = (String[]) new ObjectInputStream(in).readObject();
            answer = m_user == null ? answer(request) : UserContext.doAs(getSubject(), () -> answer(request));
        }
        catch (Exception e)
        {
            answer = e;
        }
        ObjectOutputStream o = new ObjectOutputStream(out);
        o.writeObject(answer);
        o.flush();
        if (close)
            o.close();
    }

    private Object answer(String[] request) throws IOException
    {
        Document d = (Document) Factory.ObjectStore.fetchInstance(Factory.Domain.getInstance(
                Factory.Connection.getConnection(m_configuration.getProperty("RemoteServerUrl")), null), request[1], null)
                .fetchObject("Document", new Id(request[2]), null);
        if (request[0].equals("content"))
            try (InputStream content = ((ContentTransfer) d.get_ContentElements().get(0)).accessContentStream())
            {
                return content.readAllBytes();
            }
        if (!request[0].equals("properties"))
            throw new IOException(m_appId + ": no operation " + request[0]);
        Map<String, Object> values = new LinkedHashMap<>();
        for (Iterator it = d.getProperties().iterator(); it.hasNext();)
        {
            Property p = (Property) it.next();
            values.put(p.getPropertyName(), p.getObjectValue());
        }
        return values;
    }
}
