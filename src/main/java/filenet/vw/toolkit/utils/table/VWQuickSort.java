package filenet.vw.toolkit.utils.table;

import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Arrays;

/**
 * Sorts an array in place by the items' names (IVWSortItem) or texts, ignoring case first;
 * order 0 is ascending, any other descending.
 */
public class VWQuickSort
{
    private final Object[] m_items;
    private final int m_nOrder;

    public VWQuickSort(Object[] items, int nOrder)
    {
        m_items = items;
        m_nOrder = nOrder;
    }

    /** Sorts the items from lo to hi, both included. */
    public void sort(int lo, int hi)
    {
        hi = Math.min(hi, m_items.length - 1);
        if (lo < hi)
            Arrays.sort(m_items, lo, hi + 1, m_nOrder == 0 ? VWQuickSort::compare : (a, b) -> compare(b, a));
    }

    static int compare(Object a, Object b)
    {
        String s = key(a);
        String t = key(b);
        int n = VWStringUtils.compareIgnoreCase(s, t);
        return n != 0 ? n : VWStringUtils.compare(s, t);
    }

    private static String key(Object o)
    {
        return o instanceof IVWSortItem ? ((IVWSortItem) o).getName() : o == null ? null : o.toString();
    }
}
