package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The Parameters tab of a step: the fields and case properties it passes to its work, with their modes and prompts.
 */
class VWStepParametersTab extends JPanel implements IVWPropertyTab
{
	private VWSelectParametersPanel m_selectParametersPanel = null;

	VWStepParametersTab()
	{
		super(new BorderLayout());
	}

	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_selectParametersPanel = new VWSelectParametersPanel(authPropertyData);
		add(m_selectParametersPanel, BorderLayout.CENTER);
		setSelectedStep(vwMapNode);
	}

	public void setSelectedStep(VWMapNode vwMapNode)
	{
		m_selectParametersPanel.setSelectedStep((VWStepDefinition)vwMapNode);
	}

	public void releaseReferences()
	{
		m_selectParametersPanel.releaseReferences();
		removeAll();
	}
}
