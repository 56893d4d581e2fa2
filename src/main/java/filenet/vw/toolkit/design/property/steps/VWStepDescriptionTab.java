/*
 * Edits a step's description in a wrapping text area. The text is stored on the node each time the
 * area loses focus, and the property data is marked dirty even when the text did not change.
 * setSelectedStep points the tab at a node and loads its description; init calls it, so a node is
 * set before any focus loss.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The Description tab of a step; the text is taken when it loses the focus.
 */
public class VWStepDescriptionTab extends JPanel implements IVWPropertyTab
{
	private VWAuthPropertyData m_authPropertyData = null;
	private VWMapNode m_mapNode = null;
	private JTextArea m_descriptionTextArea = new JTextArea(4, 30);

	public VWStepDescriptionTab()
	{
		super(new BorderLayout());
	}

	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_authPropertyData = authPropertyData;
		m_descriptionTextArea.setName("m_descriptionTextArea_VWStepDescriptionTab");
		m_descriptionTextArea.setLineWrap(true);
		m_descriptionTextArea.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent event)
			{
				String text = m_descriptionTextArea.getText();
				// Empty text is stored as null; text of only spaces is kept as it is, since it is
				// not trimmed.
				m_mapNode.setDescription(text.length() == 0 ? null : text);
				m_authPropertyData.setDirty();
			}
		});
		add(VWGeneralTab.createBorder(VWResource.s_descriptionStr, new JScrollPane(m_descriptionTextArea)), BorderLayout.CENTER);
		setSelectedStep(vwMapNode);
	}

	public void setSelectedStep(VWMapNode vwMapNode)
	{
		m_mapNode = vwMapNode;
		m_descriptionTextArea.setText(vwMapNode.getDescription());
	}

	public void releaseReferences()
	{
		removeAll();
	}
}
