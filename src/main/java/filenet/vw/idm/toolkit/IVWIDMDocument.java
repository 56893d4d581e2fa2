package filenet.vw.idm.toolkit;

import filenet.vw.api.VWException;

/**
 * A document of a repository: its library, its content, and its check-out state for the signed-in user.
 */
public interface IVWIDMDocument extends IVWIDMItem
{
    String getId();

    String getLibraryId();

    String getLibraryLabel();

    int getLibraryType();

    byte[] getContents() throws VWException;

    boolean isCheckedOut();

    boolean canCheckin();

    /** Checks in the checked-out document with these contents under this title. */
    void saveContents(byte[] contents, String name) throws VWException;
}
