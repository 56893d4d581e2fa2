/*
 * Shows a step's name and description in fields that cannot be edited, above a label saying the
 * map is read-only. initUIControls builds the layout and fills it from m_currentMapNode, held by
 * the base panel. setSelectedStep refills both fields from another node, and displayHelpPage opens
 * this panel's own help page.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The properties of a step of a map that cannot be edited: its name and description, shown only.
 */
public class VWReadOnlyStepPropertiesPanel extends VWBaseStepPropertiesPanel
{
	private JTextField m_nameTextField = new JTextField();
	private JTextArea m_descriptionTextArea = new JTextArea(3, 20);

	protected void initUIControls()
	{
		setLayout(new BorderLayout());
		m_nameTextField.setName("m_nameTextField_VWReadOnlyStepPropertiesPanel");
		m_nameTextField.setEditable(false);
		m_descriptionTextArea.setEditable(false);
		add(VWGeneralTab.createBorder(VWResource.s_nameStr, m_nameTextField), BorderLayout.PAGE_START);
		add(VWGeneralTab.createBorder(VWResource.s_descriptionStr, new JScrollPane(m_descriptionTextArea)), BorderLayout.CENTER);
		add(new JLabel(VWResource.s_readOnlyMap), BorderLayout.PAGE_END);
		// The fields exist only from here on, so they are filled last, from the node the base
		// panel holds.
		setSelectedStep(m_currentMapNode);
	}

	public void setSelectedStep(VWMapNode vwMapNode)
	{
		m_nameTextField.setText(vwMapNode.getName());
		m_descriptionTextArea.setText(vwMapNode.getDescription());
	}

	public void displayHelpPage()
	{
		VWHelp.displayPage(VWHelp.Help_Process_Designer + "bpfdh142.htm");
	}
}
