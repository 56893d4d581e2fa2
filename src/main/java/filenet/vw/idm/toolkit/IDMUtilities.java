package filenet.vw.idm.toolkit;

import filenet.vw.base.VWDebug;

import java.awt.Desktop;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

/**
 * Helpers of the document classes: URL encoding, and opening a URL in a browser window.
 */
public class IDMUtilities
{
    public static String URLEncoder(String s)
    {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Opens the URL with the desktop's browser where there is one; the window's title and size are hints only. */
    public static void openWindow(String url, String title, String resizable, int width, int height)
    {
        Logger.getLogger("filenet.vw.idm").info(title + ": " + url);
        try
        {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                Desktop.getDesktop().browse(new URI(url));
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }
}
