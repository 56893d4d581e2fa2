package filenet.vw.toolkit.utils.table;

import filenet.vw.toolkit.utils.VWStringUtils;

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
        if (lo >= hi)
            return;
        Object pivot = m_items[(lo + hi) >>> 1];
        int i = lo;
        int j = hi;
        while (i <= j)
        {
            while (order(m_items[i], pivot) < 0)
                i++;
            while (order(m_items[j], pivot) > 0)
                j--;
            if (i <= j)
            {
                Object item = m_items[i];
                m_items[i++] = m_items[j];
                m_items[j--] = item;
            }
        }
        sort(lo, j);
        sort(i, hi);
    }

    private int order(Object a, Object b)
    {
        return m_nOrder == 0 ? compare(a, b) : compare(b, a);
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
