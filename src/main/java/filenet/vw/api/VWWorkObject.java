package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

/**
 * A work item of a queue or roster, with all its fields.
 */
public class VWWorkObject extends VWWorkElement
{
    VWWorkObject(VWField[] fields, VWWorkObjectID id, VWQuery query)
    {
        super(fields, id, query);
    }
}
