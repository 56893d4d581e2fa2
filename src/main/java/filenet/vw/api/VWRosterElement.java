package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

/**
 * A work item of a roster.
 */
public class VWRosterElement extends VWWorkElement
{
    VWRosterElement(VWField[] fields, VWWorkObjectID id, VWQuery query)
    {
        super(fields, id, query);
    }
}
