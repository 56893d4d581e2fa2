package filenet.vw.idm.toolkit;

import filenet.vw.api.VWException;

/**
 * A document attachment of a workflow: check it out to a local file and back in, and list its versions.
 */
public interface IVWIDMDocAttachment
{
    void checkout() throws VWException;

    void checkin() throws VWException;

    void cancelCheckout() throws VWException;

    void showVersionListWindow() throws VWException;
}
