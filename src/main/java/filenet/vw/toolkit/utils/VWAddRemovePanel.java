package filenet.vw.toolkit.utils;

import filenet.vw.api.VWSession;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Two lists, available and selected items, with buttons that move items between them. A subclass builds the
 * controls in addControls (called by this constructor), with DefaultListModel lists; flag 2 asks for an
 * "add all" button.
 */
public abstract class VWAddRemovePanel extends JPanel implements ActionListener, ListSelectionListener
{
    protected VWSession m_vwSession;
    protected Container m_parentContainer;
    protected JLabel m_availableLabel = new JLabel();
    protected JLabel m_selectedLabel = new JLabel();
    protected JList m_availableList;
    protected JList m_selectedList;
    protected JButton m_addButton;
    protected JButton m_addAllButton;
    protected JButton m_removeButton;
    protected boolean m_bShowMoveAllButtons;

    public VWAddRemovePanel(int nFlags, Container parentContainer, VWSession vwSession)
    {
        super(new GridBagLayout());
        m_parentContainer = parentContainer;
        m_vwSession = vwSession;
        m_bShowMoveAllButtons = (nFlags & 2) != 0;
        addControls();
    }

    protected abstract void addControls();

    /** Items a removal gives back to the available list; by default all the removed ones. */
    protected Object[] onRemoveItemsAction(Object[] removedItems)
    {
        return removedItems;
    }

    /** The lists' VWSortedListModels keep their items in order; nothing more to enable. */
    public void enableSorting(int nFlags)
    {
    }

    public void setAvailableItemName(String name)
    {
        m_availableLabel.setText(name);
    }

    public void setSelectedItemName(String name)
    {
        m_selectedLabel.setText(name);
    }

    public void setListCellRenderer(ListCellRenderer renderer)
    {
        m_availableList.setCellRenderer(renderer);
        m_selectedList.setCellRenderer(renderer);
    }

    public Object[] getSelectedItems()
    {
        return model(m_selectedList).toArray();
    }

    /** Fills the selected list, and the available list with the items not selected. */
    public void initializeLists(Object[] availableItems, Object[] selectedItems)
    {
        model(m_availableList).clear();
        model(m_selectedList).clear();
        addItems(m_selectedList, selectedItems);
        addItems(m_availableList, availableItems);
        updateButtons();
    }

    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();
        if (source == m_addButton)
            moveSelectedItems(m_availableList);
        else if (source == m_removeButton)
            moveSelectedItems(m_selectedList);
        else if (source == m_addAllButton)
        {
            Object[] items = model(m_availableList).toArray();
            model(m_availableList).clear();
            addItems(m_selectedList, items);
            updateButtons();
        }
    }

    public void valueChanged(ListSelectionEvent event)
    {
        updateButtons();
    }

    public void removeReferences()
    {
        m_vwSession = null;
        m_parentContainer = null;
    }

    /** Moves the items selected in the given list (available: add, selected: remove) to the other list. */
    void moveSelectedItems(Object list)
    {
        if (list == m_availableList)
        {
            Object[] items = m_availableList.getSelectedValuesList().toArray();
            for (Object item : items)
                model(m_availableList).removeElement(item);
            addItems(m_selectedList, items);
        }
        else if (list == m_selectedList)
        {
            Object[] items = m_selectedList.getSelectedValuesList().toArray();
            for (Object item : items)
                model(m_selectedList).removeElement(item);
            addItems(m_availableList, onRemoveItemsAction(items));
        }
        updateButtons();
    }

    /** Adds the items that neither list holds yet. */
    private void addItems(JList list, Object[] items)
    {
        if (items == null)
            return;
        List<Object> present = new ArrayList<Object>(Arrays.asList(model(m_availableList).toArray()));
        present.addAll(Arrays.asList(model(m_selectedList).toArray()));
        for (Object item : items)
            if (item != null && !present.contains(item))
            {
                model(list).addElement(item);
                present.add(item);
            }
    }

    private void updateButtons()
    {
        if (m_addButton != null)
            m_addButton.setEnabled(!m_availableList.isSelectionEmpty());
        if (m_addAllButton != null)
            m_addAllButton.setEnabled(model(m_availableList).getSize() > 0);
        if (m_removeButton != null)
            m_removeButton.setEnabled(!m_selectedList.isSelectionEmpty());
    }

    private static DefaultListModel model(JList list)
    {
        return (DefaultListModel) list.getModel();
    }
}
