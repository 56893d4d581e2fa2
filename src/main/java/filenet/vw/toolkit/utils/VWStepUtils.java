package filenet.vw.toolkit.utils;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.utils.images.VWImageLoader;

import javax.swing.Icon;

/**
 * The kind of a step and its icon. Step types: 0 the start (launch) step of a map, 1 a general step, 11 a system
 * step.
 */
public class VWStepUtils
{
	public static int getStepType(VWMapNode mapNode)
	{
		if (mapNode instanceof VWCompoundStepDefinition)
			return 11;
		return mapNode.getStepId() == 0 ? 0 : 1;
	}

	public static Icon getStepIcon(VWMapNode mapNode, VWSessionInfo sessionInfo)
	{
		switch (getStepType(mapNode))
		{
			case 0:
				return VWImageLoader.createImageIcon("type/startStep16.gif");
			case 11:
				return VWImageLoader.createImageIcon("type/systemStep16.gif");
			default:
				return VWImageLoader.createImageIcon("type/generalStep16.gif");
		}
	}
}
