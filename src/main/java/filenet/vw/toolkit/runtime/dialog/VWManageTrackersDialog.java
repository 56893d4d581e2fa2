/*
 * Opens the user and group picker preloaded with the workflow's current trackers, one for each
 * distinct participant name in the data model. When button 1 (OK) is pressed, the chosen names are
 * written to the tracker item. If that fails, the error is shown and the method returns before the
 * superclass handling. On success, or for any other button, the superclass handles the event.
 */
package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersAndGroupsDialog;

import java.awt.Frame;
import java.util.Vector;

/**
 * Chooses the users who track the workflow; OK makes them its trackers.
 */
public class VWManageTrackersDialog extends VWFilteredUsersAndGroupsDialog
{
	private VWTrkDataModel m_dataModel;

	public VWManageTrackersDialog(Frame parent, VWTrkDataModel dataModel) throws Exception
	{
		super(parent, dataModel.getSession());
		m_dataModel = dataModel;
		Vector<VWWorkObject> trackers = dataModel.getNoDuplicateTrackerList();
		VWParticipantItem[] items = new VWParticipantItem[trackers.size()];
		for (int i = 0; i < items.length; i++)
			items[i] = new VWParticipantItem(trackers.elementAt(i).getParticipantNamePx());
		init(items, VWResource.s_manageTrackersTitle);
	}

	public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
	{
		if (event.getID() == 1)
		{
			VWParticipantItem[] items = getParticipants();
			// A null selection becomes an empty array, which setTrackers then writes as an empty
			// tracker list.
			String[] names = new String[items == null ? 0 : items.length];
			for (int i = 0; i < names.length; i++)
				names[i] = items[i].getParticipant().getParticipantName();
			try
			{
				m_dataModel.setTrackers(names);
			}
			catch (VWException ex)
			{
				VWDebug.logException(ex);
				VWMessageDialog.showOptionDialog(this, ex.getLocalizedMessage(), 1);
				return;
			}
		}
		super.dialogButtonsActionPerformed(event);
	}

	public boolean isCanceled()
	{
		// Any status other than 1, the value the OK handling checks for, counts as canceled.
		return getStatus() != 1;
	}

	public void removeReferences()
	{
		m_dataModel = null;
		super.removeReferences();
	}
}
