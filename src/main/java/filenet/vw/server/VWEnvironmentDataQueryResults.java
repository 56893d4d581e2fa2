package filenet.vw.server;

import java.io.Serializable;

/**
 * One page of the region's user records, in user name order, and whether more follow.
 */
public class VWEnvironmentDataQueryResults implements Serializable
{
    private static final long serialVersionUID = 1L;

    public final VWEnvironmentData[] records;
    public final boolean queryFinished;

    public VWEnvironmentDataQueryResults(VWEnvironmentData[] records, boolean queryFinished)
    {
        this.records = records;
        this.queryFinished = queryFinished;
    }
}
