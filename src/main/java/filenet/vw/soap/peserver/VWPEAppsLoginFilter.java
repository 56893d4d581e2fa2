package filenet.vw.soap.peserver;

import filenet.vw.base.StringUtils;

import java.io.IOException;
import java.util.Base64;
import java.util.Collections;

import javax.security.auth.Subject;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Keeps the user the container signed in as the HTTP session's JAAS subject (attribute jaassubject), which the
 * servlets read. A caller not yet signed in may send its credentials as VWSOAPHTTPConnection does, in the header
 * X-Authorization ("Basic " and base64 of user:password); they are checked by the container's login.
 */
public class VWPEAppsLoginFilter implements Filter
{
    public void init(FilterConfig config)
    {
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException
    {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpSession session = request.getSession(false);
        if (session == null || session.getAttribute("jaassubject") == null)
        {
            String creds = request.getHeader("X-Authorization");
            if (request.getUserPrincipal() == null && creds != null && creds.startsWith("Basic "))
            {
                String[] userPw = new String(Base64.getDecoder().decode(creds.substring(6).trim()),
                        StringUtils.CHARSET_UTF8).split(":", 2);
                try
                {
                    request.login(userPw[0], userPw.length > 1 ? userPw[1] : "");
                }
                catch (ServletException e)
                {
                    // not signed in: the servlets answer for it
                }
            }
            if (request.getUserPrincipal() != null)
                request.getSession().setAttribute("jaassubject", new Subject(true,
                        Collections.singleton(request.getUserPrincipal()), Collections.emptySet(), Collections.emptySet()));
        }
        chain.doFilter(req, res);
    }

    public void destroy()
    {
    }
}
