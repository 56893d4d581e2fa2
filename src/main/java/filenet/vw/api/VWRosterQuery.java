/*
 * Builds an element query over a roster, always with roster elements as results.
 */
package filenet.vw.api;

import filenet.vw.server.IPECommands;

/**
 * A query of a roster's items (see VWRoster.createQuery).
 */
public class VWRosterQuery extends VWElementQuery
{
    private static final long serialVersionUID = 1L;

    VWRosterQuery(VWRoster roster, String indexName, Object[] firstValues, Object[] lastValues, int queryFlags,
            String filter, Object[] substitutionVars)
    {
        // Unlike a queue query, there is no fetch type to choose: the result type is fixed to
        // RESULTTYPE_ROSTERELEMENT with VWRosterElement.
        super(roster, indexName, firstValues, lastValues, queryFlags, filter, substitutionVars,
                IPECommands.RESULTTYPE_ROSTERELEMENT, VWRosterElement.class);
    }
}
