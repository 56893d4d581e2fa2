package filenet.vw.api;

import java.io.Serializable;

/**
 * A user or group of the security directory, known by its short name.
 */
public class VWParticipant implements Serializable
{
    private static final long serialVersionUID = 520L;

    private String m_name;

    public VWParticipant(String name)
    {
        m_name = name;
    }

    public String getParticipantName()
    {
        return m_name;
    }

    public String toString()
    {
        return m_name;
    }
}
