/*
 * Wraps a VWStepAssignmentsSubPanel of kind 2, the kind that reads and writes the node's
 * attributes instead of its pre or post assignments. init creates that panel, so setSelectedStep
 * and releaseReferences work only after init.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The Attributes tab of a step: a table of its {name, value} attributes.
 */
public class VWStepAttributesTab extends JPanel implements IVWPropertyTab
{
	private VWStepAssignmentsSubPanel m_attributesPanel = null;

	public VWStepAttributesTab()
	{
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}

	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		// Kind 2 also titles the table's columns name and value.
		m_attributesPanel = new VWStepAssignmentsSubPanel(authPropertyData, 2);
		add(m_attributesPanel, BorderLayout.CENTER);
		setSelectedStep(vwMapNode);
	}

	public void setSelectedStep(VWMapNode vwMapNode)
	{
		m_attributesPanel.setSelectedStep(vwMapNode);
	}

	public void releaseReferences()
	{
		m_attributesPanel.releaseReferences();
		removeAll();
	}
}
