package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkParticipant;

import java.awt.Dialog;
import java.util.Vector;

/**
 * Locks the work items of participants (VWTrkParticipant) for the tracker: all of them, or, when one cannot be
 * locked, none. The data model is told of the new locks.
 */
public class VWLockWork
{
	private VWTrkDataModel m_dataModel;
	private Vector<VWTrkParticipant> m_locked = new Vector<VWTrkParticipant>();
	private boolean m_bSuccess = true;

	public VWLockWork(Dialog owner, VWTrkDataModel dataModel, Object[] participants) throws Exception
	{
		m_dataModel = dataModel;
		try
		{
			for (Object obj : participants)
			{
				VWTrkParticipant participant = (VWTrkParticipant)obj;
				// A participant is recorded only after its lock succeeds, so unlock releases just
				// the locks taken here.
				participant.getWorkObject().doLock(false);
				m_locked.addElement(participant);
			}
		}
		catch (VWException ex)
		{
			VWDebug.logException(ex);
			m_bSuccess = false;
			// All or none: the locks already taken are released.
			unlock();
		}
		// Runs after success or rollback; after a rollback the list is empty.
		m_dataModel.refreshLocks(steps());
	}

	public boolean isSuccess()
	{
		return m_bSuccess;
	}

	/** Releases the locks this object took. */
	public void unlock()
	{
		try
		{
			for (VWTrkParticipant participant : m_locked)
				participant.getWorkObject().doAbort();
			m_dataModel.refreshLocks(steps());
		}
		catch (VWException ex)
		{
			VWDebug.logException(ex);
		}
		m_locked.removeAllElements();
	}

	private Vector steps()
	{
		Vector steps = new Vector();
		for (VWTrkParticipant participant : m_locked)
			if (!steps.contains(participant.getOccurrence().getStep()))
				steps.addElement(participant.getOccurrence().getStep());
		return steps;
	}

	public void removeReferences()
	{
		m_dataModel = null;
		m_locked = null;
	}
}
