package filenet.vw.toolkit.runtime;

import java.util.Vector;

/**
 * One pass of the workflow through a step: its participants, completed or holding work items.
 */
public class VWTrkStepOccurrence
{
	private VWTrkStep m_step;
	private int m_status;
	private Vector<VWTrkParticipant> m_participants = new Vector<VWTrkParticipant>();

	/** status: 2 completed, 11 gone to a submap, 0 active (its participants tell). */
	VWTrkStepOccurrence(VWTrkStep step, int status)
	{
		m_step = step;
		m_status = status;
	}

	public VWTrkStep getStep()
	{
		return m_step;
	}

	void addParticipant(VWTrkParticipant participant)
	{
		m_participants.addElement(participant);
	}

	public Vector<VWTrkParticipant> getActiveParticipants()
	{
		Vector<VWTrkParticipant> active = new Vector<VWTrkParticipant>();
		for (VWTrkParticipant p : m_participants)
			if (p.isActive())
				active.addElement(p);
		return active;
	}

	/** VWTrkIconHelper's status: completed, gone to submap, else overdue when a participant is, else in progress. */
	public int getStatus()
	{
		if (m_status != 0)
			return m_status;
		for (VWTrkParticipant p : m_participants)
			if (p.getStatus() == 9)
				return 9;
		return 1;
	}

	/** The tracker holds no unsaved changes of an occurrence. */
	public boolean isAltered()
	{
		return false;
	}

	public String toString()
	{
		return m_step.toString() + " (" + (m_step.getOccurrences().indexOf(this) + 1) + ")";
	}
}
