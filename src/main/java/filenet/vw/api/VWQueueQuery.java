/*
 * Builds an element query over a queue whose element class follows the fetch type.
 */
package filenet.vw.api;

/**
 * A query of a queue's items (see VWQueue.createQuery).
 */
public class VWQueueQuery extends VWElementQuery
{
    private static final long serialVersionUID = 1L;

    VWQueueQuery(VWQueue queue, String indexName, Object[] firstValues, Object[] lastValues, int queryFlags,
            String filter, Object[] substitutionVars, int fetchType)
    {
        // FETCH_TYPE_WORKOBJECT maps to VWWorkObject and FETCH_TYPE_STEP_ELEMENT to VWStepElement;
        // any other value, FETCH_TYPE_QUEUE_ELEMENT included, maps to VWQueueElement.
        super(queue, indexName, firstValues, lastValues, queryFlags, filter, substitutionVars, fetchType,
                fetchType == VWQueue.FETCH_TYPE_WORKOBJECT ? VWWorkObject.class
                : fetchType == VWQueue.FETCH_TYPE_STEP_ELEMENT ? VWStepElement.class : VWQueueElement.class);
    }
}
