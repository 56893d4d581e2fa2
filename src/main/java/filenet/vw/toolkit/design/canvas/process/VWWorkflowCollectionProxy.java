package filenet.vw.toolkit.design.canvas.process;

import filenet.sim.api.VWScenarioCollectionDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowCollectionDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.VWSolutionHelper;
import filenet.vw.toolkit.design.canvas.simulation.VWScenarioCollectionProxy;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

import java.io.OutputStream;

public class VWWorkflowCollectionProxy
{
	private VWWorkflowCollectionDefinition 	m_wflCollectionDef	= null;
	private VWSolutionHelper				m_solutionHelper	= null;
	
	/**
	 * Constructor
	 * @param wflCollectionDef
	 * @param solutionHelper
	 */
	public VWWorkflowCollectionProxy(VWWorkflowCollectionDefinition wflCollectionDef, VWSolutionHelper solutionHelper)
	{
		m_wflCollectionDef 	= wflCollectionDef;
		m_solutionHelper	= solutionHelper;
	}
	
	/**
	 * getScenarioCollectionProxy
	 * @return The scenario collection proxy.
	 */
	public VWScenarioCollectionProxy getScenarioCollectionProxy()
	{
		VWScenarioCollectionDefinition scenarioCollDef = null;
		if(m_solutionHelper != null)
			scenarioCollDef = m_solutionHelper.getScenarioCollectionDefinition();
		else if ((scenarioCollDef = (VWScenarioCollectionDefinition) m_wflCollectionDef.getCollectionExtension(0)) == null)
			scenarioCollDef = new VWScenarioCollectionDefinition(m_wflCollectionDef);
			
		return new VWScenarioCollectionProxy(scenarioCollDef, m_solutionHelper);
	}
	
	/**
	 * Retrieve the VWWorkflowCollectionDefinition
	 */
	public VWWorkflowCollectionDefinition getWorkflowCollection()
	{
		return m_wflCollectionDef;
	}
	
	/**
	 * Can we update Collection props
	 */
	public boolean getCanUpdateCollectionProperties() throws VWException
	{
		if(m_solutionHelper != null)
			return m_solutionHelper.getCanUpdateCollectionProperties();
		return true;
	}
	
	/**
	 * Add a work-flow
	 * @param newWorkflowDef
	 * @throws VWException
	 */
	public void addWorkflow(VWWorkflowDefinition newWorkflowDef) throws VWException
	{
		if(m_solutionHelper != null)
			m_solutionHelper.addWorkflow(newWorkflowDef);
		else 
			m_wflCollectionDef.addWorkflow(newWorkflowDef);
	}
	
	/**
	 * Get number of workflows
	 */
	public int getNumberOfWorkflows()
	{
		VWWorkflowDefinition[] workflowArray = m_wflCollectionDef.getWorkflows();
		if(workflowArray != null)
			return workflowArray.length;
		return 0;
	}
	
	/**
	 * Retrieve a particular workflow based on its name
	 */
	public VWWorkflowDefinition getWorkflow(String theWorkflowName)
	{
		return m_wflCollectionDef.getWorkflow(theWorkflowName);
	}
	
	/**
	 * Retrieve all workflows from collection
	 */
	public VWWorkflowDefinition[] getWorkflows()
	{
		return m_wflCollectionDef.getWorkflows(); 
	}
	
	/**
	 * Is this an existing workflow name
	 */
	public boolean isExistingWorkflowName(String workflowName) throws VWException
	{
		return m_wflCollectionDef.isExistingWorkflowName(workflowName);
	}
	
	/**
	 * Is this a system task work-flow
	 */
	public boolean isTaskWorkflowName(String workflowName) throws VWException
	{
		if(m_solutionHelper != null)
			return m_solutionHelper.isTaskWorkflowName(workflowName);
		return false;
	}
	
	/**
	 * Is workflow locked
	 */
	public boolean isWorkflowLocked(VWAuthPropertyData authPropertyData, boolean bLock) throws VWException
	{
		if(m_solutionHelper != null)
		{
			String workflowName = authPropertyData.getWorkflowDefinition().getName();
			boolean bIsLocked = m_solutionHelper.isWorkflowLocked(workflowName, bLock);
			authPropertyData.setWorkflowLockedFlag(bIsLocked);
			if(bIsLocked)
			{
				VWWorkflowDefinition workflowDef = m_wflCollectionDef.getWorkflow(workflowName);
				authPropertyData.setWorkflowDefinitions(workflowDef, authPropertyData.getBaseWorkflowDefinition());
			}
			return bIsLocked;
		}
		
		return true;	
	}

