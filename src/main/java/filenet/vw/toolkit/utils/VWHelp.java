/*
 * Builds a help URL from the vw.help.url property, or a localhost default, followed by the page
 * path. It logs that URL and opens it in the system browser when the desktop supports browsing.
 */
package filenet.vw.toolkit.utils;

import java.awt.Desktop;
import java.net.URI;
import java.util.logging.Logger;

import filenet.vw.base.VWDebug;

/**
 * Opens the product's help pages. The help root is the system property vw.help.url.
 */
public class VWHelp
{
    public static final String Help_General = "wfmanager/";
    public static final String Help_Process_Designer = "designer/";
    public static final String Help_Process_Tracker = "tracker/";

    public static void displayPage(String page)
    {
        String url = System.getProperty("vw.help.url", "http://localhost:8080/ecm_help/") + page;
        Logger.getLogger("filenet.vw").info("Help page: " + url);
        try
        {
            // Where browsing is unsupported nothing opens, and only the log line shows the URL.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                Desktop.getDesktop().browse(new URI(url));
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }
}
