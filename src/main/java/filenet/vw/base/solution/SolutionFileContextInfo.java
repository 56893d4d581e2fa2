package filenet.vw.base.solution;

/**
 * Contains the information needed to identify a <br>
 * solution object contained in a solution.
 */
public class SolutionFileContextInfo extends SolutionContextInfo 
{
	/**
	 * Serial version ID.
	 */
	private static final long serialVersionUID = 119050L;

	// Private properties...

	private String m_symbolicName = null;
	private String m_versionSeriesId = null;

	////////////////////////////////////////////////////////////////
	// Constructor

	/**
	 * Constructor used to bootstrap a SolutionFileContextInfo object.
	 * 
	 * @param solutionContextInfo The SolutionContextInfo object to use as our base class.
	 * @param symbolicName Symbolic name.
	 * @param versionSeriesId Object version series identifier (GUID).
	 */
	protected SolutionFileContextInfo(SolutionContextInfo solutionContextInfo, String symbolicName, String versionSeriesId)
	{
		// Call our base class constructor first...

		super(solutionContextInfo);

		// Set our properties...

		m_symbolicName = symbolicName;
		m_versionSeriesId = versionSeriesId;
	}

	////////////////////////////////////////////////////////////////
	// Properties

	/**
	 * Returns the symbolic name of the solution object.
	 * 
	 * @return Symbolic name.
	 */
	public String getSymbolicName()
	{
		return m_symbolicName;
	}

	/**
	 * Returns the version series ID of the solution object.
	 * 
	 * @return Version series ID (GUID).
	 */
	public String getVersionSeriesId()
	{
		return m_versionSeriesId;
	}

	////////////////////////////////////////////////////////////////
	// Methods

	/**
	 * Returns the symbolic name of the solution object.
	 */
	@Override
	public String toString()
	{
		return m_symbolicName;
	}

}
