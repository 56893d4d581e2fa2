/*
 * Holds one work interval of a work day as immutable start and end minutes, which the constructor
 * checks lie within 0 to 1440. The rules across intervals (end after start, no overlap with the
 * one before) wait for validateDataBeforeCommit, which expects to be given the intervals in start
 * order, as sort returns them. The owning work day sits in a transient field, so it is not
 * serialized; updateReferences restores it and also takes the owner's session.
 */
package filenet.vw.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * A work interval of a work day, in minutes after midnight.
 */
public final class VWTimeIntervalDefinition extends VWMLABase implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;

    private final int m_startTime;
    private final int m_endTime;
    private transient VWWorkDayDefinition m_workDayDef;

    public VWTimeIntervalDefinition(int startTime, int endTime) throws VWException
    {
        // Only the range is checked here, so an end before its start is accepted until commit
        // validation.
        minutesWithinADay(startTime);
        minutesWithinADay(endTime);
        m_startTime = startTime;
        m_endTime = endTime;
    }

    public int getStartTime()
    {
        return m_startTime;
    }

    public int getEndTime()
    {
        return m_endTime;
    }

    /**
     * Checks that a number of minutes lies within a day (0 to 1440).
     */
    public static int minutesWithinADay(int minutes) throws VWException
    {
        // Both bounds are inclusive, so 1440 (the end of the day) passes while 1441 and -1 throw.
        if (minutes < 0 || minutes > 1440)
            throw new VWException("vw.api.VWTimeIntervalDefinitionNotWithinADay",
                "The time value {0} must be between 0 and 1440 minutes.", String.valueOf(minutes));
        return minutes;
    }

    /**
     * The non-null intervals, ordered by start time.
     */
    public static VWTimeIntervalDefinition[] sort(VWTimeIntervalDefinition[] intervals)
    {
        ArrayList<VWTimeIntervalDefinition> list = new ArrayList<VWTimeIntervalDefinition>();
        for (VWTimeIntervalDefinition t : intervals)
            if (t != null)
                list.add(t);
        // The sort is stable, so equal start times keep their input order; null entries were
        // dropped above, so the result may be shorter than the input.
        list.sort(Comparator.comparingInt(VWTimeIntervalDefinition::getStartTime));
        return list.toArray(new VWTimeIntervalDefinition[0]);
    }

    protected void setOwnerRef(VWWorkDayDefinition owner)
    {
        m_workDayDef = owner;
    }

    /**
     * The interval must end after it starts and must not overlap the interval before it.
     */
    protected void validateDataBeforeCommit(VWTimeIntervalDefinition previous) throws VWException
    {
        if (m_endTime <= m_startTime)
            throw new VWException("vw.api.VWTimeIntervalDefinitionEndBeforeStart",
                "The end time {1} of a time interval must come after its start time {0}.", String.valueOf(m_startTime), String.valueOf(m_endTime));
        // Touching intervals pass: a previous interval ending at 720 followed by one starting at
        // 720 is allowed, while a previous end of 730 counts as an overlap.
        if (previous != null && previous.m_endTime > m_startTime)
            throw new VWException("vw.api.VWTimeIntervalDefinitionOverlap",
                "The time interval starting at {0} overlaps the interval ending at {1}.", String.valueOf(m_startTime), String.valueOf(previous.m_endTime));
    }

    protected void updateReferences(VWWorkDayDefinition owner)
    {
        m_workDayDef = owner;
        if (owner != null)
            setSession(owner.getSession());
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    protected void toXML(StringBuilder theBuffer, String baseIndent)
    {
        theBuffer.append(baseIndent == null ? "" : baseIndent).append("<TimeIntervalDefinition StartTime=\"").append(m_startTime)
            .append("\" EndTime=\"").append(m_endTime).append("\"/>\n");
    }
}
