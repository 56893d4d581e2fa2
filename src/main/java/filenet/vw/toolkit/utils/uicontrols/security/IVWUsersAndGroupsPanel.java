package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.toolkit.utils.table.VWParticipantItem;

/**
 * A panel where users and groups are chosen.
 */
public interface IVWUsersAndGroupsPanel
{
    void init(VWParticipantItem[] participants);

    VWParticipantItem[] getParticipants();

    void removeReferences();
}
