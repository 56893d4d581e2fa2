/*
 * Checks the step rules the property tabs depend on, using the main map of steps.xpdl, a resource
 * beside this class. One test follows the type VWStepUtils reports for a step as its instructions
 * change. The other follows the names a case parameter gets on a step that already has a parameter
 * of that name.
 */
package filenet.vw.toolkit.design.property.steps;

import static org.junit.Assert.*;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowCollectionDefinition;
import filenet.vw.toolkit.utils.VWStepUtils;

import org.junit.Test;

/** The rules the step property tabs rest on. */
public class VWStepPropertyRulesTest
{
	static VWMapDefinition map() throws Exception
	{
		// Read anew on each call, so one test's edits never reach another.
		return VWWorkflowCollectionDefinition.read(VWStepPropertyRulesTest.class.getResourceAsStream("steps.xpdl")).getMainWorkflow().getMainMap();
	}

	/** The type, and so the tab set, of a system step follows its instructions. */
	@Test
	public void aSystemStepsTypeFollowsItsInstructions() throws Exception
	{
		VWMapDefinition map = map();
		VWCompoundStepDefinition call = (VWCompoundStepDefinition)map.getMapNode(2);
		VWCompoundStepDefinition delay = (VWCompoundStepDefinition)map.getMapNode(3);
		VWCompoundStepDefinition execute = (VWCompoundStepDefinition)map.getMapNode(4);
		// Nodes 0 to 4 in order; the compound steps at nodes 2, 3 and 4 start as 9, 11 and 13.
		assertEquals("0 1 9 11 13", VWStepUtils.getStepType(map.getMapNode(0)) + " " + VWStepUtils.getStepType(map.getMapNode(1)) + " "
			+ VWStepUtils.getStepType(call) + " " + VWStepUtils.getStepType(delay) + " " + VWStepUtils.getStepType(execute));
		// Another execute instruction keeps node 4 at 13, while the same kind of instruction added
		// to node 2 moves it from 9 to 11.
		execute.createExecuteInstruction("Payments", "notify", null);
		assertEquals(13, VWStepUtils.getStepType(execute));
		call.createExecuteInstruction("Payments", "pay", null);
		assertEquals(11, VWStepUtils.getStepType(call));
		// Node 4's first instruction together with node 3's instruction gives 11, and a step left
		// with no instructions also gives 11.
		execute.setInstructions(new VWInstructionDefinition[] { execute.getInstructions()[0], delay.getInstructions()[0] });
		assertEquals(11, VWStepUtils.getStepType(execute));
		delay.setInstructions(new VWInstructionDefinition[0]);
		assertEquals(11, VWStepUtils.getStepType(delay));
	}

	/** A case property's parameter takes the property's name, numbered when the step has a parameter of that name. */
	@Test
	public void caseParametersGetNamesTheStepDoesNotHave() throws Exception
	{
		VWStepDefinition step = (VWStepDefinition)map().getMapNode(1);
		// The step already has a CLM_Amount parameter, so the first case parameter is numbered 1.
		step.createParameter("CLM_Amount", VWModeType.MODE_TYPE_IN, "Amount", VWFieldType.FIELD_TYPE_FLOAT, false);
		for (int i = 1; i <= 2; i++)
		{
			// Each created definition is added to the step, so the second pass finds CLM_Amount1
			// taken and gets CLM_Amount2.
			VWCaseParameterInfo info = new VWCaseParameterInfo("CLM_Amount", VWFieldType.FIELD_TYPE_FLOAT, false);
			info.setMode(VWModeType.MODE_TYPE_IN_OUT);
			assertEquals("CLM_Amount" + i, info.createParameterDefinition("CLM_PolicyRef", step, null).getName());
		}
		// The value joins the first argument of createParameterDefinition and the property name
		// with a dot.
		assertEquals("CLM_PolicyRef.CLM_Amount", step.getParameterDefinition("CLM_Amount2").getValue());
	}
}
