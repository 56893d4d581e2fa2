/*
 * Shows the workflow's fields in two lists of a VWAddRemovePanel: the left list labelled as rolled
 * back fields, the right as fields not rolled back. init fills both lists and keeps the
 * instruction. Each button action lets the base class handle the button first, then writes every
 * item of the right list to the instruction's non-rolled-back field list and marks the workflow
 * dirty. removeReferences drops the data and the instruction.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWInstruction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The workflow's fields in two lists: those a roll back to checkpoint rolls back, and those it does not (the
 * instruction's list); moving a field between them updates the instruction.
 */
public class VWFieldAddRemovePanel extends VWAddRemovePanel
{
	private VWAuthPropertyData m_authPropertyData = null;
	private VWInstructionDefinition m_instructionDef = null;

	public VWFieldAddRemovePanel(VWAuthPropertyData authPropertyData)
	{
		super(0, authPropertyData.getMainContainer(), null);
		m_authPropertyData = authPropertyData;
	}

	/** Shows the fields, those of the instruction's list on the right. */
	public void init(VWInstructionDefinition instructionDef, String[] availableFields, String[] selectedFields)
	{
		m_instructionDef = instructionDef;
		initializeLists(availableFields, selectedFields);
		// The panel is enabled only when an instruction is given.
		setEnabled(instructionDef != null);
	}

	public void actionPerformed(ActionEvent event)
	{
		// The base class handles the button before the write below. The write runs on every action
		// and replaces the whole list rather than adding or removing one field.
		super.actionPerformed(event);
		try
		{
			Object[] items = getSelectedItems();
			String[] fields = new String[items.length];
			for (int i = 0; i < items.length; i++)
				fields[i] = items[i].toString();
			// Items are written by their string form. If this throws, the exception is logged and
			// setDirty is skipped.
			VWInstruction.RollBackCheckPointInstructionSetNonRolledBackFieldList(m_instructionDef, fields);
			m_authPropertyData.setDirty();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void removeReferences()
	{
		super.removeReferences();
		m_authPropertyData = null;
		m_instructionDef = null;
	}

	/**
	 * Lays the left list, the button column and the right list in one GridBag row. Both lists
	 * report selection changes to this panel, and both buttons report to actionPerformed.
	 */
	protected void addControls()
	{
		m_availableList = new JList(new DefaultListModel());
		m_selectedList = new JList(new DefaultListModel());
		m_availableList.addListSelectionListener(this);
		m_selectedList.addListSelectionListener(this);
		m_addButton = new JButton(VWResource.s_add + " >");
		m_removeButton = new JButton("< " + VWResource.s_remove);
		m_addButton.addActionListener(this);
		m_removeButton.addActionListener(this);
		JPanel buttonPanel = new JPanel(new GridLayout(2, 1, 0, 5));
		buttonPanel.add(m_addButton);
		buttonPanel.add(m_removeButton);
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.weightx = 0.5;
		gbCons.weighty = 1.0;
		add(listPanel(m_availableLabel, m_availableList), gbCons);
		// The button column keeps its preferred size with weightx 0, so the two lists split the
		// spare width equally at 0.5 each.
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.weightx = 0.0;
		add(buttonPanel, gbCons);
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.weightx = 0.5;
		add(listPanel(m_selectedLabel, m_selectedList), gbCons);
		setAvailableItemName(VWResource.s_rolledBackFieldsStr);
		setSelectedItemName(VWResource.s_notRolledBackFieldsStr);
	}

	/**
	 * Puts the label above a scrolling list.
	 */
	private static JPanel listPanel(Component label, JList list)
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(label, BorderLayout.PAGE_START);
		panel.add(new JScrollPane(list), BorderLayout.CENTER);
		return panel;
	}
}
