/*
 * Serves two kinds of request. A GET with an authenticated subject and a recognised "apps"
 * parameter renders that application's HTML page through FnPlugInModule, running as that subject.
 * Any other authenticated GET gets a plain-text diagnostic page. A POST is an RPC call: the
 * operation name comes from a header and the parameters are deserialized from the body, then
 * dispatched to VWPEAppsCommandHandler with the caller's session info, and the result is
 * serialized back. Every POST failure returns HTTP 200, with the error carried as RPC code 500.
 */
package filenet.vw.soap.peserver;

import com.filenet.api.util.UserContext;

import filenet.pe.ejb.client.ClientInfoUtilities;
import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.logging.ServletUtils;
import filenet.vw.base.logging.VWTimerLog;
import filenet.vw.server.rpc.BaseRPCHeader;
import filenet.vw.server.rpc.SerializationUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;
import java.util.Enumeration;

import javax.security.auth.Subject;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class VWPEAppsServlet extends HttpServlet
{    
	private static Logger logger = Logger.getLogger("filenet.vw.soap.peserver");
	/**
	 * Label passed as the class name to request-detail logging in doPost.
	 */
	private static String m_className = "VWRouterServlet";

	private static final long serialVersionUID = 720L;

	/**
	 * Loads the class by name, creates it with its no-argument constructor and lists every public
	 * field as name=value, each followed by "<br>". A null name gives null, and so does any
	 * Throwable (missing class, no accessible constructor, field access failure).
	 */
	private String getVersion(String className){
		try{
			if (className != null){
				Class<?> cls = Class.forName(className);
				Object obj = cls.newInstance();
				Field[] fields = cls.getFields();
				StringBuilder buf = new StringBuilder(512);
				buf.append(className).append("<br>");
				int nFields = (fields == null)? 0 : fields.length;
				// Counts down, so fields are appended from the last array entry to the first.
				for(; nFields-- > 0; ){
					buf.append(fields[nFields].getName())
					   .append("=")
					   .append(fields[nFields].get(obj))
					   .append("<br>");
				}
				return buf.toString(); 
			}
			else{
				return null;
			}
		}
		catch(Throwable e){
			return null;
		}
	}
	
	/**Handle the HTTP GET method by building a simple web page */
	public void doGet(final HttpServletRequest req, final HttpServletResponse res) throws ServletException,IOException
	{
		// With no subject the request is rejected with 403 before the parameter is read.
		Subject subj = VWPEAppsSessionInfo.getRequestSubject(req);
		if(subj==null)
		{
			res.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		
		String s = req.getParameter("apps");
		if(s != null){
			s = s.trim();
		}
		// A final copy is needed so the anonymous action below can capture it.
		final String apps = s;
		// Only these three exact, case-sensitive values are accepted after trimming. For example,
		// " designer " becomes "designer" and passes, but "Designer" falls through to the
		// diagnostic page.
		if(apps==null || 
		   (!apps.equals("designer") &&
		    !apps.equals("configuration") &&
		    !apps.equals("administration")
		    )
		   )
		{
			printRequestInfo(res, req);
			return;
		}
		// Runs the module work under the request's subject, so calls made inside see that
		// identity.
		UserContext.doAs(subj, new PrivilegedExceptionAction<Object>() {

			public Object run() throws Exception {
					FnPlugInModule module = new FnPlugInModule();
					// The configuration key is built from the app name, e.g. apps=designer gives
					// "pe/designer".
					module.setUseAppletConfig("pe/" + apps);
					module.initialize ( 
							VWPEAppsServlet.this.getServletConfig().getServletContext(), 
							req,
							res);
					// Called after initialize and before render, which is the order the module is
					// driven in here.
					module.onStartPage(req, res);  // do state initialization
					PrintWriter out = res.getWriter();
					res.setContentType("text/html");
					module.render(out, apps);
					out.flush();
					out.close();		
			return null;
			}
		});
		}
	
		public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
		{
		
		// Stopped in the finally block, so failed calls are timed as well.
		VWTimerLog timer = new VWTimerLog("VWPEAppsServlet.doPost");
		
        InputStream  inStream  = null;
        OutputStream outStream = null;

        // Stays "NULL" only if getHeader itself throws; a missing header sets it to null before
        // the check below.
        String rpcName = "NULL";
        
        try
        {
        		rpcName = request.getHeader("X-FNP8PE-API");
			
			// ---------------------------------------------------------------------------
            // Debugging trap for enforcing build parity between client and server.
            // ---------------------------------------------------------------------------
            if (rpcName == null)
			{
				// Thrown inside the try, so the client receives it as a serialized error response
				// rather than an HTTP error.
				throw new VWException("filenet.vw.soap.server.MismatchedClient",
						"Please check your client jar file to match with the server! 5.2.0.3");
			}
            
			ServletUtils.logRequestDetail(request, m_className, "doPost:" + rpcName);
			VWPEAppsSessionInfo ses = VWPEAppsSessionInfo.getSessionInfo(request);

            inStream = request.getInputStream();  
            Object[] params = null;
            try
            {
                params = SerializationUtils.getParams(rpcName, inStream);
            }
            catch(java.io.IOException e)
            {
                // When deserialization fails and the client sent a numeric API version,
                // CheckClientVersion is given that version, the build header, 20994 and the
                // original exception, and may throw a reworded exception. A non-numeric version is
                // ignored, and otherwise the original IOException is rethrown.
                String rpcVersion = request.getHeader("X-FNP8PE-APIVER");
                if (rpcVersion != null)
                {
                    int clientVersion = 0;

                    try {
                        clientVersion = Integer.parseInt(rpcVersion);
                        // -- Check client version and REPHRASE the exception thrown if the version is not compatible with the server
                        BaseRPCHeader.CheckClientVersion(clientVersion, request.getHeader("X-FNP8PE-APIBUILD"), 20994, e);
                    }
                    catch (NumberFormatException nEx)
                    {
                    }
                }

                throw e;
            }
    		// The dispatch result is serialized below; success sets both the HTTP status and the
    		// X-PE-RPCCode header to 200.
    		Object res = VWPEAppsCommandHandler.sendCommand(rpcName, params, ses);
    		final int scCode = HttpServletResponse.SC_OK;
    		response.setStatus(scCode);
    		response.setContentType("application/octet-stream");
    		response.setHeader("X-PE-RPCCode",Integer.toString(scCode));
    		response.setHeader("X-PE-RPC", rpcName);
    		SerializationUtils.writeResponse(rpcName, scCode, res, response.getOutputStream());
    		params = null;
        }
        catch(Throwable t)
        {
        		// Catches every Throwable, including Errors, and turns it into an RPC error
        		// response.
        		writeException(response, rpcName, t);
		}
        finally
        {
        		timer.stop();
			if(outStream != null)
			{
				try
				{
					outStream.flush();
				}
				catch(Exception e)
				{
				}
			}
        }   
    }
    
	/**
	 * Keeps the HTTP status at 200 and signals failure only through X-PE-RPCCode 500 and the code
	 * written with the throwable into the body, so clients must check the RPC code, not the HTTP
	 * status.
	 */
	private void writeException(HttpServletResponse response, String rpcName, Throwable t) throws IOException
	{
		final int scCode = HttpServletResponse.SC_OK;
		response.setStatus(scCode);
		response.setContentType("application/octet-stream");
		response.setHeader("X-PE-RPCCode",Integer.toString(500));
		response.setHeader("X-PE-RPC", rpcName);
		SerializationUtils.writeResponse(rpcName, 500, t, response.getOutputStream());
	}
	
	private void printRequestInfo(HttpServletResponse res, HttpServletRequest req) throws IOException{
		PrintWriter out = res.getWriter();
		ServletConfig config = getServletConfig();
		ServletContext context = config.getServletContext();
		res.setContentType("text/plain");
		out.println("PEAPPS RPC Router");
		try
		{
			String sessionId = req.getRequestedSessionId();
			out.println("FILENET P8 BPM RESPONDED OK");
			out.printf("HttpSerletRequest.getRequestedSessionId returns %s\n", sessionId);
			out.println("HttpServletRequest.getPathInfo returns " + req.getPathInfo());
			out.println("HttpServletRequest.getContextPath returns " + req.getContextPath());
			// Only attribute names are printed, never their values.
			Enumeration e = context.getAttributeNames();
			out.println("\n\nCONTEXT ATTRIBUTES");
			while(e.hasMoreElements()){
				String s = (String)e.nextElement();
				out.println(s);
			}

			// getSession() creates a session if the request has none.
			HttpSession ses = req.getSession();
			e = ses.getAttributeNames();
			out.println("\n\nSESSION ATTRIBUTES");
			while(e.hasMoreElements()){
				String s = (String)e.nextElement();
				out.println(s);
			}
			Cookie[] reqCookies = req.getCookies();
			// getCookies can return null when the request has no cookies; that is treated as zero.
			int nCookies = (reqCookies==null)? 0 : reqCookies.length;
			out.println("\n\nNumber of Cookies=" + Integer.toString(nCookies));
			for(int k =0; k < nCookies; k++){
				out.println(reqCookies[k].getName());
			}
			// A failure to find session info is reported by exception class name and does not stop
			// the rest of the page.
			try{
				VWPEAppsSessionInfo ses2 = VWPEAppsSessionInfo.getSessionInfo(req);
				out.println("\n\nUser=" + ses2.getUser());
				out.println("CEURI=" + ses2.getCEURI());
			}
			catch(Throwable t){
				out.println("\n\nThere is no logged-on session available, the exception type is: ");
				out.println(t.getClass().getName());
			}
            // Timing and client details are optional here; any exception is ignored.
            try
            {
                StringBuffer buf = new StringBuffer();
                ClientInfoUtilities.AppendRPCTimingInfo(buf);
			out.println(buf.toString());
				out.println("-------------------------\n");
				out.println(ClientInfoUtilities.GetClientInfo());
			}
            catch ( Exception ex )
            {
            }
		}
		catch(Exception e)
		{
			// Any other exception ends the listing with its message, but the version section below
			// is still written.
			out.println("\n\nGot exception: " + e.getMessage());
		}
        // Runs outside the try blocks; when getVersion returns null only the heading is printed.
        String version = getVersion("filenet.vw.toolkit.utils.VWBuildStamp");
        out.println("\nPUI Version Info:");
        if(version != null)
        {
            out.println(version);
        }
		out.flush();
		out.close();
	}
}
