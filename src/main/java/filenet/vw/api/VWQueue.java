package filenet.vw.api;

import filenet.vw.server.IPECommands;

/**
 * A queue of the region: work queues (process), user-centric queues (such as Inbox and Tracker, whose items are
 * bound to users) and system queues.
 */
public class VWQueue extends VWPersistentCollection
{
    private static final long serialVersionUID = 1L;

    public static final int QUEUE_PROCESS = 1;
    public static final int QUEUE_USER_CENTRIC = 2;
    public static final int QUEUE_SYSTEM = 4;

    /** Fetch types of a query: what its elements are. */
    public static final int FETCH_TYPE_WORKOBJECT = IPECommands.RESULTTYPE_FULLWORKOBJECT;
    public static final int FETCH_TYPE_QUEUE_ELEMENT = IPECommands.RESULTTYPE_QUEUEELEMENT;
    public static final int FETCH_TYPE_STEP_ELEMENT = IPECommands.RESULTTYPE_STEPELEMENT;

    VWQueue(VWSession session, VWQueueDefinition definition)
    {
        super(session, definition, IPECommands.QUERYTYPE_QUEUE);
    }

    public VWQueueDefinition fetchQueueDefinition()
    {
        return getCmdSession().getQueueDefinition(getName());
    }

    /**
     * A query of the queue's items ordered by the index (null: the default index), between the index values
     * firstValues and lastValues (null: unbounded), that match the filter, whose ':' markers take the substitution
     * variables in order. fetchType is one of the FETCH_TYPE_ constants.
     */
    public VWQueueQuery createQuery(String indexName, Object[] firstValues, Object[] lastValues, int queryFlags,
            String filter, Object[] substitutionVars, int fetchType)
    {
        return new VWQueueQuery(this, indexName, firstValues, lastValues, queryFlags, filter, substitutionVars,
                fetchType);
    }
}
