package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWGuid;
import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.CEObjectInfoCache;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWFieldDataForTable;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

//----------------------------------------------------------------------------
// VWRequiredClassTableCellEditor
//----------------------------------------------------------------------------
/**
 * The VWRequiredClassTableCellEditor class.
 * 
 * A table cell editor that allows you to select a business object id.
 * 
 * The business objects are shown by name in a combo box; the GUID of the
 * selected object is returned as the editor value.
 */
class VWRequiredClassTableCellEditor implements TableCellEditor, KeyListener
{
	/** The business objects. */
	private CEObjectInfo[] m_businessObjects = null;
	/** The list of event listeners. */
	private EventListenerList m_listenerList = new EventListenerList();
	/** The combo box. */
	private JComboBox m_ceObjectInfoCombo = null;
	/** The click count to start editing. */
	protected int m_clickCountToStart = 0;
	/** The current value. */
	private VWGuid m_currentValue = null;

	// ---------------------------------------------------------------------
	// Member Functions
	// ---------------------------------------------------------------------

	/**
	 * Create a VWRequiredClassTableCellEditor object.
	 * 
	 * @param infoCache
	 *            The CE object info cache.
	 * @param businessObjects
	 *            The business objects.
	 */
	public VWRequiredClassTableCellEditor(CEObjectInfoCache infoCache, CEObjectInfo[] businessObjects)
	{
		m_businessObjects = businessObjects;
		m_ceObjectInfoCombo = new JComboBox();
		m_ceObjectInfoCombo.setEditable(false);
		m_ceObjectInfoCombo.addKeyListener(this);
		setClickCountToStart(1);
	}

	/**
	 * Fill the combo box with the business objects and select the current
	 * value.
	 * 
	 * @param table
	 *            The table.
	 * @param value
	 *            The cell value.
	 * @param isSelected
	 *            Whether the cell is selected.
	 * @param row
	 *            The row.
	 * @param column
	 *            The column.
	 * @return The editor component.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column)
	{
		if (m_ceObjectInfoCombo != null)
		{
			m_ceObjectInfoCombo.removeAllItems();
			m_ceObjectInfoCombo.setComponentOrientation(table.getComponentOrientation());
			m_ceObjectInfoCombo.addItem(VWResource.s_none);
			if (m_businessObjects != null && m_businessObjects.length > 0)
			{
				try
				{
					VWQubbleSort.sort(m_businessObjects);
				}
				catch (Exception ex)
				{
					// Sorting is optional; keep the original order on failure.
				}
				for (int nIndex = 0; nIndex < m_businessObjects.length; nIndex++)
				{
					if (m_businessObjects[nIndex] != null)
					{
						m_ceObjectInfoCombo.addItem(m_businessObjects[nIndex]);
					}
				}
			}
			m_ceObjectInfoCombo.setSelectedIndex(0);
		}
		if (value != null && value instanceof VWFieldDataForTable)
		{
			VWFieldDataForTable fieldData = (VWFieldDataForTable) value;
			setValue((VWGuid) fieldData.getValue());
		}
		return m_ceObjectInfoCombo;
	}

	/**
	 * Add a listener so that this class can be notified.
	 * 
	 * @param listener
	 *            The listener to be added.
	 */
	public void addCellEditorListener(CellEditorListener listener)
	{
		m_listenerList.add(CellEditorListener.class, listener);
	}

