package filenet.vw.server;

import filenet.vw.api.VWParticipant;

import java.io.Serializable;

/**
 * One page of a user or group search: the participants, the last one's token to resume from, and whether the
 * search is over.
 */
public class VWSecurityQueryResults implements Serializable
{
    private static final long serialVersionUID = 520L;

    public final VWParticipant[] participants;
    public final Long[] ids;
    public final String lastRecord;
    public final boolean queryIsOver;

    public VWSecurityQueryResults(VWParticipant[] participants, Long[] ids, String lastRecord, boolean queryIsOver)
    {
        this.participants = participants;
        this.ids = ids;
        this.lastRecord = lastRecord;
        this.queryIsOver = queryIsOver;
    }
}
