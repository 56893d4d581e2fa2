package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWWorkObject;

import java.util.Arrays;
import java.util.Date;

/**
 * A participant of a step occurrence: the work item it holds while the step is active, or the user who completed
 * the step.
 */
public class VWTrkParticipant
{
	private VWTrkStepOccurrence m_occurrence;
	private VWWorkObject m_workObject;
	private String m_name;
	private String m_userName;

	/** A participant who completed the step. */
	VWTrkParticipant(VWTrkStepOccurrence occurrence, String name)
	{
		m_occurrence = occurrence;
		m_name = name;
	}

	/** A participant who holds the work item; userName is the tracker's. */
	VWTrkParticipant(VWTrkStepOccurrence occurrence, VWWorkObject workObject, String userName) throws VWException
	{
		this(occurrence, workObject.getParticipantNamePx());
		m_workObject = workObject;
		m_userName = userName;
	}

	public VWTrkStepOccurrence getOccurrence()
	{
		return m_occurrence;
	}

	public VWWorkObject getWorkObject()
	{
		return m_workObject;
	}

	public VWParticipant getParticipant()
	{
		return new VWParticipant(m_name);
	}

	public boolean isActive()
	{
		return m_workObject != null;
	}

	/** 1 in progress, 9 overdue (past its deadline), 2 completed. */
	public int getStatus()
	{
		if (m_workObject == null)
			return 2;
		Date deadline = (Date)value("F_Deadline");
		return deadline != null && deadline.before(new Date()) ? 9 : 1;
	}

	public String getQueueName()
	{
		return m_workObject == null ? null : m_workObject.getCurrentQueueName();
	}

	/** The queue the work item was taken from, or null. */
	public String getReturnToSourceName()
	{
		return (String)value("F_SourceQueue");
	}

	public boolean getCanReturnToSource()
	{
		return getReturnToSourceName() != null;
	}

	/** The user who holds the work item locked, or null. */
	public String getLockedBy()
	{
		return (String)value("F_LockUser");
	}

	public boolean isLockedByOther()
	{
		return getLockedBy() != null && !getLockedBy().equalsIgnoreCase(m_userName);
	}

	public String getComments() throws VWException
	{
		String comments = (String)value("F_Comment");
		return comments == null ? "" : comments;
	}

	/** Returns the work item to its source queue with the comments. */
	public void doReturnToSource(String comments) throws VWException
	{
		m_workObject.doReturnToSource(comments);
	}

	private Object value(String name)
	{
		if (m_workObject == null || !Arrays.asList(m_workObject.getFieldNames()).contains(name))
			return null;
		return m_workObject.getFieldValue(name);
	}

	public String toString()
	{
		return m_name;
	}
}
