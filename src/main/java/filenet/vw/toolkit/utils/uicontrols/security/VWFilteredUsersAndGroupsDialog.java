/*
 * Hosts a filtered users panel with a button row in a modal dialog. The caller calls init, shows
 * the dialog, then reads getStatus and getParticipants. A button press stores that button's event
 * id as the status and hides the dialog.
 */
package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.api.VWSession;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * Chooses users and groups of the session's directory with a VWFilteredUsersPanel; OK (1) or Cancel (2).
 */
public class VWFilteredUsersAndGroupsDialog extends VWModalDialog implements IVWParticipantSelectionDialog,
        IVWDialogButtonsActionListener
{
    private final VWFilteredUsersPanel m_usersPanel;
    /**
     * Starts as Cancel, so a dialog hidden without a button press reports 2.
     */
    private int m_nStatus = 2;

    public VWFilteredUsersAndGroupsDialog(Container parent, VWSession vwSession)
    {
        super(parent);
        setTitle(VWResource.s_selectUsersAndGroups);
        m_usersPanel = new VWFilteredUsersPanel(this, vwSession);
        VWDialogButtons buttons = new VWDialogButtons(3);
        buttons.addDialogButtonsActionListener(this);
        getContentPane().add(m_usersPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.PAGE_END);
        setSize(600, 420);
        setLocationRelativeTo(parent);
    }

    public void init(VWParticipantItem[] participants, String title)
    {
        if (title != null)
            setTitle(title);
        // Reset on each init so a dialog reused after OK does not report the earlier OK.
        m_nStatus = 2;
        m_usersPanel.init(participants);
    }

    public int getStatus()
    {
        return m_nStatus;
    }

    public VWParticipantItem[] getParticipants()
    {
        return m_usersPanel.getParticipants();
    }

    public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
    {
        // The status is whatever id the pressed button sends; it is not checked against 1 or 2.
        m_nStatus = event.getID();
        setVisible(false);
    }
}
