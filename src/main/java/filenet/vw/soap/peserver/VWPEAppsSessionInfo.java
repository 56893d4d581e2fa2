/*
 * Holds the identity for one request, either a JAAS subject or a user and password, together with
 * the CE URI and the connection points found for that identity. getSessionInfo resolves the
 * identity from the request, preferring the subject stored in the HTTP session, then request
 * parameters, then session attributes, and passes it to the constructor. The constructor queries
 * the connection points with the subject when present, otherwise with the credentials, and stores
 * each in full bootstrap form.
 */
package filenet.vw.soap.peserver;

import filenet.pe.ceutils.ConnectionPoint;
import filenet.pe.ceutils.ConnectionPoints;
import filenet.vw.api.VWException;
import filenet.vw.base.StringUtils;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.VWBootstrapURL;
import filenet.vw.server.rpc.JAASContext;
import filenet.vw.server.rpc.LocalRPCName;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

class VWPEAppsSessionInfo
{
	private static final Logger logger = Logger.getLogger("filenet.vw.soap.server");
	private static final String m_className = "VWSOAPSessionInfo";
	
	private String[] m_fullCPs = null;
	
	private String user = null;
	private String password = null;
	private Subject subj = null;
	private String ceURI = null;	
	
	public VWPEAppsSessionInfo ()
	{
	}
	
	/**
	 * With neither a subject nor both credentials the lookup is skipped and the connection point
	 * array is empty rather than null.
	 */
	private VWPEAppsSessionInfo(String user, String pw, Subject subj, String ceURI)throws VWException{
		this.user = user;
		this.password = pw;
		this.subj = subj;
		this.ceURI = ceURI;
		ConnectionPoint[] cps = null;
		
		if(subj != null){
			cps = ConnectionPoints.GetConnectionPoints(ceURI, subj);
		}
		else if (!StringUtils.isEmpty(user) && !StringUtils.isEmpty(pw) ){
			cps = ConnectionPoints.GetConnectionPoints(ceURI, user, pw);
		}
		
		int nCps = (cps==null)? 0 : cps.length;
		m_fullCPs = new String[nCps];
		for(int i =0; i < nCps; i++){
			try
			{
			    // A failure converting any single name aborts construction, so callers never see a
			    // partially filled list.
			    m_fullCPs[i] = VWBootstrapURL.GetBootstrapURI(this.ceURI, cps[i].Name);
			}
			catch (Exception e)
			{
			    throw new VWException(e);
			}
		}
	}

	protected String getUser()
	{
		// The subject takes precedence: its extracted user name is returned even if a user string
		// was also stored.
		if(subj != null){
			return JAASContext.extractUserNameFromSubject(subj);
		}
		return user;
	}

	protected String getPassword()
	{
		return password;
	}

	protected String getCEURI()
	{
		return ceURI;
	}
	protected Subject getSubject()
	{
		return subj;
	}

	protected String[] getConnectionPoints()
	{
		return m_fullCPs;
	}
    
    protected static Subject getRequestSubject( HttpServletRequest request )
    {
        // Calls getSession() without an argument, so a new HTTP session is created when none
        // exists and then yields a null subject.
        return (Subject)request.getSession().getAttribute( "jaassubject" );
    }

	protected static VWPEAppsSessionInfo getSessionInfo ( HttpServletRequest request ) throws VWException {

		final String m_method = "getSessionInfo";
        
		try
		{
			String user = null;
			String pw = null;
			Subject subj = getRequestSubject ( request );
			
			if ( subj == null )
			{
				user = request.getParameter("user");
				pw = request.getParameter("pw");
				// Both request parameters must be non-empty, otherwise both are replaced by the
				// HTTP session attributes.
				if ( StringUtils.isEmpty ( user ) || StringUtils.isEmpty ( pw ) )
				{
		        	user = (String) request.getSession().getAttribute("user");
					pw = (String)request.getSession().getAttribute("pw");
				}
			}
			
			if ( subj == null && ( StringUtils.isEmpty(user) || StringUtils.isEmpty(pw) )){
				// Thrown inside the try, so it goes through the same logging catch as other
				// failures.
				throw new VWException("pe.VWPEAppsServlet.noAuthentication","Authentication is required.");
			}
			return new VWPEAppsSessionInfo(user, pw, subj, LocalRPCName.LOCAL_CEURI);
		}
		catch(Throwable t){
			// Unwrapping lets a VWException buried inside wrapper exceptions reach the caller as
			// itself; anything else is wrapped.
			Throwable realCause = VWException.getRealCause(t);
			logger.throwing(m_className, m_method, realCause);
			// If we have a VWException, then throw that exception.
			// otherwise, wrap the VWException around the unknown
			// throwable.
			if (realCause instanceof VWException){
				throw (VWException) realCause;
			}
			// Wrap this in a VWException.
			throw new VWException(realCause);
		}
	}
}
