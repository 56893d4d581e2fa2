/*
 * Carries one session cookie and optional credentials across object posts to a single URL. The
 * constructor parses the given cookie through a private cookie store and keeps the result as a
 * header string. Each postHttpObjects call pushes that string into the JVM-wide default
 * CookieHandler, posts through BasePostURL, then reads the handler's cookies back for the next
 * call. The cookie round trip therefore depends on a default handler being installed, and that
 * handler is shared by the whole process.
 */
package filenet.vw.soap.transport;

import filenet.pe.sso.CookieManagerEx;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.rpc.BasePostURL;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 *  This is a Connection manager for basis http protocol
 *  This will allow access to the session cookie and allow 
 *  for processing of objects through the Cookie.
 *  At present this is a minimal class that just remembers
 *  the one cookie.
 *  
 */
public class VWSOAPHTTPConnection 
{
 
	private String creds = null;
    private static final String     m_className        		= "VWSOAPHttpConnection";
    private static Logger HTTPlogger = Logger.getLogger("HTTP");
  
    private String cookieString = null;
    private String url = null;
    
    public VWSOAPHTTPConnection(String theCreds, String theCookie,String theURL) throws MalformedURLException, URISyntaxException{
    	creds = theCreds;
    	url = theURL;
    	java.util.List<HttpCookie> cookies = null;
    	 // The CookieManager only supplies a store to parse the cookie into; it is not installed
    	 // as the default handler.
    	 CookieStore rawCookieStore = (new CookieManager()).getCookieStore();
    	  // Throw the session cookie into the cookie store.
    	  cookies = CookieManagerEx.addCookieToCookieStore(new URL(url).toURI(), rawCookieStore, theCookie);

    	  // Convert the cookies just added to the cookie store into an HTTP cookie header.
    	  if (cookies != null) {
    		  // cookieString stays null when no cookies come back, and postHttpObjects then skips
    		  // setCookie.
    		  cookieString = CookieManagerEx.HttpCookiesToString(cookies);
    	  }
    }
    
    private static void setCookie(java.net.URL url, String cookie)
    throws java.io.IOException, java.net.URISyntaxException {
		CookieHandler handler = CookieHandler.getDefault();
		if (handler!=null)
		{
			Map<String, List<String> > headers = new HashMap<String, List<String> >();
			List<String> cks = new Vector<String>();
			cks.add(cookie);
			headers.put("Cookie",cks);
			// The cookie is handed to the handler as if a response had carried it for this URI;
			// with no default handler it is dropped and only logged.
			handler.put(url.toURI(), headers);
		} else {
        	if (HTTPlogger.isFinest())
        		HTTPlogger.finest(VWSOAPHTTPConnection.m_className, "setCookie", "No cookiehandler?");
		}
    }
	
	private static String getCookie(java.net.URL url) 
	throws java.io.IOException, java.net.URISyntaxException
	{
		String cookie = null;
		CookieHandler handler = CookieHandler.getDefault();
		if (handler!=null)
		{
			// Gets the handler's cookies for this URI with empty request headers; the values are
			// joined with ";", so "a=1" and "b=2" give "a=1;b=2", and the result stays null when
			// there is no handler.
			Map map = handler.get(url.toURI(),new HashMap<String, List<String>>());
			List<String> cks = (List<String>)map.get("Cookie");
			java.util.Iterator<String> iter = cks.iterator();
			while (iter.hasNext())
			{
				String v = (String)iter.next();
				if (cookie==null)
				{
					cookie = v;
				} else
				{
					cookie = cookie+";"+v;
				}
			}
		} else {
        	if (HTTPlogger.isFinest())
        		HTTPlogger.finest(VWSOAPHTTPConnection.m_className, "getCookie", "No cookiehandler?");
		}
		return cookie;
	}  
    
    
    public Object postHttpObjects(
            String methodName,
            Object[] args,
            int connectTimeout,
            int readTimeout,
            int chunkLength,
            String userAgent) throws MalformedURLException, IOException,URISyntaxException
    {
        URL theUrl = new URL(url);
        if (cookieString != null) {
        	if (HTTPlogger.isFinest())
        		HTTPlogger.finest(VWSOAPHTTPConnection.m_className, methodName, url+" setting Cookie="+cookieString);
        	setCookie(theUrl, cookieString);
        }
        BasePostURL conn = BasePostURL.getPostURL(url, null);
        
        if (creds != null) {
            // Credentials go in a custom X-Authorization header, not the standard Authorization
            // header.
            conn.setRequestProperty("X-Authorization", creds);
        }
        Object res= conn.postObjects(methodName, args, connectTimeout, readTimeout, chunkLength, userAgent, 20994, null);
        
    	// The handler's current cookies replace the stored string, so a null result clears it and
    	// later posts send no cookie.
    	cookieString = getCookie(theUrl);
    	if (HTTPlogger.isFinest())
    		HTTPlogger.finest(VWSOAPHTTPConnection.m_className, methodName, url+" response, new Cookie="+cookieString);
        return res;
    }
    
    
}
