package filenet.vw.toolkit.utils.table;

import javax.swing.DefaultListModel;

/**
 * A list model that keeps its items in VWQuickSort's ascending order.
 */
public class VWSortedListModel extends DefaultListModel<Object>
{
    @Override
    public void addElement(Object item)
    {
        int n = 0;
        while (n < getSize() && VWQuickSort.compare(getElementAt(n), item) <= 0)
            n++;
        add(n, item);
    }
}
