/*
 * Edits a step's name, and for a VWStepDefinition also its subject and instructions, writing each
 * field back to the node when that field loses the focus and then marking the property data dirty.
 * init builds the layout, makes this tab the focus listener of all three fields, and loads the
 * node through setSelectedStep, so the node is set before any focus loss can store a value. For
 * any other node, setSelectedStep disables the subject and instructions fields; the casts to
 * VWStepDefinition in focusLost rely on that. releaseReferences removes the listeners and drops
 * the node and the property data.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The General tab of a step: its name, and for a step a participant works on, the subject (an expression) and the
 * instructions its work shows. Each takes its edit when it loses the focus; an empty name is not taken.
 */
public class VWGeneralTab extends JPanel implements IVWPropertyTab, FocusListener
{
	private VWAuthPropertyData m_authPropertyData = null;
	private VWMapNode m_mapNode = null;
	private JTextField m_nameTextField = new JTextField();
	private JTextField m_subjectTextField = new JTextField();
	private JTextArea m_instructionsTextArea = new JTextArea(4, 30);

	public VWGeneralTab()
	{
		super(new BorderLayout());
	}

	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_authPropertyData = authPropertyData;
		m_nameTextField.setName("m_nameTextField_VWGeneralTab");
		m_subjectTextField.setName("m_subjectTextField_VWGeneralTab");
		m_instructionsTextArea.setName("m_instructionsTextArea_VWGeneralTab");
		m_instructionsTextArea.setLineWrap(true);
		JPanel fields = new JPanel(new GridLayout(2, 1));
		fields.add(createBorder(VWResource.s_nameStr, m_nameTextField));
		fields.add(createBorder(VWResource.s_subjectStr, m_subjectTextField));
		add(fields, BorderLayout.PAGE_START);
		add(createBorder(VWResource.s_instructions, new JScrollPane(m_instructionsTextArea)), BorderLayout.CENTER);
		m_nameTextField.addFocusListener(this);
		m_subjectTextField.addFocusListener(this);
		m_instructionsTextArea.addFocusListener(this);
		setSelectedStep(vwMapNode);
	}

	/** A titled group around the control. */
	protected static JPanel createBorder(String title, Component control)
	{
		VWToolbarBorder border = new VWToolbarBorder(title);
		border.getClientPanel().setLayout(new BorderLayout());
		border.getClientPanel().add(control, BorderLayout.CENTER);
		return border;
	}

	public void setSelectedStep(VWMapNode vwMapNode)
	{
		m_mapNode = vwMapNode;
		// Only a VWStepDefinition has a subject and instructions; any other node gets both fields
		// empty and disabled.
		VWStepDefinition step = vwMapNode instanceof VWStepDefinition ? (VWStepDefinition)vwMapNode : null;
		m_nameTextField.setText(vwMapNode.getName());
		m_subjectTextField.setText(step == null ? "" : step.getSubject());
		m_instructionsTextArea.setText(step == null ? "" : step.getInstructions());
		m_subjectTextField.setEnabled(step != null);
		m_instructionsTextArea.setEnabled(step != null);
	}

	public void focusGained(FocusEvent event)
	{
	}

	public void focusLost(FocusEvent event)
	{
		// No node is set before init or after releaseReferences, so a late focus loss stores
		// nothing.
		if (m_mapNode == null)
			return;
		// All three listened controls are JTextComponents, so this cast holds for every source.
		String text = ((JTextComponent)event.getSource()).getText();
		if (event.getSource() == m_nameTextField)
		{
			// A blank name, such as three spaces, is refused: the field goes back to the node's
			// current name and nothing is marked dirty.
			if (text.trim().length() == 0)
			{
				m_nameTextField.setText(m_mapNode.getName());
				return;
			}
			m_mapNode.setName(text.trim());
			// Repaints the whole window holding the tab; when the tab is in no window there is no
			// ancestor and the repaint is skipped.
			if (getTopLevelAncestor() != null)
				getTopLevelAncestor().repaint();
		}
		else if (event.getSource() == m_subjectTextField)
			((VWStepDefinition)m_mapNode).setSubject(text.length() == 0 ? null : text);
		else
			((VWStepDefinition)m_mapNode).setInstructions(text.length() == 0 ? null : text);
		// Reached for a taken name and for every subject or instructions edit; an empty subject or
		// instructions text has already been stored as null rather than as an empty string.
		m_authPropertyData.setDirty();
	}

	public void releaseReferences()
	{
		m_nameTextField.removeFocusListener(this);
		m_subjectTextField.removeFocusListener(this);
		m_instructionsTextArea.removeFocusListener(this);
		// Once the node is null, any focus event still in flight returns at the first check of
		// focusLost.
		m_mapNode = null;
		m_authPropertyData = null;
		removeAll();
	}
}
