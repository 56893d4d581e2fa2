package filenet.vw.toolkit.utils.dialog;

import filenet.vw.api.VWSession;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersAndGroupsDialog;

import java.awt.Container;

/**
 * The user picker for a security database that is not a filtered directory: the same search of the session's
 * users and groups.
 */
public class VWUsersDialog extends VWFilteredUsersAndGroupsDialog
{
    public VWUsersDialog(Container parent, VWSession vwSession)
    {
        super(parent, vwSession);
    }
}
