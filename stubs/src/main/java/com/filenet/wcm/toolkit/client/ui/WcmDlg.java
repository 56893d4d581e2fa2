// Stand-in for the old content toolkit's dialogs (com.filenet.wcm.toolkit): a modal dialog, shown with showDialog.
package com.filenet.wcm.toolkit.client.ui;

import java.awt.Frame;

import javax.swing.JOptionPane;

public abstract class WcmDlg
{
    /** 0 when the dialog's action was confirmed and done. */
    public abstract int showDialog(Frame parent);

    /** Shows the content in a modal dialog with the buttons: the index of the button pressed, -1 when closed. */
    protected static int show(Frame parent, String title, Object content, String... buttons)
    {
        return JOptionPane.showOptionDialog(parent, content, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, buttons, buttons[0]);
    }
}
