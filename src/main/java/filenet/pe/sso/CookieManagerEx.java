package filenet.pe.sso;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class CookieManagerEx
{
    /**
     * Adds the cookies of a Cookie header ("name=value; name2=value2") to the store for uri and returns them; null
     * for no header.
     */
    public static List<HttpCookie> addCookieToCookieStore(URI uri, CookieStore store, String cookie)
    {
        if (cookie == null)
            return null;
        List<HttpCookie> cookies = new ArrayList<>();
        for (String pair : cookie.split(";"))
        {
            int eq = pair.indexOf('=');
            if (eq <= 0)
                continue;
            HttpCookie c = new HttpCookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            c.setVersion(0);
            store.add(uri, c);
            cookies.add(c);
        }
        return cookies;
    }

    /** The cookies as a Cookie header. */
    public static String HttpCookiesToString(List<HttpCookie> cookies)
    {
        StringBuilder b = new StringBuilder();
        for (HttpCookie c : cookies)
            b.append(b.length() == 0 ? "" : "; ").append(c.getName()).append('=').append(c.getValue());
        return b.toString();
    }
}
