package filenet.vw.idm.toolkit;

import java.awt.Container;

/**
 * A modal dialog of the factory that browses a repository (or adds a document to it) and gives the chosen item.
 */
public interface IVWIDMDialog
{
    void setTitle(String title);

    void setButtonMnemonic(String mnemonic);

    void setButtonTooltip(String tooltip);

    /** The name that the add dialog proposes for the new document. */
    void setFilename(String name);

    /** 0 when an item was chosen (or added), 2 when the user asked for a file or URL instead, 1 when cancelled. */
    int showDialog(Container parent);

    IVWIDMItem getSelectedItem();
}
