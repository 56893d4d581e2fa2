package filenet.vw.toolkit.utils.table;

import filenet.vw.api.VWParticipant;

/**
 * A user or group as the toolkit's lists show it; two items are equal when they name the same participant.
 */
public class VWParticipantItem
{
    private final VWParticipant m_participant;

    public VWParticipantItem(String participantName)
    {
        this(new VWParticipant(participantName));
    }

    public VWParticipantItem(VWParticipant participant)
    {
        m_participant = participant;
    }

    public VWParticipant getParticipant()
    {
        return m_participant;
    }

    public String getDisplayName()
    {
        return m_participant.getParticipantName();
    }

    @Override
    public String toString()
    {
        return getDisplayName();
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof VWParticipantItem && String.valueOf(getDisplayName()).equals(((VWParticipantItem) o).getDisplayName());
    }

    @Override
    public int hashCode()
    {
        return String.valueOf(getDisplayName()).hashCode();
    }
}
