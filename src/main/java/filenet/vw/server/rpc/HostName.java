package filenet.vw.server.rpc;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostName
{
    /** The name of this machine; "localhost" when it has none. */
    public static String getLocalHostName()
    {
        try
        {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            return "localhost";
        }
    }
}
