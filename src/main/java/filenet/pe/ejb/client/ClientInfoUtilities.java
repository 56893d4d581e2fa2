package filenet.pe.ejb.client;

import filenet.vw.base.logging.VWTimerLog;
import filenet.vw.server.rpc.HostName;

/**
 * What the server, as a client of the Process Engine, tells about itself on its diagnostic page.
 */
public class ClientInfoUtilities
{
    /** The RPCs timed so far: how many of each and their total time. */
    public static void AppendRPCTimingInfo(StringBuffer buf)
    {
        buf.append("RPC timing:\n");
        VWTimerLog.appendTotals(buf);
    }

    /** The client's host, Java runtime and operating system. */
    public static String GetClientInfo()
    {
        return "Host=" + HostName.getLocalHostName() + "\nJava=" + System.getProperty("java.version") + " ("
                + System.getProperty("java.vendor") + ")\nOS=" + System.getProperty("os.name") + " "
                + System.getProperty("os.version");
    }
}
