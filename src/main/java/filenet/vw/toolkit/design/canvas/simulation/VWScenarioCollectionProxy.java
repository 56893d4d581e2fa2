package filenet.vw.toolkit.design.canvas.simulation;

import filenet.sim.api.VWScenarioCollectionDefinition;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.VWSolutionHelper;
import filenet.vw.toolkit.design.canvas.process.VWWorkflowCollectionProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The simulation scenarios of an open workflow collection, and the solution that holds them (null for a file).
 */
public class VWScenarioCollectionProxy
{
	private VWScenarioCollectionDefinition m_scenarioCollectionDef = null;
	private VWSolutionHelper m_solutionHelper = null;

	/** No scenarios: those of the collection could not be read. */
	public VWScenarioCollectionProxy()
	{
		this(new VWScenarioCollectionDefinition(), null);
	}

	public VWScenarioCollectionProxy(VWScenarioCollectionDefinition scenarioCollectionDef, VWSolutionHelper solutionHelper)
	{
		m_scenarioCollectionDef = scenarioCollectionDef;
		m_solutionHelper = solutionHelper;
	}

	public int getNumberOfScenarios()
	{
		return m_scenarioCollectionDef.getNumberOfScenarios();
	}

	/** Locks a solution's scenarios for this user before they change; a file's are the user's already. */
	public void lockScenarioDefinitionCollection() throws VWException
	{
		if (m_solutionHelper != null)
			m_solutionHelper.lockScenarioDefinitions();
	}

	public boolean isExistingScenarioName(String scenarioName) throws VWException
	{
		return m_scenarioCollectionDef.isExistingScenarioName(scenarioName);
	}

	public void addScenario(VWScenarioDefinition scenarioDef) throws VWException
	{
		m_scenarioCollectionDef.addScenario(scenarioDef);
	}

	public VWScenarioDefinition replaceScenario(VWScenarioDefinition scenarioDef) throws VWException
	{
		return m_scenarioCollectionDef.replaceScenario(scenarioDef);
	}

	public VWScenarioDefinition removeScenario(String scenarioName) throws VWException
	{
		return m_scenarioCollectionDef.removeScenario(scenarioName);
	}

	/** The scenarios, or null when there are none. */
	public VWScenarioDefinition[] getScenarios()
	{
		return m_scenarioCollectionDef.getScenarios();
	}

	/**
	 * Brings the scenarios' workflows in step with the collection's: each becomes the collection's workflow (the same
	 * one, which follows its renames, or else the one of its name); a workflow the collection no longer holds leaves
	 * the scenarios.
	 */
	public void synchronizeWorkflows(VWWorkflowCollectionProxy workflowCollectionProxy)
	{
		List<VWWorkflowDefinition> workflows = Arrays.asList(workflowCollectionProxy.getWorkflows());
		VWScenarioDefinition[] scenarios = getScenarios();
		for (int i = 0; scenarios != null && i < scenarios.length; i++)
		{
			VWScenarioWorkflowDefinition[] scenarioWorkflows = scenarios[i].getWorkflows();
			List<VWScenarioWorkflowDefinition> kept = new ArrayList<VWScenarioWorkflowDefinition>();
			for (int j = 0; scenarioWorkflows != null && j < scenarioWorkflows.length; j++)
			{
				VWWorkflowDefinition workflow = scenarioWorkflows[j].getWorkflowDefinition();
				if (workflows.contains(workflow))
					kept.add(scenarioWorkflows[j]);
				else if ((workflow = workflowCollectionProxy.getWorkflow(workflow.getName())) != null)
					kept.add(new VWScenarioWorkflowDefinition(workflow, scenarioWorkflows[j].getArrivalsPerHour(), scenarioWorkflows[j].getStepMinutes()));
			}
			scenarios[i].setWorkflows(kept.toArray(new VWScenarioWorkflowDefinition[0]));
		}
	}
}
