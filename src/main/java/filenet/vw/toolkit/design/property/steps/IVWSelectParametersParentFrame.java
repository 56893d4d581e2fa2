package filenet.vw.toolkit.design.property.steps;

/**
 * What holds a VWParametersAddRemovePanel: it shows the item chosen in the available or the selected list.
 */
interface IVWSelectParametersParentFrame
{
	void updateAvailableParameterProperties(VWParameterItem vwParameterItem);

	void updateSelectedParameterProperties(VWParameterItem vwParameterItem);
}
