package filenet.vw.toolkit.utils.table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * A combo box model that keeps its items in VWQuickSort's ascending order.
 */
public class VWSortedComboBoxModel extends DefaultComboBoxModel<Object>
{
    @Override
    public void addElement(Object item)
    {
        int n = 0;
        while (n < getSize() && VWQuickSort.compare(getElementAt(n), item) <= 0)
            n++;
        insertElementAt(item, n);
        if (getSelectedItem() == null)
            setSelectedItem(item);
    }

    /** Orders the items by the comparator, or by VWQuickSort's order when it is null; keeps the selection. */
    public void sort(Comparator<Object> comparator)
    {
        Object selected = getSelectedItem();
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < getSize(); i++)
            items.add(getElementAt(i));
        items.sort(comparator != null ? comparator : VWQuickSort::compare);
        removeAllElements();
        for (Object item : items)
            insertElementAt(item, getSize());
        setSelectedItem(selected);
    }
}
