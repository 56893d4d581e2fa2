package filenet.vw.server;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * A connection point in its full form: the URI it is reached through (a Content Engine's, or the RPC router's)
 * with the connection point as the query parameter cp, as in /FileNet/Engine?cp=CP1. A string without a query is a
 * bare connection point.
 */
public class VWBootstrapURL
{
    private String m_cp;

    public VWBootstrapURL(String url)
    {
        int query = url.indexOf('?');
        m_cp = query < 0 ? url : null;
        if (query >= 0)
            for (String p : url.substring(query + 1).split("&"))
                if (p.startsWith("cp="))
                    m_cp = p.substring(3);
    }

    /** The connection point (a name, or a router URL), or null when there is none. */
    public URI getCPURI()
    {
        try
        {
            return m_cp == null ? null : new URI(m_cp);
        }
        catch (URISyntaxException e)
        {
            return null;
        }
    }

    /** The full form of the connection point cp of the Content Engine ceURI; cp itself when it is in full form. */
    public static String GetBootstrapURI(String ceURI, String cp) throws MalformedURLException
    {
        if (cp.indexOf('?') >= 0)
            return cp;
        if (ceURI == null || ceURI.isEmpty())
            throw new MalformedURLException("No Content Engine URI for the connection point " + cp);
        return ceURI + "?cp=" + cp;
    }
}
