package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWStepProcessorInfoDefinition;

/**
 * The tabs of a step that a participant works on, which can be given the step processors of the region.
 */
public interface IVWGeneralStepPropertyTabs
{
	void setStepProcessors(VWStepProcessorInfoDefinition[] stepProcessors, VWStepProcessorInfoDefinition defaultStepProcessor);
}
