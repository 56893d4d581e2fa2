package filenet.vw.api;

import filenet.vw.server.IPECommands;

/**
 * A roster of the region: the work items of the work classes it holds.
 */
public class VWRoster extends VWPersistentCollection
{
    private static final long serialVersionUID = 1L;

    VWRoster(VWSession session, VWRosterDefinition definition)
    {
        super(session, definition, IPECommands.QUERYTYPE_ROSTER);
    }

    public VWRosterDefinition fetchRosterDefinition()
    {
        return getCmdSession().getRosterDefinition(getName());
    }

    /** A query of the roster's items; the arguments are those of VWQueue.createQuery. */
    public VWRosterQuery createQuery(String indexName, Object[] firstValues, Object[] lastValues, int queryFlags,
            String filter, Object[] substitutionVars)
    {
        return new VWRosterQuery(this, indexName, firstValues, lastValues, queryFlags, filter, substitutionVars);
    }
}
