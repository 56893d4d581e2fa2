package filenet.vw.toolkit.runtime.mapui;

/**
 * A step drawn on the tracker's map: it shows its step's status and lock state as they change.
 */
public interface IVWTrackerStepUI
{
	void updateLockStatusIcon();

	void updateStepOccurrence();
}
