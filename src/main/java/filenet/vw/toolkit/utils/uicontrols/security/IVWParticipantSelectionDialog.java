package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.toolkit.utils.table.VWParticipantItem;

/**
 * A modal dialog where users and groups are chosen; getStatus() is 1 when it was closed with OK.
 */
public interface IVWParticipantSelectionDialog
{
    /** Starts with the given participants chosen; a null title keeps the default one. */
    void init(VWParticipantItem[] participants, String title);

    void setVisible(boolean bVisible);

    int getStatus();

    VWParticipantItem[] getParticipants();
}
