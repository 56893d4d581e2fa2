/*
 * Forwards the body of an HTTP request to a content engine Session under the caller's JAAS subject
 * and streams the reply back into the response. Both POST and GET take the same path: doGet reads
 * the subject that an earlier step put in the HTTP session, refuses the request when none is
 * there, gets a Session from login and then hands the request and response streams to reInject.
 * login keeps one Session per HTTP session under the BUZZ attribute, so later requests in that
 * session reuse it.
 */
package filenet.vw.soap.peserver;

import com.filenet.api.util.UserContext;
import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.Session;

import filenet.vw.base.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SessionTunnelServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;
	private static final String BUZZ = "filenet.pe.buzz.session";
	
    @Override
    protected void doPost(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ServletException, IOException
    {
    	doGet(httpServletRequest, httpServletResponse);
    }
    
    /**
     * Returns the Session cached in the HTTP session, or builds and configures a new one as the
     * given subject and caches it when an HTTP session exists.
     */
    private Session login(HttpServletRequest request, Subject m_ceSubj)
    {
		String m_appId  = "PEApplets";
		String m_credTag  = "Clear";
		String m_ceuri = "/FileNet/Engine";
		
		Session buzzSession = null;
		// An HTTP session is created only when the request carries a Cookie header; without one
		// and without an existing session, httpSession is null, so a new Session is built on every
		// call and never cached.
		HttpSession httpSession = request.getSession(request.getHeader("Cookie") != null);
		
		if(httpSession != null)
			buzzSession = (Session) httpSession.getAttribute(BUZZ);
		if(buzzSession == null)
		{
			buzzSession = (Session) UserContext.doAs(m_ceSubj, new PrivilegedExceptionAction<Session>()
			{
				public Session run() throws Exception
				{
					
					Session aSession = null;
					
					aSession = ObjectFactory.getSession(m_appId, m_credTag, null, null);
					
			        StringBuilder buf = new StringBuilder();
			        // The configuration is two key=value lines separated by a newline, encoded as
			        // UTF-8 and read by setConfiguration as a stream.
			        buf.append ( "RemoteServerUrl" ).append ( "=" ).append ( m_ceuri)
			    	.append ( "\n").append ( "JAASConfigurationName" ).append ( "=" ).append ( "!!" );
			        ByteArrayInputStream b = new ByteArrayInputStream ( buf.toString().getBytes(StringUtils.CHARSET_UTF8) );
			
			        aSession.setConfiguration(b);
			        aSession.setRemoteServerUrl((String)m_ceuri );
	        		aSession.setRemoteServerDownloadUrl((String)m_ceuri );
		            aSession.setRemoteServerUploadUrl((String)m_ceuri);
		            
			        return aSession;
				}
			});
        if(httpSession != null && buzzSession != null)
			httpSession.setAttribute(BUZZ, buzzSession);
		}
		return buzzSession;
    }
    
    protected void doGet(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ServletException, IOException
    {
		final Subject subj = VWPEAppsSessionInfo.getRequestSubject(httpServletRequest);
		
		if (subj == null) 
		{
			httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		
		final PushbackInputStream istr = new PushbackInputStream(httpServletRequest.getInputStream());
		final OutputStream ostr = httpServletResponse.getOutputStream();
		
		// The Session is resolved before the body is read, so a failing login surfaces before
		// anything is written to the response.
		final Session targetSession = login(httpServletRequest, subj);

		UserContext.doAs(subj, new PrivilegedExceptionAction<Object>(){
			public Object run() throws Exception
			{
				// Only tunnel the request when there is a body to forward.
				int b = istr.read();
				// read returns -1 only at end of stream, so an empty body leaves the response with
				// no content.
				if ( b > -1 )
				{
					// The peeked byte goes back onto the stream so reInject sees the whole body
					// from its first byte.
					istr.unread(b);
					targetSession.reInject ( istr, ostr, false );
			    	ostr.flush();
				}
				
				return null;
			}
		});
    }
}
