package filenet.vw.base.solution;

import java.io.Serializable;

/**
 * Provides information used in the Solution Information Display Object (SIDO) display.
 */
public class SolutionInfoWrapper implements Serializable 
{
	/**
	 * Serial version ID.
	 */
	private static final long serialVersionUID = 119040L;

	// Private properties...

	private SolutionContextInfo m_solutionContextInfo = null;
	private SolutionFileWrapper m_sdfWrapper = null;
	private SolutionFileWrapper m_peConfigWrapper = null;
	private WflCollectionWrapper m_selectedWflCollWrapper = null;
	private WflCollectionWrapper m_globalWflCollWrapper = null;

	////////////////////////////////////////////////////////////////
	// Constructor

	/**
	 * Initializes a SolutionInfoWrapper object.
	 * 
	 * @param solutionContextInfo Object containing information needed
	 * to identify the Workplace solution that the solution
	 * file consists of.
	 * @param sdfWrapper Solution Definition File (SDF) wrapper object.
	 */
	public SolutionInfoWrapper(SolutionContextInfo solutionContextInfo, SolutionFileWrapper sdfWrapper)
	{
		// Set properties...

		m_solutionContextInfo = solutionContextInfo;
		m_sdfWrapper = sdfWrapper;

		// Set the context for the SDF wrapper...

		m_sdfWrapper.setSolutionContextInfo(m_solutionContextInfo);
	}

	/**
	 * Returns the context information for the SIDO.
	 * 
	 * @return SIDO information object.
	 */
	public SolutionContextInfo getSolutionContextInfo()
	{
		return m_solutionContextInfo;
	}

	/**
	 * Returns the Solution Definition File (SDF) wrapper object.
	 * 
	 * @return SDF wrapper object.
	 */
	public SolutionFileWrapper getSDFWrapper()
	{
		return m_sdfWrapper;
	}

	/**
	 * Returns the Process Configuration file wrapper object.
	 * 
	 * @return PE Configuration file wrapper object.
	 */
	public SolutionFileWrapper getPEConfigWrapper()
	{
		return m_peConfigWrapper;
	}

	/**
	 * Sets the Process Configuration file wrapper object.
	 * 
	 * @param peConfigWrapper PE Configuration file wrapper object.
	 */
	public void setPEConfigWrapper(SolutionFileWrapper peConfigWrapper)
	{
		m_peConfigWrapper = peConfigWrapper;
		m_peConfigWrapper.setSolutionContextInfo(m_solutionContextInfo);
	}

	/**
	 * Returns the selected workflow collection wrapper object.
	 * 
	 * @return Selected workflow collection wrapper object.
	 */
	public WflCollectionWrapper getSelectedXPDLFile()
	{
		return m_selectedWflCollWrapper;
	}

	/**
	 * Sets the selected workflow collection wrapper object.
	 * 
	 * @param selectedWflCollection Selected workflow collection wrapper object.
	 */
	public void setSelectedXPDLFile(WflCollectionWrapper selectedWflCollection)
	{
		m_selectedWflCollWrapper = selectedWflCollection;
		m_selectedWflCollWrapper.setSolutionContextInfo(m_solutionContextInfo);
	}

	/**
	 * Returns the global workflow collection wrapper object.
	 * 
	 * @return Global workflow collection wrapper object.
	 */
	public WflCollectionWrapper getGlobalXPDLFile()
	{
		return m_globalWflCollWrapper;
	}

	/**
	 * Sets the global workflow collection wrapper object.
	 * 
	 * @param globalWflCollection Global workflow collection wrapper object.
	 */
	public void setGlobalXPDLFile(WflCollectionWrapper globalWflCollection)
	{
		m_globalWflCollWrapper = globalWflCollection;
		m_globalWflCollWrapper.setSolutionContextInfo(m_solutionContextInfo);
	}
}
