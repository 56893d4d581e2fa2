package filenet.vw.base.solution;

import filenet.vw.api.VWException;

import java.io.Serializable;

/**
 * Contains the information needed to identify the Workplace
 * solution that a particular object is contained in.
 */
public class SolutionContextInfo implements Serializable 
{
	/**
	 * Serial version ID.
	 */
	private static final long serialVersionUID = 119045L;
	
	/**
	 * Use the Content Engine API.
	 */
	public static final int USE_API_CE = 1;
	
	/**
	 * Use the ICM API.
	 */
	public static final int USE_API_ICM = 2;
	
	// Private properties
	private String m_objectStoreName = null;
	private String m_sdfVsId = null;
	private String m_userName = null;
	private String m_userLocaleName = null;
	private String m_connectionPointName = null;
	private boolean m_bOpenedFromCaseTaskPage = false;
	
	/**
	 * VW ICM or CE API access
	 */
	private int m_nApiUseType = USE_API_ICM;	

	////////////////////////////////////////////////////////////////
	// Constructor

	/**
	 * Initializes a SolutionContextInfo object.
	 * 
	 * @param osName Object store name.
	 * @param sdfVsId Version series Id of the solution file.
	 * @param userName User name.
	 * @param userLocaleName User locale name.
	 * @param connectionPointName Connection point name.
	 */
	public SolutionContextInfo(String osName, String sdfVsId, String userName, String userLocaleName, String connectionPointName)
	{
		m_objectStoreName = osName;
		m_sdfVsId = sdfVsId;
		m_userName = userName;
		m_userLocaleName = userLocaleName;
		m_connectionPointName = connectionPointName;
	}

	/**
	 * Copy constructor that can be used to set up a SolutionFileContextInfo
	 * object from a SolutionContextInfo object.
	 * 
	 * @param solutionContextInfo The SolutionContextInfo object to copy.
	 */
	protected SolutionContextInfo(SolutionContextInfo solutionContextInfo)
	{
		m_objectStoreName = solutionContextInfo.getObjectStoreName();
		m_sdfVsId = solutionContextInfo.getSolutionFileVsId();
		m_userName = solutionContextInfo.getUserName();
		m_connectionPointName = solutionContextInfo.getConnectPointName();
		m_userLocaleName = solutionContextInfo.getUserLocaleName();
		m_bOpenedFromCaseTaskPage = solutionContextInfo.isOpenedFromCaseTaskPage();
		m_nApiUseType = solutionContextInfo.getApiUseType();
	}

	////////////////////////////////////////////////////////////////
	// Properties

	/**
	 * Returns Connect Point name.
	 * 
	 * @return Connection point name.
	 */
	public String getConnectPointName()
	{
		return m_connectionPointName;
	}

	/**
	 * Returns object store name.
	 * 
	 * @return Object store name.
	 */
	public String getObjectStoreName()
	{
		return m_objectStoreName;
	}

	/**
	 * Returns version series Id of the current solution.
	 * 
	 * @return Version series Id of the current solution.
	 */
	public String getSolutionFileVsId()
	{
		return m_sdfVsId;
	}

	/**
	 * Returns user name.
	 * 
	 * @return User name.
	 */
	public String getUserName()
	{
		return m_userName;
	}

	/**
	 * Returns user locale name.
	 * 
	 * @return User locale name.
	 */
	public String getUserLocaleName()
	{
		return m_userLocaleName;
	}

	/**
	 * Returns a boolean indicating whether or not the SIDO was opened from the Tasks pane.
	 * 
	 * @return Whether or not the SIDO was opened from the Tasks pane.
	 */
	public boolean isOpenedFromCaseTaskPage()
	{
		return m_bOpenedFromCaseTaskPage;
	}

	/**
	 * Sets whether this SIDO was opened from the Tasks page or not.
	 * 
	 * @param bOpenedFromTasksPage Boolean indicating if it was opened from the Tasks page.
	 */
	public void setIsOpenedFromTasksPage(boolean bOpenedFromTasksPage)
	{
		m_bOpenedFromCaseTaskPage = bOpenedFromTasksPage;
	}

	/**
	 * Gets the type of API being used to access the CE.
	 * 
	 * @return Predefined API type.
	 */
	public int getApiUseType()
	{
		return m_nApiUseType;
	}

	/**
	 * Sets a new API access type.
	 * 
	 * @param nApiUseType Predefined API access type.
	 * @throws VWException If the type specified is invalid.
	 * @see SolutionContextInfo#USE_API_ICM
	 * @see SolutionContextInfo#USE_API_CE
	 */
	public void setApiUseType(int nApiUseType)  throws VWException
	{		
		if(nApiUseType == USE_API_CE || nApiUseType == USE_API_ICM)
			m_nApiUseType = nApiUseType;
		else
		{
			VWException vwe = new VWException("vw.base.solution.SolutionContextInfo.InvalidApiType", 
											  "The API type, \"{0}\" is invalid.", Integer.toString(nApiUseType) );
			throw vwe;
		}
	}

}
