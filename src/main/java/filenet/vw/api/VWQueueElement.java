package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

/**
 * A work item of a queue, with the queue's exposed fields.
 */
public class VWQueueElement extends VWWorkElement
{
    VWQueueElement(VWField[] fields, VWWorkObjectID id, VWQuery query)
    {
        super(fields, id, query);
    }
}
