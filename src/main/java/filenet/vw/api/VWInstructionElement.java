package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

/**
 * A system instruction of a work item.
 */
public class VWInstructionElement extends VWWorkElement
{
    VWInstructionElement(VWField[] fields, VWWorkObjectID id, VWQuery query)
    {
        super(fields, id, query);
    }
}
