package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

import javax.swing.JPanel;

/**
 * A panel of the properties of one kind of step, loaded by class name by VWStepPropertyPanel.
 */
public abstract class VWBaseStepPropertiesPanel extends JPanel
{
	protected VWAuthPropertyData m_authPropertyData = null;
	protected VWMapNode m_currentMapNode = null;

	public VWBaseStepPropertiesPanel()
	{
	}

	/** Keeps the data and the step, then builds the controls. */
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_authPropertyData = authPropertyData;
		m_currentMapNode = vwMapNode;
		initUIControls();
	}

	protected abstract void initUIControls();

	public abstract void setSelectedStep(VWMapNode vwMapNode);

	public abstract void displayHelpPage();

	public void releaseReferences()
	{
		removeAll();
		m_authPropertyData = null;
		m_currentMapNode = null;
	}
}
