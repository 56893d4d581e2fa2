/*
 * Checks that the sorted list and combo box models keep their items in case-insensitive order, and
 * that re-sorting the combo keeps its selection. It also checks that VWQuickSort sorts a subrange
 * in either direction, and that VWQubbleSort orders IVWSortItem objects by their text.
 */
package filenet.vw.toolkit.utils.table;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class VWSortingTest
{
    private static Object[] items(javax.swing.ListModel<Object> model)
    {
        Object[] items = new Object[model.getSize()];
        for (int i = 0; i < items.length; i++)
            items[i] = model.getElementAt(i);
        return items;
    }

    @Test
    public void modelsKeepCaseInsensitiveOrder()
    {
        VWSortedListModel list = new VWSortedListModel();
        for (String s : new String[] { "carol", "bob", "alice", "Bob" })
            list.addElement(s);
        // "bob" and "Bob" are equal without case, and "Bob" comes first even though it was added
        // last.
        assertArrayEquals(new Object[] { "alice", "Bob", "bob", "carol" }, items(list));

        VWSortedComboBoxModel combo = new VWSortedComboBoxModel();
        for (String s : new String[] { "\"b\"", "", "\"A\"" })
            combo.addElement(s);
        combo.setSelectedItem("\"b\"");
        assertArrayEquals(new Object[] { "", "\"A\"", "\"b\"" }, items(combo));
        // A reversed comparator sorts the combo descending, and the selected item is kept.
        combo.sort(Collections.reverseOrder(VWQuickSort::compare));
        assertArrayEquals(new Object[] { "\"b\"", "\"A\"", "" }, items(combo));
        assertEquals("\"b\"", combo.getSelectedItem());
    }

    @Test
    public void quickSortRangeOrderAndSortItems()
    {
        String[] names = { "Workflow", "zeta", "Alpha", "beta" };
        // With direction 0, indices 1 to 3 are sorted ascending and "Workflow" at index 0 stays
        // put. Direction 1 then sorts the whole array descending.
        new VWQuickSort(names, 0).sort(1, names.length - 1);
        assertEquals(Arrays.asList("Workflow", "Alpha", "beta", "zeta"), Arrays.asList(names));
        new VWQuickSort(names, 1).sort(0, names.length);
        assertEquals(Arrays.asList("zeta", "Workflow", "beta", "Alpha"), Arrays.asList(names));

        // Each lambda gives its item's sort text; "A" sorts before "b" without regard to case.
        IVWSortItem b = () -> "b";
        IVWSortItem a = () -> "A";
        Object[] sortItems = { b, a };
        VWQubbleSort.sort(sortItems);
        assertArrayEquals(new Object[] { a, b }, sortItems);
    }
}
