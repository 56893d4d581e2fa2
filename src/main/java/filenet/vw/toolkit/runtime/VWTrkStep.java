package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWMapNode;

import java.util.Vector;

/**
 * A step of a map of the tracked workflow with its occurrences, oldest first.
 */
public class VWTrkStep
{
	private VWTrkMap m_map;
	private VWMapNode m_mapNode;
	private Vector<VWTrkStepOccurrence> m_occurrences = new Vector<VWTrkStepOccurrence>();
	private int m_selectedOccurrenceIndex = -1;

	VWTrkStep(VWTrkMap map, VWMapNode mapNode)
	{
		m_map = map;
		m_mapNode = mapNode;
	}

	public VWMapNode getMapNode()
	{
		return m_mapNode;
	}

	public int getMapId()
	{
		return m_map.getMapId();
	}

	public int getStepId()
	{
		return m_mapNode.getStepId();
	}

	public Vector<VWTrkStepOccurrence> getOccurrences()
	{
		return m_occurrences;
	}

	public Vector<VWTrkStepOccurrence> getActiveOccurrences()
	{
		Vector<VWTrkStepOccurrence> active = new Vector<VWTrkStepOccurrence>();
		for (VWTrkStepOccurrence o : m_occurrences)
			if (o.getActiveParticipants().size() > 0)
				active.addElement(o);
		return active;
	}

	public VWTrkStepOccurrence getLastOccurrence()
	{
		return m_occurrences.isEmpty() ? null : m_occurrences.lastElement();
	}

	/** The occurrence shown (-1: the last one). */
	public void setSelectedOccurrenceIndex(int index)
	{
		m_selectedOccurrenceIndex = index;
	}

	private VWTrkStepOccurrence getSelectedOccurrence()
	{
		return m_selectedOccurrenceIndex >= 0 && m_selectedOccurrenceIndex < m_occurrences.size()
			? m_occurrences.elementAt(m_selectedOccurrenceIndex) : getLastOccurrence();
	}

	/** The status of the shown occurrence (VWTrkIconHelper's codes), 0 when the workflow has not reached the step. */
	public int getStatus()
	{
		VWTrkStepOccurrence occurrence = getSelectedOccurrence();
		return occurrence == null ? 0 : occurrence.getStatus();
	}

	/**
	 * The lock status of the active work items (VWTrkIconHelper's codes): 1 none locked, 2 all locked by the tracker,
	 * 4 all locked by others, 3 mixed; 0 without active work items.
	 */
	public int getLockStatus()
	{
		int mine = 0, others = 0, free = 0;
		for (VWTrkStepOccurrence o : getActiveOccurrences())
			for (VWTrkParticipant p : o.getActiveParticipants())
			{
				if (p.getLockedBy() == null)
					free++;
				else if (p.isLockedByOther())
					others++;
				else
					mine++;
			}
		if (mine + others + free == 0)
			return 0;
		if (mine + others == 0)
			return 1;
		if (others + free == 0)
			return 2;
		return mine + free == 0 ? 4 : 3;
	}

	/** The tracker holds no unsaved changes of a step. */
	public boolean isAltered()
	{
		return false;
	}

	public String toString()
	{
		return m_mapNode.getName();
	}
}
