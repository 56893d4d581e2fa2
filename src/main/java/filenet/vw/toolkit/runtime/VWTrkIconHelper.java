/*
 * Turns integer status and lock codes into icons by choosing an image path and loading it through
 * VWImageLoader. Both methods are static and the class keeps no state.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.toolkit.utils.images.VWImageLoader;

import javax.swing.ImageIcon;

public class VWTrkIconHelper
{

	/**
	 * Paths are relative image names handed to VWImageLoader.createImageIcon.
	 */
	public static final String ICONFILE_COMPLETED = "state/completed.gif";
	public static final String ICONFILE_IN_PROGRESS = "state/inprogress.gif";
	public static final String ICONFILE_OVERDUE = "state/overdue.gif";
	public static final String ICONFILE_REASSIGNED = "state/reassign.gif";
	public static final String ICONFILE_DELEGATED = "state/delegated.gif";
	public static final String ICONFILE_RETURNED = "state/returned.gif";
	public static final String ICONFILE_DELETED = "state/deleted.gif";
	public static final String ICONFILE_REMINDER = "state/reminder.gif";
	public static final String ICONFILE_GOTO_SUBMAP = "state/goneToSubmap.gif";
	public static final String ICONFILE_EXCEPTION = "state/error.gif";
	public static final String ICONFILE_PAST_EXCEPTION = "state/error_shallow.gif";
	public static final String ICONFILE_BLANK = "type/blank16.gif";
	public static final String ICON_WRITE = "type/write_access.gif";
	public static final String ICON_READ = "type/read_access.gif";
	public static final String ICON_READWRITE = "type/readwrite_access.gif";

	/**
	 * Generate a status image from the given status value.
	 */
	public static ImageIcon createStatusIcon(int status)
	{
		String imageFile = null;

		// Codes 1 through 13 select an icon, with 2 and 3 sharing the completed image and 4 and 5
		// sharing the deleted one; any other code, for example 0 or a negative value, falls to the
		// blank image, so a path is always chosen.
		switch (status)
		{

			case 1:
				imageFile = ICONFILE_IN_PROGRESS;
				break;

			case 2:
			case 3:
				imageFile = ICONFILE_COMPLETED;
				break;

			case 4:
			case 5:
				imageFile = ICONFILE_DELETED;
				break;

			case 6:
				imageFile = ICONFILE_DELEGATED;
				break;
				
			case 7:
				imageFile = ICONFILE_REASSIGNED;
				break;
				
			case 8:
				imageFile = ICONFILE_RETURNED;
				break;
				
			case 9:
				imageFile = ICONFILE_OVERDUE;
				break;
				
			case 10:
				imageFile = ICONFILE_REMINDER;
				break;
				
			case 11:
				imageFile = ICONFILE_GOTO_SUBMAP;
				break;
				
			case 12:
				imageFile = ICONFILE_EXCEPTION;
				break;
				
			case 13:
				imageFile = ICONFILE_PAST_EXCEPTION;
				break;
				
			default:
				imageFile = ICONFILE_BLANK;
				break;
		}

		// Nothing is cached in this class; each call goes to the loader.
		return VWImageLoader.createImageIcon(imageFile);
	}

	/**
	 * Generate a lock image from the given lock status value.
	 */
	public static ImageIcon createLockIcon(int lockStatus)
	{
		// Codes 3, 5, 6 and 7 all share the mixed-lock image; unlike createStatusIcon, an unknown
		// code returns null rather than a blank icon, so callers must handle null.
		switch (lockStatus)
		{
			case 1 :
				return VWImageLoader.createImageIcon("state/unlocked.gif");
			case 2 :
				return VWImageLoader.createImageIcon("state/lockedbyuser.gif");
			case 3 :
				return VWImageLoader.createImageIcon("state/locked_mixed.gif");
			case 4 :
				return VWImageLoader.createImageIcon("state/lockedbyother.gif");
			case 5 :
				return VWImageLoader.createImageIcon("state/locked_mixed.gif");
			case 6 :
				return VWImageLoader.createImageIcon("state/locked_mixed.gif");
			case 7 :
				return VWImageLoader.createImageIcon("state/locked_mixed.gif");
			default :
				return null;
		}
	}

}
