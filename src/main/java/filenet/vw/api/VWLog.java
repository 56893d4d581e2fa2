package filenet.vw.api;

import filenet.vw.server.IPECommands;

/**
 * An event log of the region.
 */
public class VWLog extends VWPersistentCollection
{
    private static final long serialVersionUID = 1L;

    VWLog(VWSession session, VWLogDefinition definition)
    {
        super(session, definition, IPECommands.QUERYTYPE_LOG);
    }

    public VWLogDefinition fetchLogDefinition()
    {
        return getCmdSession().getLogDefinition(getName());
    }

    /** A query of the log's events; the arguments are those of VWQueue.createQuery. */
    public VWLogQuery createQuery(String indexName, Object[] firstValues, Object[] lastValues, int queryFlags,
            String filter, Object[] substitutionVars)
    {
        return new VWLogQuery(this, indexName, firstValues, lastValues, queryFlags, filter, substitutionVars);
    }
}
