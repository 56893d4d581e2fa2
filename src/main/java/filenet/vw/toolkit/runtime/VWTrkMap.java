/*
 * Pairs one map definition of the tracked workflow with its steps; VWTrkDataModel constructs it
 * and fills the list that getSteps returns.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWMapDefinition;

import java.util.Vector;

/**
 * A map of the tracked workflow.
 */
public class VWTrkMap
{
	private VWMapDefinition m_mapDefinition;
	private Vector<VWTrkStep> m_steps = new Vector<VWTrkStep>();

	VWTrkMap(VWMapDefinition mapDefinition)
	{
		m_mapDefinition = mapDefinition;
	}

	public VWMapDefinition getMapDefinition()
	{
		return m_mapDefinition;
	}

	public Vector<VWTrkStep> getSteps()
	{
		return m_steps;
	}

	public String getMapName()
	{
		return m_mapDefinition.getName();
	}

	public int getMapId()
	{
		return m_mapDefinition.getMapId();
	}

	/** Whether one of the map's steps has work. */
	public boolean isActive()
	{
		// A step has work when one of its occurrences still has a participant holding a work item.
		for (VWTrkStep step : m_steps)
			if (!step.getActiveOccurrences().isEmpty())
				return true;
		return false;
	}
}
