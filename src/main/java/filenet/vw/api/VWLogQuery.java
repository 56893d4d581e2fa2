/*
 * Binds an element query to its log and asks the server for log-element results, handing each out
 * as a VWLogElement. All other query arguments pass through unchanged.
 */
package filenet.vw.api;

import filenet.vw.server.IPECommands;

/**
 * A query of an event log's events (see VWLog.createQuery).
 */
public class VWLogQuery extends VWElementQuery
{
    private static final long serialVersionUID = 1L;

    VWLogQuery(VWLog log, String indexName, Object[] firstValues, Object[] lastValues, int queryFlags,
            String filter, Object[] substitutionVars)
    {
        super(log, indexName, firstValues, lastValues, queryFlags, filter, substitutionVars,
                IPECommands.RESULTTYPE_LOGELEMENT, VWLogElement.class);
    }
}
