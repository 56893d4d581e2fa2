/*
 * An event-log work element, made either by a query or directly from a log. Both constructors pass
 * everything to the base class.
 */
package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

/**
 * An event of an event log.
 */
public class VWLogElement extends VWWorkElement
{
    VWLogElement(VWField[] fields, VWWorkObjectID id, VWQuery query)
    {
        super(fields, id, query);
    }

    VWLogElement(VWField[] fields, VWWorkObjectID id, VWPersistentCollection source)
    {
        super(fields, id, source);
    }
}
