package filenet.vw.idm.toolkit;

import filenet.vw.api.VWAttachment;

/**
 * An item of a document repository (library) that a dialog of the factory shows and chooses.
 */
public interface IVWIDMItem
{
    /** The item as a workflow attachment (library, id, version and type). */
    VWAttachment getVWAttachment();
}
