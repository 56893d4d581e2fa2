package filenet.vw.idm.toolkit;

import filenet.vw.base.VWString;

import java.awt.Frame;
import java.util.Hashtable;

/**
 * Makes the dialogs that browse a document repository and add documents to it.
 */
public interface IVWIDMFactory
{
    /** Flag of getBrowseDialog: the dialog offers a file or URL instead of a repository item. */
    int BROWSE_FILE_OR_URL = 64;

    /**
     * A dialog that browses the object stores, folders and documents, starting from the context item's library when
     * given; the filter is not used by this factory.
     */
    IVWIDMDialog getBrowseDialog(IVWIDMItem context, int flags, String buttonText, Object filter);

    /** The same, showing only the documents of the class named. */
    IVWIDMDialog getBrowseDialog(IVWIDMItem context, int flags, String buttonText, Object filter, String className);

    /** A dialog that adds a document of the class with the content and properties to the folder the user chooses. */
    IVWIDMDialog getAddDialog(Frame parent, IVWIDMItem context, byte[] content, String className, Hashtable properties);

    VWString getVWString(int id);

    IVWIDMFactoryProperties getProperties();
}
