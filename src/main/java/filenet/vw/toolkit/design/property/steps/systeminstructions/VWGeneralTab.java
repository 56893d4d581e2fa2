package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The General tab of a step of one system function: the step's General tab, and the function's parameter panel.
 */
class VWGeneralTab extends filenet.vw.toolkit.design.property.steps.VWGeneralTab
{
	private JPanel m_paramPanel = null;

	VWGeneralTab(JPanel paramPanel)
	{
		m_paramPanel = paramPanel;
	}

	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		super.init(authPropertyData, vwMapNode);
		add(createBorder(VWResource.s_functionParametersStr, m_paramPanel), BorderLayout.PAGE_END);
	}
}
