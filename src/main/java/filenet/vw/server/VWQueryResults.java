package filenet.vw.server;

import java.io.Serializable;

/**
 * One page of a queue, roster or event log query: the rows' ids and field values, the record to resume after,
 * and whether the query is over.
 */
public class VWQueryResults implements Serializable
{
    private static final long serialVersionUID = 1L;

    public VWWorkRecord lastRecord;
    public double rpUniqueId;
    public boolean queryFinished;
    public VWWorkObjectID[] workObjectIds;
    public VWField[][] fieldValues;

    public VWQueryResults(VWWorkObjectID[] workObjectIds, VWField[][] fieldValues, VWWorkRecord lastRecord,
            boolean queryFinished)
    {
        this.workObjectIds = workObjectIds;
        this.fieldValues = fieldValues;
        this.lastRecord = lastRecord;
        this.queryFinished = queryFinished;
    }
}
