package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

/**
 * A work item of a queue at its current step.
 */
public class VWStepElement extends VWWorkElement
{
    VWStepElement(VWField[] fields, VWWorkObjectID id, VWQuery query)
    {
        super(fields, id, query);
    }
}
