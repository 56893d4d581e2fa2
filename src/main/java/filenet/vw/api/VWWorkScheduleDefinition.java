/*
 * Holds a work schedule's name, description and work days, hands out copies of the day array, and
 * writes the schedule as a WorkScheduleDefinition XML element with a nested WorkDayDefinitions
 * list. updateReferences attaches the session and makes each day point back to this schedule.
 */
package filenet.vw.api;

import java.io.Serializable;

/**
 * A region work schedule: its name, description and work days.
 */
public final class VWWorkScheduleDefinition extends VWMLABase implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    private final String m_description;
    private final VWWorkDayDefinition[] m_workDays;
    private boolean m_hasChanged = false;

    protected VWWorkScheduleDefinition(String name, String description, VWWorkDayDefinition[] workDays)
    {
        m_name = name;
        m_description = description;
        // A null array becomes an empty one, so the loops in updateReferences and toXML need no
        // null check.
        m_workDays = workDays == null ? new VWWorkDayDefinition[0] : workDays;
    }

    public String getName()
    {
        return translateStr(m_name);
    }

    public String getAuthoredName()
    {
        return translateToAuthored(m_name);
    }

    public String getDescription()
    {
        return translateStr(m_description);
    }

    public VWWorkDayDefinition[] getWorkDayDefinitions()
    {
        // A shallow copy: callers cannot replace or reorder the held days, but the day objects
        // themselves are shared.
        return m_workDays.clone();
    }

    protected void setHasChanged(boolean theNewValue)
    {
        m_hasChanged = theNewValue;
    }

    public boolean hasChanged()
    {
        return m_hasChanged;
    }

    protected void updateReferences(VWSession session)
    {
        setSession(session);
        for (VWWorkDayDefinition day : m_workDays)
            day.updateReferences(this);
    }

    public void toXML(StringBuilder theBuffer) throws VWException
    {
        theBuffer.append("<WorkScheduleDefinition Name=\"").append(VWXMLHandler.toXMLString(m_name)).append('"');
        // The Description attribute is left out entirely when there is none, rather than written
        // empty.
        if (m_description != null)
            theBuffer.append(" Description=\"").append(VWXMLHandler.toXMLString(m_description)).append('"');
        theBuffer.append(">\n\t<WorkDayDefinitions>\n");
        for (VWWorkDayDefinition day : m_workDays)
            day.toXML(theBuffer, "\t\t");
        theBuffer.append("\t</WorkDayDefinitions>\n</WorkScheduleDefinition>\n");
    }

    @Override
    public String toString()
    {
        return m_name;
    }
}