	/**
	 * Returns true and can be overridden for the purpose specified by the
	 * respective subclass, for example, editing is possible only if a double
	 * click has been performed.
	 * 
	 * @param anEvent
	 * @return False if the mouse click was not as expected.
	 */
	public boolean isCellEditable(EventObject anEvent)
	{
		if (anEvent instanceof MouseEvent)
		{
			if (((MouseEvent) anEvent).getClickCount() < m_clickCountToStart)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Remove a listener from receiving notifications.
	 * 
	 * @param listener
	 *            The listener to be removed.
	 */
	public void removeCellEditorListener(CellEditorListener listener)
	{
		m_listenerList.remove(CellEditorListener.class, listener);
	}

	/**
	 * If the cell is editable startCellEditing is returned, as otherwise the
	 * CellEditor would be removed in the case of non editable cells.
	 * 
	 * @param anEvent
	 * @return True for editable cell otherwise false.
	 */
	public boolean shouldSelectCell(EventObject anEvent)
	{
		if (isCellEditable(anEvent))
		{
			if (anEvent == null || ((MouseEvent) anEvent).getClickCount() >= m_clickCountToStart)
			{
				return startCellEditing(anEvent);
			}
		}
		return true;
	}

	/**
	 * Stop the editing session.
	 * 
	 * This method tells the editor to stop editing and accept any partially
	 * edited value as the value of the editor. The editor returns false if
	 * editing was not stopped; this is useful for editors that validate and can
	 * not accept invalid entries.
	 * 
	 * @return True to indicate editing has stopped.
	 */
	public boolean stopCellEditing()
	{
		Object selItem = m_ceObjectInfoCombo.getSelectedItem();
		if (selItem != null)
		{
			if (selItem instanceof String)
			{
				m_currentValue = null;
			}
			else if (selItem instanceof CEObjectInfo)
			{
				m_currentValue = new VWGuid(((CEObjectInfo)selItem).getGuid());
			}
		}
		fireEditingStopped();
		return true;
	}

	/**
	 * Get the click count to start.
	 * 
	 * @return The click count.
	 */
	public int getClickCountToStart()
	{
		return m_clickCountToStart;
	}

	/**
	 * Return the component
	 * 
	 * @return The component.
	 */
	public Component getComponent()
	{
		return m_ceObjectInfoCombo;
	}

	/**
	 * Set the click count to start.
	 * 
	 * @param count
	 *            Number of clicks required to start editing.
	 */
	public void setClickCountToStart(int count)
	{
		m_clickCountToStart = count;
	}

	/**
	 * Tell the editor to cancel editing and not accept any partially edited
	 * value.
	 */
	public void cancelCellEditing()
	{
		fireEditingCanceled();
	}

	/**
	 * Return the current value.
	 * 
	 * @return The current value.
	 */
	public Object getCellEditorValue()
	{
		return m_currentValue;
	}

	/**
	 * Set the table value.
	 * 
	 * @param value
	 *            The table data.
	 */
	public void setValue(Object value)
	{
		if (value != null && value instanceof VWGuid)
		{
			VWGuid vwGuid = (VWGuid) value;
			if (vwGuid.isUndefined() == false && m_businessObjects != null)
			{
				for (int nIndex = 0; nIndex < m_businessObjects.length; nIndex++)
				{
					if (m_businessObjects[nIndex] != null && 
							vwGuid.toString().equals(m_businessObjects[nIndex].getGuid()))
					{
						m_currentValue = vwGuid;
						m_ceObjectInfoCombo.setSelectedItem(m_businessObjects[nIndex]);
						return;
					}
				}
			}
		}
		m_ceObjectInfoCombo.setSelectedIndex(0);
	}

	/**
	 * This method is called when a cell value is edited by the user. Sets an
	 * "initial value" for the editor. This will cause the editor to stopEditing
	 * and lose any partially edited value if the editor is editing when this
	 * method is called.
	 * 
	 * @param anEvent
	 * @return True if the cell is to start editing, False if the cell is not to
	 *         edit, allowing neighboring cells to.
	 */
	public boolean startCellEditing(EventObject anEvent)
	{
		// No need to anything on this at the start
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent event)
	{
		// No need to do anything here
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent event)
	{
		// No need to do anything here
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent evt)
	{
		if (evt.getKeyChar() == KeyEvent.VK_ENTER)
		{
			stopCellEditing();
		}
	}

	/**
	 * This method will notify all the cell editor listeners that the editing
	 * was completed.
	 */
	private void fireEditingStopped()
	{
		// Guaranteed to return a non-null array
		Object[] listeners = m_listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		ChangeEvent changeEvent = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == CellEditorListener.class)
			{
				if (changeEvent == null)
				{
					changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
			}
		}
	}

	/**
	 * This method will notify all the cell editor listeners that the editing
	 * was canceled.
	 */
	private void fireEditingCanceled()
	{
		// Guaranteed to return a non-null array
		Object[] listeners = m_listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		ChangeEvent changeEvent = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == CellEditorListener.class)
			{
				if (changeEvent == null)
				{
					changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener) listeners[i + 1])
						.editingCanceled(changeEvent);
			}
		}
	}
}
// ---------------------------------------------------------------------------
// end of class definition
//----------------------------------------------------------------------------
