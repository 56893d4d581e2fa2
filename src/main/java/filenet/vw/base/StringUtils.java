/*
 * Shared charset constants and a null-safe emptiness check.
 */
package filenet.vw.base;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringUtils
{
    public static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;
    public static final Charset CHARSET_UTF16 = StandardCharsets.UTF_16;
    /**
     * Fixed at class load from the JVM's default charset, which depends on the platform settings.
     */
    public static final Charset CHARSET_DEFAULT = Charset.defaultCharset();

    public static boolean isEmpty(String s)
    {
        // True for null as well as for "".
        return s == null || s.length() == 0;
    }
}
