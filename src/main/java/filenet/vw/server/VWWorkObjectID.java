package filenet.vw.server;

import java.io.Serializable;

/**
 * Identifies a work item (or event) of a queue, roster or event log by its work object number.
 */
public class VWWorkObjectID implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_workObjectNumber;

    public VWWorkObjectID(String workObjectNumber)
    {
        m_workObjectNumber = workObjectNumber;
    }

    public String getWorkObjectNumber()
    {
        return m_workObjectNumber;
    }
}
