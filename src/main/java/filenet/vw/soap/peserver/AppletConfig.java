package filenet.vw.soap.peserver;

import filenet.vw.base.VWDebug;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletContext;

/**
 * The applet settings of the PE applications' pages, from the web application's WEB-INF/AppletConfig.properties:
 * for each application (pe/designer, pe/configuration, pe/administration) the applet class (code), its archives in
 * peapps/download/ (archive) and their versions (version); and the Content Engine API version (jace.version).
 */
public class AppletConfig
{
    private static final String FILE = "/WEB-INF/AppletConfig.properties";

    private static Properties s_settings;

    public static synchronized void load(ServletContext context)
    {
        if (s_settings != null)
            return;
        Properties settings = new Properties();
        try (InputStream in = context.getResourceAsStream(FILE))
        {
            if (in != null)
                settings.load(in);
        }
        catch (IOException e)
        {
            VWDebug.logException(e);
        }
        s_settings = settings;
    }

    /** The setting key of the application config, or null. */
    public static synchronized String getValue(String key, String config)
    {
        return s_settings == null ? null : s_settings.getProperty(config + "." + key);
    }

    public static String getArchiveList(ServletContext context, String config)
    {
        load(context);
        return getValue("archive", config);
    }

    public static String getArchiveVersionList(String config)
    {
        return getValue("version", config);
    }

    public static synchronized String getJaceVersion()
    {
        return s_settings == null ? null : s_settings.getProperty("jace.version");
    }
}
