package filenet.vw.toolkit.design.canvas.simulation;

import filenet.sim.api.VWScenarioCollectionDefinition;
import filenet.vw.apps.designer.VWSolutionHelper;

/**
 * The simulation scenarios of an open workflow collection, and the solution that holds them (null for a file).
 */
public class VWScenarioCollectionProxy
{
	private VWScenarioCollectionDefinition m_scenarioCollectionDef = null;
	private VWSolutionHelper m_solutionHelper = null;

	public VWScenarioCollectionProxy(VWScenarioCollectionDefinition scenarioCollectionDef, VWSolutionHelper solutionHelper)
	{
		m_scenarioCollectionDef = scenarioCollectionDef;
		m_solutionHelper = solutionHelper;
	}
}
