/*
 * Builds an HTML page that starts a Java applet in the browser and passes it the session, user,
 * server and document settings it needs as applet parameters. The call order is initialize, then
 * onStartPage, then render (or renderOld), all on one instance. initialize reads the connection
 * points, the applet configuration, the user's short name, the URLs and request parameters into
 * fields. onStartPage adds the session cookie, routing header, browser type and locale. render
 * then reads those fields to choose an OBJECT, APPLET or EMBED tag and writes each non-empty value
 * as a parameter.
 */
package filenet.vw.soap.peserver;

import com.filenet.api.core.Factory;
import com.filenet.api.security.User;
import com.filenet.api.util.UserContext;

import filenet.pe.ceutils.ConnectionPoint;
import filenet.pe.ceutils.ConnectionPoints;
import filenet.pe.ejb.client.EJBGCDHelper;
import filenet.vw.base.StringUtils;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.rpc.HostName;
import filenet.vw.server.rpc.LocalRPCName;
import filenet.ws.utils.WSConstants;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.net.InetAddress;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FnPlugInModule
{

	// ==============================
	private static final String m_className = "FnPluginModule";

	/**
	 * Shared by all instances; render logs the whole generated page at finest level.
	 */
	private static Logger logger = Logger.getLogger( "filenet.vw.soap.peserver");
	//
	// File name and version for the PEAuthoredNames.jar
	private static final String MLA_JAR_FILE_NAME = "PEAuthoredNames.jar";
	/**
	 * Appended to the version list in the same position as the jar name in the archive list, so
	 * both lists stay aligned entry for entry.
	 */
	private static final String MLA_JAR_FILE_VERSION = "1.0.0.0";

	// VWString constants
	private static final VWString noJava150Support = new VWString(
			"server.FnPlugInModule.noJava160Support",
			"Need Java 1.6.0 runtime support for the applet!");
	
	/**
	 * Comma-separated list handed to the applet unchanged as the systemRoles parameter.
	 */
	private static final String m_systemRoles = "PWAdministrator,PWConfiguration,PWDesigner";
	
	/**
	 * Passed as the keepAlive parameter next to keepAliveURL.
	 */
	private static final String m_keepAliveInterval = "5";

	private String m_filterObjectStores;
	private String m_defaultRouterName;
	/**
	 * Comma-joined connection point names, filled in retrieveConnectionPoints in the order the
	 * server returns them.
	 */
	private String m_routerNames;
	private String m_routerPorts;
	private String m_routerHostName;
	private String m_routerServiceNames;
	/**
	 * Comma-joined isolated region numbers, in the same order as m_routerNames.
	 */
	private String m_routerIsolatedRegions;

	/**
	 * Holds a cookie-style string, for example "JSESSIONID=abc; JROUTE=node1", built in
	 * onStartPage.
	 */
	private String m_sessionId;
	/**
	 * Holds the current user's short name, fetched under the request's JAAS subject in
	 * getShortName, and sent as the token parameter.
	 */
	private String m_authenticationToken;
	private String m_sessionTunnelURL;
	private String m_keepAliveURL;

	/**
	 * The three browser flags are set in onStartPage from the User-Agent header and pick the tag
	 * in plugInUserControl.
	 */
	private boolean m_bMSIE = false;
	private boolean m_bMacintosh = false;
	private boolean m_bOpera = false;

	private String m_baseURL;
	private String m_sitePreferences;
	private String m_defaultPrefsObjects;
	private String m_documentServerURL;
	private String m_stepPalettes;
	private String m_requestInformation;
	private String m_browserLocale;

	// Applet parameters (href)
	private String m_objectStoreName; // library
	private String m_objectType; // docType
	private String m_id; // version
	private String m_vsId;
	private String m_workflowVersion; // workflowDefinitionDocID
	private String m_subject;
	private String m_attachmentId; // mainAttachmentDocID
	private String m_propertyMap;
	private String m_queueName;
	private String m_wobNum;
	private String m_solutionVsId;
	private String m_caseTypeSymname;
	private String m_workflowName;

	// Applet parameters
	private String m_appletClassName;
	private String m_jarArchiveValues;
	/**
	 * Comma-separated versions, one for each entry of m_jarArchiveValues; initialize pads each
	 * entry to four dot-separated segments.
	 */
	private String m_jarVersionValues;

	protected Locale m_locale;

	/**
	 * Key into AppletConfig; while null, initialize leaves the applet class, archives and versions
	 * as set through the setters.
	 */
	protected String useAppletConfig = null;
	protected String pe3ptJarVersion = null;
	protected String psclientJarVersion = null;

	protected Subject m_jaasSubject = null;
	
	/**
	 * Default passed as the invoker parameter unless the request carries its own "invoker" value,
	 * which is trimmed and lower-cased.
	 */
	protected String m_invoker = "acce";

	protected void getAppletConfig( ServletContext servletContext)
	{
		AppletConfig.load( servletContext);
	}

	public void initialize( ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// The subject is kept in a field because getShortName reads it later, after this try
		// block.
		m_jaasSubject = VWPEAppsSessionInfo.getRequestSubject( request);

		try
		{
			// "cp" takes precedence; "connPtName" is only consulted when "cp" is absent.
			String cp = request.getParameter( "cp");
			if (cp == null) cp = request.getParameter( "connPtName");
			// May send a 404 on the response when the requested connection point is unknown, but
			// initialization continues either way.
			retrieveConnectionPoints( m_jaasSubject, cp, response);

			if (useAppletConfig != null)
			{
				// Loads the configuration first so the three reads below see values for the
				// useAppletConfig key.
				getAppletConfig( servletContext);
				setAppletClassName( AppletConfig.getValue("code",useAppletConfig));
				setJarArchiveValues( AppletConfig.getArchiveList( servletContext, useAppletConfig));
				setJarVersionValues( AppletConfig.getArchiveVersionList( useAppletConfig));
			}

			m_locale = request.getLocale();
			m_routerHostName = HostName.getLocalHostName();
			m_documentServerURL = getDocumentServerUrl( m_jaasSubject);

			try
			{
				// Relative to the web application's real path, the optional names jar is looked
				// for in peapps/download, the same folder the generated tags use as codebase.
				String basePath = servletContext.getRealPath( "/"); 
				if (!basePath.endsWith( File.separator)) basePath += File.separator;
				String jarFilePath = basePath + "peapps/download/" + MLA_JAR_FILE_NAME;
				System.out.println( MLA_JAR_FILE_NAME + " anticipated to be found at " + jarFilePath);
				File jarFile = new File( jarFilePath);
				if (jarFile != null && jarFile.exists())
				{
					// Archives are joined with ", "; an empty or null list becomes just the jar
					// name.
					if (m_jarArchiveValues != null && m_jarArchiveValues.length() > 0)
						m_jarArchiveValues += ", " + MLA_JAR_FILE_NAME;
					else
						m_jarArchiveValues = MLA_JAR_FILE_NAME;
			
					if (m_jarVersionValues  != null && m_jarVersionValues.length() > 0)
						m_jarVersionValues += ", " + MLA_JAR_FILE_VERSION;
					else
						m_jarVersionValues = MLA_JAR_FILE_VERSION;
				}
			}
			catch( Exception ex){}
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}

		// Rebuilds the version list with each entry normalized, for example "1.6,2.0.1" becomes
		// "1.6.aaa.aaa,2.0.1.aaa"; entries are rejoined with a bare comma.
		if (m_jarVersionValues != null && m_jarVersionValues.length() > 0)
		{
			String[] versionStrings = parseString( m_jarVersionValues);
			if (versionStrings != null)
			{
				m_jarVersionValues = "";
				for( int nIndex = 0; nIndex < versionStrings.length; nIndex++)
				{
					if (nIndex > 0) m_jarVersionValues += ',';

					m_jarVersionValues += validateVersion( versionStrings[nIndex]);
				}
			}
		}

		// Runs outside the try block above, so a failure to fetch the user propagates out of
		// initialize.
		m_authenticationToken = getShortName();
		m_baseURL = getBasePath( request) + '/';
		m_sessionTunnelURL = m_baseURL + "ceTunnel";
		m_keepAliveURL = m_baseURL + "keepAlive";
		
		String invoker = request.getParameter( "invoker");
		if (invoker != null) m_invoker = invoker.trim().toLowerCase();

		// These request values go to the applet as library, docId, version, solutionVsId,
		// caseTypeSymbolicName and workflowName; WriteArg escapes them for HTML.
		m_objectStoreName = request.getParameter( "objectStoreName");
		m_vsId = request.getParameter( "docId");
		m_id = request.getParameter( "version");
		m_solutionVsId = request.getParameter( "solutionVsId");
		m_caseTypeSymname = request.getParameter( "caseTypeSymbolicName");
		m_workflowName = request.getParameter( "workflowName");
	}

	/**
	 * Must run before render, which reads the session id, browser flags and locale set here.
	 */
	public void onStartPage( HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// Takes the first JSESSIONID cookie; the loop stops at that match.
		Cookie[] reqCookies = request.getCookies();
	    if (reqCookies != null)
	    {
    		for( int i = 0; i < reqCookies.length; i++)
			{
    			String name = reqCookies[i].getName();
    			if (name != null && name.compareTo( "JSESSIONID") == 0) 
    			{
					String sessionId = reqCookies[i].getValue();
					if (sessionId != null) m_sessionId = "JSESSIONID=" + sessionId;
    				break;
    			}
			}
	    }
			
	    // With no usable cookie, getSession() supplies the id, creating a session if none exists.
	    if (m_sessionId == null) m_sessionId = "JSESSIONID=" + request.getSession().getId();
			
	    // A proxy-jroute header, when present, is appended so the applet's requests can be routed
	    // to the same server.
	    Enumeration e = request.getHeaderNames();
	    while( e.hasMoreElements())
	    {
	    	 String name = (String )e.nextElement();
	    	 if (name != null && name.compareTo( "proxy-jroute") == 0)
	    	 {
				String jRoute = request.getHeader( name);
				if (jRoute != null) m_sessionId += "; JROUTE=" + jRoute;
				break;
	    	 }
	    }

		String header = request.getHeader( "User-Agent");
		if (header != null && header.length() > 0)
		{
			// Each flag is tested on its own; plugInUserControl gives Macintosh and Opera
			// precedence over MSIE.
			m_bMSIE = header.indexOf( "MSIE") != -1;
			m_bMacintosh = header.indexOf( "Macintosh") != -1 || header.indexOf( "Mac_") != -1;
			m_bOpera = header.indexOf( "Opera") != -1;
		}

		// Snapshot of all cookies as "name=value" pairs, passed on as requestInformation.
		m_requestInformation = getRequestInformation( request);

		Locale browserLocale = request.getLocale();
		// Produces, for example, "language=en,country=US"; the country part is empty when the
		// locale has none.
		if (browserLocale != null) m_browserLocale = "language=" + browserLocale.getLanguage() + ",country=" + browserLocale.getCountry();
	}

	/**
	 * Emits one JavaScript var declaration; null and empty values both become an empty string
	 * literal.
	 */
	public void writevar( Writer writer, String varname, String value) throws IOException
	{
		if (value == null || value.length() == 0)
		{
			// If no value to be passed, pass an empty string.
			writer.write( "  var " + varname + " ='';\n");
		}
		else
		{
			value = escapeJsString( value);
			// After escaping, any single quote appears as \', so a value with a quote past
			// position 0 is wrapped in double quotes instead; its quotes are escaped either way.
			if (value.indexOf( '\'') > 0)
				writer.write( "  var " + varname + " =\"" + value + "\";\n");
			else
				writer.write( "  var " + varname + " ='" + value + "';\n");
		}
	}

	private String escapeJsString( String value)
	{
		StringBuilder sb = new StringBuilder( value.length());
		for( int i = 0; i < value.length(); i++)
		{
			char c = value.charAt( i);
			switch (c)
			{
				case '\\': sb.append( "\\\\"); break;
				case '\'': sb.append( "\\'"); break;
				case '"': sb.append( "\\\""); break;
				case '\n': sb.append( "\\n"); break;
				case '\r': sb.append( "\\r"); break;
				case '<': sb.append( "\\u003C"); break;
				case '>': sb.append( "\\u003E"); break;
				case '&': sb.append( "\\u0026"); break;
				// These two line-separator characters are escaped as well because JavaScript
				// string literals have not always allowed them raw.
				case '\u2028': sb.append( "\\u2028"); break;
				case '\u2029': sb.append( "\\u2029"); break;
				default: sb.append( c);
			}
		}
		return sb.toString();
	}


	/**
	 * Builds the whole page in memory so it can be logged before a single write; apps and the
	 * default router name form the title.
	 */
	public void render( Writer writer, String apps) throws Exception
	{
		String m_method = "render";
		StringBuilder b = new StringBuilder();
		b.append("<html>\n<head>");
		b.append("\n");
		b.append("<base href=\"" + m_baseURL + "\">\n");
		b.append("<title>" + apps + " " + m_defaultRouterName + "</title>\n");
		b.append("<meta name='BuildName' content=\"dap520.003.147\">\n");
		b.append("<meta name='BuildDate' content=\"03/11/2014 23:08:46\">\n");
		b.append("</head>");
		b.append("<body rightmargin=\"0\" bottommargin=\"0\" leftmargin=\"0\" topmargin=\"0\">\n");
		b.append("<script src=\"" + m_baseURL + "peapps/js/windowHelper.js\"></script>\n");
		// Adds the browser-specific applet tag, which carries all parameters from the fields
		// filled earlier.
		plugInUserControl(b);
		b.append("</body></html>");
		String s = b.toString();
		if (logger.isFinest( ))logger.finest( m_className, m_method, s);
		writer.write(b.toString());
	}
	
	/**
	 * Writes the page as JavaScript variables and calls a client-side plugInUserControl function
	 * that builds the tag in the browser.
	 */
	public void renderOld( Writer writer) throws Exception
	{
		writer.write( "<html>\n<head>");
		writer.write( "\n");
		writer.write( "<base href=\"" + m_baseURL + "\">\n");
		writer.write( " <script language=\"JavaScript\" src='peapps/js/FnRenderPlugIn.js'></script>");
		writer.write( "<title>TEST</title></head><body rightmargin=\"0\" bottommargin=\"0\" leftmargin=\"0\" topmargin=\"0\">\n");

		writer.write( "<script language=\"JavaScript\">\n ");

		writevar( writer, "m_appletClassName", m_appletClassName);
		writevar( writer, "m_attachmentId", m_attachmentId);
		writevar( writer, "m_authenticationToken", m_authenticationToken);

		writevar( writer, "m_baseURL", m_baseURL);
		writevar( writer, "m_browserLocale", m_browserLocale);
		writer.write( "  var m_bMacintosh  ='" + m_bMacintosh + "';\n");
		writer.write( "  var m_bMSIE  ='" + m_bMSIE + "';\n");
		writer.write( "  var m_bOpera  ='" + m_bOpera + "';\n");
		writevar( writer, "m_documentServerURL", m_documentServerURL);
		writevar( writer, "m_defaultPrefsObjects", m_defaultPrefsObjects);
		writevar( writer, "m_defaultRouterName", m_defaultRouterName);
		writevar( writer, "m_filterObjectStores", m_filterObjectStores);
		writevar( writer, "m_id", m_id);
		writevar( writer, "m_jarArchiveValues", m_jarArchiveValues);
		writevar( writer, "m_jarVersionValues", m_jarVersionValues);
		writevar( writer, "m_keepAliveInterval", m_keepAliveInterval);
		writevar( writer, "m_keepAliveURL", m_keepAliveURL);
		
		writevar( writer, "m_objectStoreName", m_objectStoreName);
		writevar( writer, "m_objectType", m_objectType);
		writevar( writer, "m_propertyMap", m_propertyMap);
		writevar( writer, "m_requestInformation", m_requestInformation);
		writevar( writer, "m_routerHostName", m_routerHostName);
		writevar( writer, "m_routerIsolatedRegions", m_routerIsolatedRegions);
		writevar( writer, "m_routerNames", m_routerNames);
		writevar( writer, "m_routerPorts", m_routerPorts);
		writevar( writer, "m_routerServiceNames", m_routerServiceNames);
		writevar( writer, "m_sessionId", m_sessionId);
		writevar( writer, "m_sessionTunnelURL", m_sessionTunnelURL);
		writevar( writer, "m_sitePreferences", m_sitePreferences);
		writevar( writer, "m_defaultPrefsObjects", m_defaultPrefsObjects);
		writevar( writer, "m_stepPalettes", m_stepPalettes);
		writevar( writer, "m_strNoJavaSupport", noJava150Support.toString());
		writevar( writer, "m_subject", m_subject);
		writevar( writer, "m_systemRoles", m_systemRoles);
		writevar( writer, "m_queueName", m_queueName);
		writevar( writer, "m_wobNum", m_wobNum);
		writevar( writer, "m_workflowVersion", m_workflowVersion);
		writevar( writer, "m_objectType", m_objectType);
		writevar( writer, "m_vsId", m_vsId);
		writevar( writer, "m_workflowVersion", m_workflowVersion);
		// The version comes from AppletConfig, not from a field.
		writer.write( "  var m_jaceVersion = '" + AppletConfig.getJaceVersion() + "';\n");

		writer.write( " plugInUserControl();  \n  ");
		writer.write( "</script> \n ");
		writer.write( "</body></html>");
	}

	public void setUseAppletConfig( String useAppletConfig)
	{
		this.useAppletConfig = useAppletConfig;
	}

	public void setAppletClassName( String appletClassName)
	{
		m_appletClassName = appletClassName;
	}

	public void setJarArchiveValues( String jarArchiveValues)
	{
		m_jarArchiveValues = jarArchiveValues;
	}

	public void setJarVersionValues( String jarVersionValues)
	{
		m_jarVersionValues = jarVersionValues;
	}

	/**
	 * Collects every connection point visible to the subject and picks the default router. For
	 * example, names A and B with region numbers 1 and 2 and a requested " B " give routerNames
	 * "A,B", regions "1,2" and default "B"; without a match the first name is used.
	 */
	private void retrieveConnectionPoints( Subject jaasSubject, String reqCP, HttpServletResponse res)
	{
		try
		{
			ConnectionPoint[] cpList = ConnectionPoints.GetConnectionPoints( LocalRPCName.LOCAL_CEURI, jaasSubject);
			// A null result is treated like an empty list.
			int nCPs = (cpList == null ? 0 : cpList.length);

			StringBuilder b = new StringBuilder();
			StringBuilder b2 = new StringBuilder();
			boolean reqCPOK = false;
			boolean checkReqCP = !StringUtils.isEmpty(reqCP);

			if (nCPs > 0)
			{
				if (checkReqCP) reqCP = reqCP.trim();
				for( ConnectionPoint cp : cpList)
				{
					b.append( cp.Name).append(",");
					b2.append( cp.IsolatedRegionNumber).append(",");
					// Compares trimmed names; the first match stops further comparison.
					if (checkReqCP && !reqCPOK) reqCPOK = reqCP.equals( cp.Name.trim());
				}
				
				if (reqCPOK)
					m_defaultRouterName = reqCP;
				else
					m_defaultRouterName = cpList[0].Name;
				
				// remove the last comma
				b.setLength( b.length( ) - 1 );
				// Safe only because this branch has at least one entry, so each builder ends with
				// a comma.
				b2.setLength( b2.length( ) - 1 );

                m_routerNames = b.toString();
                m_routerIsolatedRegions = b2.toString();
			}
			
			// Sends 404 only when a connection point was requested and not found, which includes
			// the case of no connection points at all.
			if (!checkReqCP || reqCPOK) return;
			
			res.sendError( HttpServletResponse.SC_NOT_FOUND);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Splits on commas without trimming: "a,,b," yields ["a", "", "b"], keeping inner empty items
	 * and dropping only a trailing one. Null or empty input, or no items, returns null.
	 */
	private String[] parseString( String sourceStr)
	{
		try
		{
			if (sourceStr != null && sourceStr.length() != 0)
			{
				int nIndex;
				ArrayList< String > items = new ArrayList< String >();

				while(true)
				{
					if ((nIndex = sourceStr.indexOf( (int)',')) == -1)
					{
						if (sourceStr.length() > 0) items.add( sourceStr);
						break;
					}

					items.add( sourceStr.substring( 0, nIndex));
					sourceStr = sourceStr.substring( nIndex + 1);
				}

				if (!items.isEmpty())
				{
		        	String [] stringArray = items.toArray( new String[0]);
					return stringArray;
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	private String validateVersion( String versionString)
	{
		try
		{
			if (versionString == null || versionString.length() <= 0) return null;

			ArrayList< String > segments = new ArrayList< String >();
			StringTokenizer tokenizer = new StringTokenizer( versionString, ".");

			while( tokenizer.hasMoreTokens()) segments.add(tokenizer.nextToken());

			while( segments.size() < 4) segments.add("aaa");

			while( segments.size() > 4) segments.remove( segments.size() - 2);

			String validVersionStr = "";
			for( int nIndex = 0; nIndex < segments.size(); nIndex++)
			{
				if (nIndex > 0) validVersionStr += '.';

				validVersionStr += segments.get( nIndex);
			}

			return validVersionStr;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns null when the request has no cookies; otherwise pairs are joined with ", ".
	 */
	private String getRequestInformation( HttpServletRequest request)
	{
		// Pass the user's cookies as comma-separated name=value pairs.
		String requestInformation = null;
		Cookie[] reqCookies = request.getCookies();
		if (reqCookies != null)
		{
			for( int i = 0; i < reqCookies.length; i++)
			{
	   			if (i > 0)
	   				requestInformation += (", " + reqCookies[i].getName() + "=" + reqCookies[i].getValue());
	   			else
	   				requestInformation = reqCookies[i].getName() + "=" + reqCookies[i].getValue();
	  		}
		}
		
		return requestInformation;
	}

	/**
	 * Asks the content engine configuration, as the given subject, for its documentation URL,
	 * which reaches the applet as documentServerURL.
	 */
	private String getDocumentServerUrl( Subject jaasSubject)
	{
		EJBGCDHelper helper = new EJBGCDHelper( LocalRPCName.LOCAL_CEURI, jaasSubject);
		return helper.getDocumentationURL();
	}

	/**
	 * Runs the fetch inside UserContext.doAs so the content engine connection acts as the
	 * request's user rather than the server identity.
	 */
	private String getShortName()
	{
		return (String) UserContext.doAs( m_jaasSubject, new PrivilegedExceptionAction<String>()
		{
			public String run() throws Exception
			{
				// fetch the current user's short name
				User user = Factory.User.fetchCurrent( Factory.Connection.getConnection( LocalRPCName.LOCAL_CEURI), null);
				return user.get_ShortName();
			}
		});
	}

	/**
	 * Rebuilds scheme, host, port and context path from the request; a loopback host name is
	 * replaced with the machine name so the URL is usable by the client plugin, and kept as is if
	 * that lookup fails.
	 */
	private String getBasePath( HttpServletRequest request)
	{
		String urlHost = request.getServerName();
		if (WSConstants.isLoopbackAddress( urlHost))
		{
			try
			{
				urlHost = InetAddress.getLocalHost().getHostName();
			}
			catch (Exception e)
			{
			}
		}

		StringBuilder url = new StringBuilder();
		String scheme = request.getScheme();
		String sPort = "";
		String sContextPath = request.getContextPath();
		int port = request.getServerPort();
		url.append( scheme).append( "://").append( urlHost);
		if ((scheme.equals( "http") && port != 80) || (scheme.equals( "https") && port != 443) || port != -1)
		{
			sPort = String.valueOf( port);
			url.append( ':').append( sPort);
		}
		url.append( sContextPath);
		return url.toString();
	}

	/**
	 * Macintosh and Opera get a plain APPLET tag, Internet Explorer an OBJECT tag, and every other
	 * browser an EMBED tag; all three share the parameters from WriteArgs.
	 */
	private void plugInUserControl( StringBuilder b)
	{
		if (m_bMacintosh || m_bOpera)
		{
			renderAppletPlugin( b);
		}
		else if (m_bMSIE)
		{
			renderObjectPlugin( b);
		}
		else
		{
			renderEmbedPlugin( b);
		}
	}

	private void renderObjectPlugin( StringBuilder b)
	{
		// The OBJECT form passes the applet settings as java_ and cache_ PARAM elements, so
		// archives and versions come from the same two lists.
		addHtmlLine( b, "<OBJECT id='appletPlugIn' classid='clsid:8AD9C840-044E-11D1-B3E9-00805F499D93' width='100%' height='100%'>");
		addHtmlLine( b, "  <PARAM NAME='java_code' VALUE='" + m_appletClassName + "'>");
		addHtmlLine( b, "  <PARAM NAME='java_codebase' VALUE='" + m_baseURL + "peapps/download/" + "'>");
		addHtmlLine( b, "  <PARAM NAME='java_type' VALUE='application/x-java-applet'>");
		addHtmlLine( b, "  <PARAM NAME='cache_option'  VALUE='Plugin'>");
		addHtmlLine( b, "  <PARAM NAME='cache_archive'  VALUE='" + m_jarArchiveValues + "'>");
		addHtmlLine( b, "  <PARAM NAME='cache_version'  VALUE='" + m_jarVersionValues + "'>");
		addHtmlLine( b, "  <PARAM NAME='MAYSCRIPT' VALUE='true'>");
		addHtmlLine( b, "  <PARAM NAME='scriptable' VALUE='true'>");
		WriteArgs( b, true);
		addHtmlLine( b, " ");
		addHtmlLine( b, "   " + noJava150Support);
		addHtmlLine( b, "</OBJECT>");
	}

	private void renderAppletPlugin( StringBuilder b)
	{
		addHtmlLine( b, " ");
		// The APPLET tag takes the archive list as its archive attribute and does not pass the
		// version list.
		addHtmlLine( b, "<APPLET code='" + m_appletClassName + "' codebase='" + m_baseURL + "peapps/download/" + "' archive='" + m_jarArchiveValues + "' width='100%' height='100%'>");
		WriteArgs( b, true);

		// Text shown only when the browser cannot run the applet.
		addHtmlLine( b, "    " + noJava150Support);
		addHtmlLine( b, "</APPLET>");
	}

	private void addHtmlLine( StringBuilder b, String s)
	{
		b.append( s).append( "\n");
	}

	/**
	 * EMBED takes its parameters as attributes, so WriteArgs is called in attribute mode before
	 * the opening tag is closed with ">".
	 */
	private void renderEmbedPlugin( StringBuilder b)
	{
		addHtmlLine( b, " ");
		addHtmlLine( b, "<EMBED type='application/x-java-applet' width='100%' height='100%'");
		addHtmlLine( b, "    id='appletPlugIn'");
		addHtmlLine( b, "    code='" + m_appletClassName + "'");
		addHtmlLine( b, "    codebase='" + m_baseURL + "peapps/download/" + "'");
		addHtmlLine( b, "    cache_option='Plugin'");
		addHtmlLine( b, "    cache_archive='" + m_jarArchiveValues + "'");
		addHtmlLine( b, "    cache_version='" + m_jarVersionValues + "'");
		addHtmlLine( b, "    MAYSCRIPT='true'");
		addHtmlLine( b, "    scriptable='true'");
		WriteArgs( b, false);
		addHtmlLine( b, ">");
		addHtmlLine( b, "  <NOEMBED>");
		addHtmlLine( b, "      " + noJava150Support);
		addHtmlLine( b, "  </NOEMBED>");
		addHtmlLine( b, "</EMBED>");
	}

	/**
	 * Writes the same parameter set for every tag type; isParam chooses PARAM elements (true) or
	 * bare attributes inside the EMBED tag (false).
	 */
	private void WriteArgs( StringBuilder b, boolean isParam)
	{
		WriteArg( b, "browserLocale", m_browserLocale, isParam);
		WriteArg( b, "filteredObjectStoreList", m_filterObjectStores, isParam);
		WriteArg( b, "defaultRouter", m_defaultRouterName, isParam);
		WriteArg( b, "routerNames", m_routerNames, isParam);
		WriteArg( b, "routerPorts", m_routerPorts, isParam);
		WriteArg( b, "routerHostName", m_routerHostName, isParam);
		WriteArg( b, "routerServiceNames", m_routerServiceNames, isParam);
		WriteArg( b, "routerIsolatedRegions", m_routerIsolatedRegions, isParam);
		WriteArg( b, "library", m_objectStoreName, isParam);
		WriteArg( b, "docType", m_objectType, isParam);
		WriteArg( b, "docId", m_vsId, isParam);
		WriteArg( b, "version", m_id, isParam);
		WriteArg( b, "workflowDefinitionDocID", m_workflowVersion, isParam);
		WriteArg( b, "subject", m_subject, isParam);
		WriteArg( b, "mainAttachmentDocID", m_attachmentId, isParam);
		WriteArg( b, "PropertyMap", m_propertyMap, isParam);
		WriteArg( b, "queueName", m_queueName, isParam);
		WriteArg( b, "wobNumber", m_wobNum, isParam);
		// The only fixed value here; all other values come from fields filled in initialize and
		// onStartPage.
		WriteArg( b, "webApp", "WORKPLACE", isParam);
		WriteArg( b, "sessionId", m_sessionId, isParam);
		WriteArg( b, "token", m_authenticationToken, isParam);
		WriteArg( b, "keepAlive", m_keepAliveInterval, isParam);
		WriteArg( b, "keepAliveURL", m_keepAliveURL, isParam);
		WriteArg( b, "sessionTunnelURL", m_sessionTunnelURL, isParam);
		WriteArg( b, "baseURL", m_baseURL, isParam);
		WriteArg( b, "systemRoles", m_systemRoles, isParam);
		WriteArg( b, "solutionVsId", m_solutionVsId, isParam);
		WriteArg( b, "caseTypeSymbolicName", m_caseTypeSymname, isParam);
		WriteArg( b, "workflowName", m_workflowName, isParam);
		WriteArg( b, "documentServerURL", m_documentServerURL, isParam);
		WriteArg( b, "requestInformation", m_requestInformation, isParam);
		WriteArg( b, "invoker", m_invoker, isParam);
	}

	private void WriteArg( StringBuilder b, String name, String value, boolean isParam)
	{
		// Empty or null values are left out entirely, so the applet sees a missing parameter
		// rather than an empty one.
		if (StringUtils.isEmpty( value)) return;

		// values may come from the request, so escape them for the HTML attribute
		String safeValue = escapeHtmlAttribute( value);
		if (isParam)
			addHtmlLine( b, "  <PARAM NAME='" + name + "' VALUE='" + safeValue + "'>");
		else
			addHtmlLine( b, "    " + name + "='" + safeValue + "'");
	}

	/**
	 * Replaces the five characters that could end or break a quoted attribute with entities, e.g.
	 * "a'b" becomes "a&#39;b".
	 */
	private String escapeHtmlAttribute( String value)
	{
		StringBuilder sb = new StringBuilder( value.length());
		for( int i = 0; i < value.length(); i++)
		{
			char c = value.charAt( i);
			switch (c)
			{
				case '&': sb.append( "&amp;"); break;
				case '<': sb.append( "&lt;"); break;
				case '>': sb.append( "&gt;"); break;
				case '\'': sb.append( "&#39;"); break;
				case '"': sb.append( "&quot;"); break;
				default: sb.append( c);
			}
		}
		return sb.toString();
	}

}