	/**
	 * Delete the workflow
	 */
	public VWWorkflowDefinition removeWorkflow(String workflowName) throws VWException
	{
		if(m_solutionHelper != null)
			return m_solutionHelper.removeWorkflow(workflowName);
		return m_wflCollectionDef.removeWorkflow(workflowName);
	}
	
	/**
	 * Rename the workflow
	 */
	public void renameWorkflow(String newWorkflowName, VWWorkflowDefinition workflowDef) throws VWException
	{
		if(m_solutionHelper != null) 
			m_solutionHelper.renameWorkflow(newWorkflowName, workflowDef);
		else
			workflowDef.setName(newWorkflowName);
	}
	
	/**
	 * Replace the workflow
	 */
	public VWWorkflowDefinition replaceWorkflow(VWWorkflowDefinition newWorkflowDef) throws VWException
	{
		if(m_solutionHelper != null)
			return m_solutionHelper.replaceWorkflow(newWorkflowDef);
		return m_wflCollectionDef.replaceWorkflow(newWorkflowDef);
	}
	
	/**
	 * Retrieve the application space name.
	 * 
	 * @return The application space name. 
	 */
	public String getApplicationSpaceName()
	{
		return m_wflCollectionDef.getApplicationSpaceName();
	}
	
	/**
	 * Set the application space name.
	 * 
	 * @param theName - The application space name.
	 */
	public void setApplicationSpaceName(String theName)
	{
		m_wflCollectionDef.setApplicationSpaceName(theName);
	}
	
	/**
	 * Retrieve the main workflow
	 */
	public VWWorkflowDefinition getMainWorkflow()
	{
		return m_wflCollectionDef.getMainWorkflow();
	}
	
	/**
	 * Set the main workflow by name
	 */
	public void setMainWorkflowByName(String theMainWorkflowName)
	{
		 m_wflCollectionDef.setMainWorkflowByName(theMainWorkflowName);
	}
	
	/**
	 * getName
	 * @return The name of the map. 
	 */
	public String getName()
	{
		return m_wflCollectionDef.getName();
	}
	
	/**
	 * Set the map name.
	 * 
	 * @param theName -
	 *           The map name.
	 */
	public void setName(String theName)
	{
		m_wflCollectionDef.setName(theName);
	}
	
	/**
	 * getDescription
	 * @return The description of the map. 
	 */
	public String getDescription()
	{
		return m_wflCollectionDef.getDescription();
	}
	
	/**
	 * setDescription
	 * @param theDescription - The description of the map.
	 */
	public void setDescription(String theDescription)
	{
		m_wflCollectionDef.setDescription(theDescription);
	}
	
	/**
	 * getSource - Retrieve the source for the map collection. 
	 * @return The source for the map collection.
	 */
	public int getSource()
	{
		return m_wflCollectionDef.getSource();
	}

	/**
	 * Retrieve the author tool for the map collection.
	 *  
	 * @return The author tool for the map collection.
	 */
	public String getAuthorTool()
	{
		return m_wflCollectionDef.getAuthorTool();
	}
	
	/**
	 * Set the author tool for the map collection.
	 * 
	 * @param theAuthorTool -
	 *            String with the author tool for the map collection.
	 */
	public void setAuthorTool(String theAuthorTool)
	{
		m_wflCollectionDef.setAuthorTool(theAuthorTool);
	}
	
	/**
	 * Export the map in XML format to the fully qualified filename.
	 * 
	 * @param saveFilePath -
	 *            The fully qualified filename.
	 * @param vwSession -
	 *            The VWSession to use to retrieve the information.
	 * @exception VWException
	 */
	public void exportToFile( String saveFilePath, VWSession vwSession) throws VWException
	{
		m_wflCollectionDef.exportToFile(saveFilePath, vwSession);
	}
	
	/**
	 * Write the map as XML to the output stream.
	 * 
	 * @param outStream
	 *            The output stream to write the output.
	 * @exception VWException
	 */
	public void write(OutputStream outStream) throws VWException
	{
		m_wflCollectionDef.write(outStream);
	}
}
