package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorStep;

/**
 * A step drawn on the animator's map: it shows its step's work count at the simulated time.
 */
public interface IVWSIMAnimatorStepUI
{
	VWSIMAnimatorStep getStepData();
}
