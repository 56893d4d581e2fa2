package filenet.vw.server.rpc;

import filenet.vw.api.VWException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts RPCs to a PE HTTP endpoint (the applications' RPC router): the method name in the header X-FNP8PE-API, the
 * client's API version and build in X-FNP8PE-APIVER and X-FNP8PE-APIBUILD, the arguments in the body
 * (SerializationUtils); the answer's RPC code comes in the header X-PE-RPCCode.
 */
public class BasePostURL
{
    private final URL m_url;
    private final Proxy m_proxy;
    private final Map<String, String> m_properties = new LinkedHashMap<>();

    private BasePostURL(URL url, Proxy proxy)
    {
        m_url = url;
        m_proxy = proxy;
    }

    /** The endpoint at url, reached through the proxy (null: directly). */
    public static BasePostURL getPostURL(String url, Proxy proxy) throws IOException
    {
        return new BasePostURL(new URL(url), proxy);
    }

    public void setRequestProperty(String key, String value)
    {
        m_properties.put(key, value);
    }

    /**
     * Posts one call and returns its result, or throws the exception it threw. Timeouts are in milliseconds (0: none);
     * a chunkLength above 0 streams the body in chunks of that size.
     */
    public Object postObjects(String method, Object[] args, int connectTimeout, int readTimeout, int chunkLength,
            String userAgent, int apiVersion, String apiBuild) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection) (m_proxy == null ? m_url.openConnection()
                : m_url.openConnection(m_proxy));
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setConnectTimeout(connectTimeout);
        c.setReadTimeout(readTimeout);
        if (chunkLength > 0)
            c.setChunkedStreamingMode(chunkLength);
        c.setRequestProperty("Content-Type", "application/octet-stream");
        c.setRequestProperty("X-FNP8PE-API", method);
        c.setRequestProperty("X-FNP8PE-APIVER", Integer.toString(apiVersion));
        if (apiBuild != null)
            c.setRequestProperty("X-FNP8PE-APIBUILD", apiBuild);
        if (userAgent != null)
            c.setRequestProperty("User-Agent", userAgent);
        m_properties.forEach(c::setRequestProperty);
        try (ObjectOutputStream out = new ObjectOutputStream(c.getOutputStream()))
        {
            out.writeObject(args);
        }
        Object result;
        try (ObjectInputStream in = new ObjectInputStream(c.getInputStream()))
        {
            result = in.readObject();
        }
        catch (ClassNotFoundException e)
        {
            throw new IOException(method + ": " + e, e);
        }
        if ("200".equals(c.getHeaderField("X-PE-RPCCode")))
            return result;
        if (result instanceof RuntimeException)
            throw (RuntimeException) result;
        throw result instanceof Throwable ? new VWException((Throwable) result) : new VWException(
                "vw.server.rpc.BasePostURLNoAnswer", "{0} got no answer from {1}.", method, m_url);
    }
}
