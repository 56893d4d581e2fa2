/*
 * Shows one label saying the function has no parameters; reading and writing the instruction do
 * nothing.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.resources.VWResource;

import javax.swing.JLabel;

/**
 * Shown for a function that takes no parameters.
 */
public class VWNoParamPanel extends VWBaseParamPanel
{
	protected void createControls()
	{
		addControl(null, new JLabel(VWResource.s_noParametersStr), 0);
	}

	protected void readInstruction()
	{
	}

	protected void writeInstruction(Object source)
	{
	}
}
