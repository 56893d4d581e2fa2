/*
 * Holds the rows as string arrays in m_rows, with a parallel m_rowObjects list, and shows them
 * through an anonymous AbstractTableModel on a VWTable. Every cell edit and every Add or Remove
 * sends the listener an ActionEvent whose source is this table. setRows and setRowObject send
 * nothing. The two lists change together, so index i of each refers to the same row.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

/**
 * A table of text rows with Add and Remove buttons; each row may carry the object it stands for (null for a row
 * added here). Its listener hears of every change.
 */
class VWParamTable extends JPanel implements ActionListener
{
	private String[] m_columnNames = null;
	private ArrayList<String[]> m_rows = new ArrayList<String[]>();
	/**
	 * Parallel to m_rows, with the same size and order; an entry is null for a row added with the
	 * Add button.
	 */
	private ArrayList<Object> m_rowObjects = new ArrayList<Object>();
	private ActionListener m_listener = null;
	private VWTable m_table = null;
	private JButton m_addButton = new JButton(VWResource.s_add);
	private JButton m_removeButton = new JButton(VWResource.s_remove);

	VWParamTable(String[] columnNames, ActionListener listener)
	{
		super(new BorderLayout());
		m_columnNames = columnNames;
		m_listener = listener;
		m_table = new VWTable(new AbstractTableModel()
		{
			public int getRowCount()
			{
				return m_rows.size();
			}

			public int getColumnCount()
			{
				return m_columnNames.length;
			}

			public String getColumnName(int column)
			{
				return m_columnNames[column];
			}

			public Object getValueAt(int row, int column)
			{
				return m_rows.get(row)[column];
			}

			public boolean isCellEditable(int row, int column)
			{
				return true;
			}

			public void setValueAt(Object value, int row, int column)
			{
				// A cell is stored as its string form, and each edit notifies the listener at
				// once.
				m_rows.get(row)[column] = value == null ? null : value.toString();
				changed();
			}
		});
		m_table.setRowHeight(22);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 2));
		m_addButton.addActionListener(this);
		m_removeButton.addActionListener(this);
		buttonPanel.add(m_addButton);
		buttonPanel.add(m_removeButton);
		add(buttonPanel, BorderLayout.PAGE_END);
	}

	void setColumnEditor(int column, TableCellEditor editor)
	{
		m_table.getColumnModel().getColumn(column).setCellEditor(editor);
	}

	/** Lets a column's cells be chosen from the names (or typed). */
	void setColumnChoices(int column, String[] names)
	{
		JComboBox comboBox = new JComboBox(names == null ? new String[0] : names);
		comboBox.setEditable(true);
		setColumnEditor(column, new DefaultCellEditor(comboBox));
	}

	void setRows(String[][] rows, Object[] rowObjects)
	{
		// An open editor is cancelled so that its pending value is not written into the rows being
		// replaced.
		if (m_table.isEditing())
			m_table.getCellEditor().cancelCellEditing();
		m_rows.clear();
		m_rowObjects.clear();
		for (int i = 0; rows != null && i < rows.length; i++)
		{
			// Each row is cloned, so later cell edits do not change the caller's arrays.
			m_rows.add(rows[i].clone());
			// When rowObjects is given, it needs at least as many entries as rows. Passing null
			// gives every row a null object.
			m_rowObjects.add(rowObjects == null ? null : rowObjects[i]);
		}
		((AbstractTableModel)m_table.getModel()).fireTableDataChanged();
	}

	String[][] getRows()
	{
		return m_rows.toArray(new String[0][]);
	}

	Object getRowObject(int row)
	{
		return m_rowObjects.get(row);
	}

	void setRowObject(int row, Object rowObject)
	{
		m_rowObjects.set(row, rowObject);
	}

	/** A single-column table's cells. */
	String[] getColumn(int column)
	{
		// Reads one cell from each row in order; with no rows the result is an empty array.
		String[] values = new String[m_rows.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = m_rows.get(i)[column];
		return values;
	}

	public void actionPerformed(ActionEvent event)
	{
		// Stopping the edit commits the typed value through setValueAt before rows shift, so the
		// value is not lost or applied to the wrong row.
		if (m_table.isEditing())
			m_table.getCellEditor().stopCellEditing();
		if (event.getSource() == m_addButton)
		{
			// A new row has as many cells as columns, all null.
			m_rows.add(new String[m_columnNames.length]);
			m_rowObjects.add(null);
		}
		else
		{
			// Remove with no selected row does nothing and sends no notification.
			int row = m_table.getSelectedRow();
			if (row < 0)
				return;
			m_rows.remove(row);
			m_rowObjects.remove(row);
		}
		((AbstractTableModel)m_table.getModel()).fireTableDataChanged();
		changed();
	}

	private void changed()
	{
		// The event's source is this table, its id is ACTION_PERFORMED and its command is null.
		m_listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
	}
}
