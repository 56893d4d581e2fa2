package filenet.vw.server;

import filenet.vw.api.VWException;

import java.net.URI;

/**
 * A router given as rmi://host:port/router.
 */
public class VWRMIRouterURL
{
    private final String m_router;

    public VWRMIRouterURL(String url)
    {
        URI uri = URI.create(url);
        // The path must have at least one character after the slash. URI.create throws
        // IllegalArgumentException on malformed syntax.
        if (!"rmi".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null || uri.getPath().length() < 2)
            throw new VWException("vw.server.VWRMIRouterURLNotRMI", "{0} is not an RMI router URL (rmi://host:port/router).", url);
        m_router = uri.getPath().substring(1);
    }

    public String getRouter()
    {
        return m_router;
    }
}
