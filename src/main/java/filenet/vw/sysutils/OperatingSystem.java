/*
 * Reports whether the os.name system property starts with "Windows"; an unset property counts as
 * not Windows.
 */
package filenet.vw.sysutils;

public class OperatingSystem
{
    public static boolean isWindows()
    {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
