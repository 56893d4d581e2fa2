package filenet.vw.toolkit.utils.table;

/**
 * Sorts a whole array in place, in VWQuickSort's ascending order.
 */
public class VWQubbleSort
{
    public static void sort(Object[] items)
    {
        if (items != null)
            new VWQuickSort(items, 0).sort(0, items.length - 1);
    }
}
