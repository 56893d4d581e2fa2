package filenet.ws.utils;

public class WSConstants
{
    /** Whether the host (a name or an address) is this machine's loopback: localhost, 127.x.x.x or ::1. */
    public static boolean isLoopbackAddress(String host)
    {
        if (host == null)
            return false;
        host = host.toLowerCase();
        // Case-insensitive. The IPv6 pattern takes forms such as "::1", "[::1]" and
        // "0:0:0:0:0:0:0:1".
        return host.equals("localhost") || host.startsWith("127.") || host.matches("\\[?(0*:)*:?0*1\\]?");
    }
}
