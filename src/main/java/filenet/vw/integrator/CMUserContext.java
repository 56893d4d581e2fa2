package filenet.vw.integrator;

import filenet.vw.api.VWSession;
import filenet.vw.server.CMPEUserContext;

import javax.security.auth.Subject;

public class CMUserContext
{

	/**
	 * Gets Content Engine URL
	 * 
	 * @return String holding the URL of the Content Engine that work item was retrieved from.
	 */	
	public static String getCEURI()
	{
		return CMPEUserContext.getCEURI();
	}

	/**
	 * Gets Connection Point Name
	 * 
	 * @return String holding name of Connection Point that work item was retrieved from.
	 */
	public static String getConnectionPoint()
	{
		return CMPEUserContext.getConnectionPoint();
	}

	/**
	 * Get FileNet CM Subject.
	 * @return Subject used to create and manage CE Objects.
	 */
	public static Subject getSubject()
	{
		return CMPEUserContext.getSubject();
	}

	public static VWSession getVWSession()
	{
		return CMPEUserContext.getVWSession();
	}
	
	
	/**
	 * Return interface for logging to system log and trace log, conditionally.
	 * @return an interface to log into system logger or trace log.
	 */
	public static IPECMLogger getLogger()
	{
		return CMPEUserContext.getLogger();
	}

	/**
	 * Gets the OS GUID of the code module which is associated with the running adapter. 
	 * 
	 * @return the os guid of the code module which is running.
	 */
	public static String getCodeModuleOSGuid() {		
		return CMPEUserContext.getCodeModuleOSGuid();			
	}	
}
