package filenet.vw.toolkit.utils;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.utils.images.VWImageLoader;

import javax.swing.Icon;

/**
 * The kind of a step and its icon. Step types: 0 the start (launch) step of a map, 1 a general step, 9 a submap step
 * (a system step that only calls a map), 11 a system step, 13 a component step (a system step of execute
 * instructions only).
 */
public class VWStepUtils
{
	public static int getStepType(VWMapNode mapNode)
	{
		if (mapNode instanceof VWCompoundStepDefinition)
		{
			VWInstructionDefinition[] instructions = ((VWCompoundStepDefinition)mapNode).getInstructions();
			// A single call instruction and nothing else makes a submap step.
			if (instructions.length == 1 && instructions[0].getAction() == VWActionType.ACTION_TYPE_CALL)
				return 9;
			for (int i = 0; i < instructions.length; i++)
				if (instructions[i].getAction() != VWActionType.ACTION_TYPE_EXECUTE)
					return 11;
			// A step with no instructions is a system step, not a component step.
			return instructions.length == 0 ? 11 : 13;
		}
		// Step id 0 is the map's start step.
		return mapNode.getStepId() == 0 ? 0 : 1;
	}

	public static boolean isGeneralStep(int stepType)
	{
		// Types 1 to 6 count as general; of these, getStepType only returns 1.
		return stepType >= 1 && stepType <= 6;
	}

	public static boolean isStartGeneralStep(int stepType)
	{
		return stepType == 0;
	}

	/** The class of the property panel a step has of its own, instead of its type's tabs; null when it has none. */
	public static String getStepPropertiesPanelClassName(VWMapNode mapNode)
	{
		if (mapNode instanceof VWCompoundStepDefinition)
		{
			VWInstructionDefinition[] instructions = ((VWCompoundStepDefinition)mapNode).getInstructions();
			// Only the first instruction decides.
			if (instructions.length > 0 && instructions[0].getAction() == VWActionType.ACTION_TYPE_SUSPEND_DEADLINE_TIMER)
				return "filenet.vw.toolkit.design.property.steps.systeminstructions.VWSuspendDeadlineTimerPropertiesPanel";
		}
		return null;
	}

	public static Icon getStepIcon(VWMapNode mapNode, VWSessionInfo sessionInfo)
	{
		switch (getStepType(mapNode))
		{
			case 0:
				return VWImageLoader.createImageIcon("type/startStep16.gif");
			case 11:
				return VWImageLoader.createImageIcon("type/systemStep16.gif");
			// Submap (9) and component (13) steps share the general icon.
			default:
				return VWImageLoader.createImageIcon("type/generalStep16.gif");
		}
	}
}
