/*
 * The left half lists the operations of the chosen component queue; the right half is the table of
 * the step's operations, backed by VWComponentInstructionsTableModel. init loads the queues that
 * have at least one operation from the session's system configuration, builds both halves, then
 * shows the step. setSelectedStep reloads the model for another step. All button and combo box
 * actions go through actionPerformed, which adds the chosen operations or moves or deletes the
 * selected row. init creates the model, so it must run before setSelectedStep or
 * releaseReferences.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWComponentInstructionsTableModel;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The General tab of a component step: the operations it runs, in order. The operations of the region's component
 * queues can be added; an operation of the step can be moved up or down, or deleted.
 */
public class VWComponentStepGeneralTab extends JPanel implements IVWPropertyTab, ActionListener
{
	private VWComponentInstructionsTableModel m_tableModel = null;
	private VWTable m_table = null;
	/**
	 * Parallel to the combo box items: item i names m_queues.get(i).
	 */
	private ArrayList<VWQueueDefinition> m_queues = new ArrayList<VWQueueDefinition>();
	private JComboBox m_queueComboBox = new JComboBox();
	private JList m_operationList = new JList();
	private JButton m_addButton = new JButton(VWResource.s_add);
	private JButton m_upButton = new JButton(VWResource.s_moveUpStr);
	private JButton m_downButton = new JButton(VWResource.s_moveDownStr);
	private JButton m_deleteButton = new JButton(VWResource.s_deleteStr);

	public VWComponentStepGeneralTab()
	{
		// A one-by-two grid gives the two halves equal width.
		super(new GridLayout(1, 2, 5, 0));
	}

	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_tableModel = new VWComponentInstructionsTableModel(authPropertyData);
		m_table = new VWTable(m_tableModel);
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		try
		{
			VWQueueDefinition[] queues = authPropertyData.getVWSession().fetchSystemConfiguration().getQueueDefinitions();
			// Queues with no operations are skipped in both lists together, which keeps the
			// indexes aligned. If fetching fails, the exception is logged and the lists keep only
			// the queues added before it.
			for (int i = 0; i < queues.length; i++)
				if (queues[i].getOperations().length > 0)
				{
					m_queues.add(queues[i]);
					m_queueComboBox.addItem(queues[i].getName());
				}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		JPanel componentPanel = new JPanel(new BorderLayout());
		componentPanel.add(m_queueComboBox, BorderLayout.PAGE_START);
		componentPanel.add(new JScrollPane(m_operationList), BorderLayout.CENTER);
		componentPanel.add(buttons(m_addButton), BorderLayout.PAGE_END);
		add(VWGeneralTab.createBorder(VWResource.s_componentOperationsStr, componentPanel));
		JPanel stepPanel = new JPanel(new BorderLayout());
		stepPanel.add(new JScrollPane(m_table), BorderLayout.CENTER);
		stepPanel.add(buttons(m_upButton, m_downButton, m_deleteButton), BorderLayout.PAGE_END);
		add(VWGeneralTab.createBorder(VWResource.s_stepOperationsStr, stepPanel));
		// The listener is attached after the combo box is filled, so the addItem calls do not
		// trigger showOperations; the next line shows the first queue's operations directly.
		m_queueComboBox.addActionListener(this);
		showOperations();
		setSelectedStep(vwMapNode);
	}

	public void setSelectedStep(VWMapNode vwMapNode)
	{
		// The node is cast to VWCompoundStepDefinition, so it must be a compound step; null passes
		// the cast.
		m_tableModel.reinitialize((VWCompoundStepDefinition)vwMapNode);
	}

	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		// The row is read before acting; it is -1 when nothing is selected, which the up, down and
		// delete branches check.
		int nRow = m_table.getSelectedRow();
		if (source == m_queueComboBox)
			showOperations();
		else if (source == m_addButton && m_queueComboBox.getSelectedIndex() >= 0)
		{
			VWQueueDefinition queue = m_queues.get(m_queueComboBox.getSelectedIndex());
			int[] selected = m_operationList.getSelectedIndices();
			VWOperationDefinition[] operations = new VWOperationDefinition[selected.length];
			for (int i = 0; i < selected.length; i++)
				operations[i] = queue.getOperations()[selected[i]];
			m_tableModel.addItems(queue.getName(), operations);
		}
		else if (source == m_upButton && nRow >= 0)
		{
			m_tableModel.moveItemUp(nRow);
			// The selection follows the moved row, so row 3 moved up leaves row 2 selected, and
			// row 0 stays selected.
			m_table.setRowSelectionInterval(Math.max(nRow - 1, 0), Math.max(nRow - 1, 0));
		}
		else if (source == m_downButton && nRow >= 0)
		{
			m_tableModel.moveItemDown(nRow);
			// The selection is capped at the last row, so with five rows, moving row 4 down leaves
			// row 4 selected.
			m_table.setRowSelectionInterval(Math.min(nRow + 1, m_tableModel.getRowCount() - 1), Math.min(nRow + 1, m_tableModel.getRowCount() - 1));
		}
		else if (source == m_deleteButton && nRow >= 0)
			m_tableModel.deleteItem(nRow);
	}

	public void releaseReferences()
	{
		m_queueComboBox.removeActionListener(this);
		// Passing null releases the step held by the model.
		m_tableModel.reinitialize(null);
		removeAll();
	}

	/** The names of the chosen queue's operations. */
	private void showOperations()
	{
		int nQueue = m_queueComboBox.getSelectedIndex();
		// With no queue selected, the operation list is emptied.
		VWOperationDefinition[] operations = nQueue < 0 ? new VWOperationDefinition[0] : m_queues.get(nQueue).getOperations();
		String[] names = new String[operations.length];
		for (int i = 0; i < names.length; i++)
			names[i] = operations[i].getName();
		m_operationList.setListData(names);
	}

	private JPanel buttons(JButton... buttons)
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 2));
		for (JButton button : buttons)
		{
			// Each button is passed here once, so each gets this listener once.
			button.addActionListener(this);
			panel.add(button);
		}
		return panel;
	}
}
