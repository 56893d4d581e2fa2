package filenet.vw.base.solution;

import filenet.vw.api.VWException;

import java.io.Serializable;

/**
 * Contains the information about a file that is a component of a Workplace solution.
 */
public class SolutionFileWrapper implements Serializable 
{
	/**
	 * Serial version ID.
	 */
	private static final long serialVersionUID = 119047L;

	protected static final String MIMETYPE_TEXT = "text/xml"; //$NON-NLS-1$
	protected static final String MIMETYPE_XPDL = "application/x-filenet-xpdlworkflowdefinition"; //$NON-NLS-1$

	// Properties...

	protected SolutionContextInfo m_solutionContextInfo = null;
	protected String m_solutionFileContents = null;
	protected String m_symbolicName = null;
	protected String m_versionSeriesId = null;
	protected boolean m_bIsLocked = false;

	////////////////////////////////////////////////////////////////
	// Constructor

	/**
	 * Initializes a SolutionFileWrapper object.
	 * 
	 * @param fileContents XML text that defines the XPDL or Solution Definition File (SDF).
	 * @param symbolicName Symbolic name of the solution file.
	 * @param versionSeriesId Object version series identifier (GUID).
	 */
	public SolutionFileWrapper(String fileContents, String symbolicName, String versionSeriesId)
	{
		// Set properties...

		m_solutionFileContents = fileContents;
		m_symbolicName = symbolicName;
		m_versionSeriesId = versionSeriesId;
	}

	/**
	 * Initializes a SolutionFileWrapper object.
	 * 
	 * @param fileContents XML text that defines the XPDL or Solution Definition File (SDF).
	 * @param ceObjectInfo Object that describes the Content Engine object.
	 */
	public SolutionFileWrapper(String fileContents, CEObjectInfo ceObjectInfo)
	{
		// Call our other constructor.
		this(fileContents, ceObjectInfo.getSymbolicName(), ceObjectInfo.getXpdlGuid());
	}

	/**
	 * Returns the context of this file.
	 * 
	 * @return Solution file context information.
	 */
	public SolutionFileContextInfo getFileContextInfo()
	{
		return new SolutionFileContextInfo(m_solutionContextInfo, m_symbolicName, m_versionSeriesId);
	}

	// ////////////////////////////////////////////////////////////////
	// Properties

	/**
	 * Compares two SolutionFileWrapper objects. 
	 * Two SolutionFileWrapper objects are equal if they have:
	 * <UL>
	 * <LI> The same object reference, or 
	 * <LI> The same version series ID. 
	 * </UL>
	 * @param obj object data type
	 * @return Indicates if two SolutionFileWrapper objects are equal
	 */
	@Override
	public boolean equals(Object obj)
	{
		// return false before type casting
		if (obj == null || !(obj instanceof SolutionFileWrapper))
			return false;
		if (obj == this)
			return true;
		
		return m_versionSeriesId.equals(((SolutionFileWrapper) obj).getVersionSeriesId());
	}

	/**
	 * hash code
	 * 
	 * @return a hash value of the version series id
	 */
	@Override
	public int hashCode()
	{
		return m_versionSeriesId.hashCode();
	}
	/**
	 * Returns the source text of the file.
	 * 
	 * @return File text.
	 */
	public String getFileContents()
	{
		return m_solutionFileContents;
	}

	/**
	 * Updates the source text of the file.
	 * 
	 * @param newFileContents XML text that defines the XPDL or Solution Definition File (SDF).
	 * @throws VWException
	 */
	public void setUpdatedFileContents(String newFileContents) throws VWException
	{
		if (m_bIsLocked == false)
			throw new VWException("vw.base.SolutionFileWrapper.FileNotLocked", "File is not locked. Can not update the file contents."); //$NON-NLS-1$ //$NON-NLS-2$

		m_solutionFileContents = newFileContents;
	}

	/**
	 * Returns the symbolic name of the file.
	 * 
	 * @return Symbolic name.
	 */
	public String getSymbolicName()
	{
		return m_symbolicName;
	}

	/**
	 * Returns the version series ID of the file.
	 * 
	 * @return Version series ID (GUID).
	 */
	public String getVersionSeriesId()
	{
		return m_versionSeriesId;
	}
 
	/**
	 * Returns a boolean indicating the lock status of the file.
	 * 
	 * @return Boolean indicating whether or not the file is locked.
	 */
	public boolean getIsLocked()
	{
		return m_bIsLocked;
	}

	/**
	 * Sets the locked status of the file.
	 * 
	 * @param bIsLocked Whether or not the file is locked.
	 */
	public void setIsLocked(boolean bIsLocked)
	{
		m_bIsLocked = bIsLocked;
	}

	/**
	 * Returns the solution information object associated with the file.
	 * 
	 * @return Returns the solution information object associated with the file.
	 */
	public SolutionContextInfo getSolutionContextInfo()
	{
		return m_solutionContextInfo;
	}

	/**
	 * Sets the solution information object associated with the file.
	 * 
	 * @param solutionContextInfo Solution information object associated with the file.
	 */
	public void setSolutionContextInfo(SolutionContextInfo solutionContextInfo)
	{
		m_solutionContextInfo = solutionContextInfo;
	}

	/**
	 * Returns the mime type.
	 * 
	 * @return Mime type.
	 */
	public String getMimeType()
	{
		return MIMETYPE_TEXT;
	}

	// ///////////////////////////////////////////////////////////////
	// Methods

	/**
	 * Returns the symbolic name of the file.
	 */
	@Override
	public String toString()
	{
		return m_symbolicName;
	}
}
