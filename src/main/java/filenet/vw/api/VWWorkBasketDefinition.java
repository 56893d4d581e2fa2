/*
 * Holds an in-basket's name, the queue definition it was created with, and the filters created
 * through it, in creation order, each filter being given this basket as its parent. Filters are
 * found by comparing their toString value with the requested name, and the changed flag moves only
 * through setHasChanged.
 */
package filenet.vw.api;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An in-basket of a queue with its filters.
 */
public final class VWWorkBasketDefinition extends VWMLABase implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    transient VWQueueDefinition m_myQueueDef;
    /**
     * Filter names are not checked for duplicates, so a lookup returns the earliest filter created
     * with a matching name.
     */
    private final ArrayList<VWWorkBasketFilterDefinition> m_filters = new ArrayList<VWWorkBasketFilterDefinition>();
    private boolean m_hasChanged = false;

    public VWWorkBasketDefinition(String name, VWQueueDefinition queueDef)
    {
        m_name = name;
        m_myQueueDef = queueDef;
    }

    public String getName()
    {
        return translateStr(m_name);
    }

    public VWWorkBasketFilterDefinition getWorkBasketFilterDefinition(String name)
    {
        for (VWWorkBasketFilterDefinition f : m_filters)
            if (f.toString().equals(name))
                return f;
        return null;
    }

    public VWWorkBasketFilterDefinition createWorkBasketFilterDefinition(String name) throws VWException
    {
        VWWorkBasketFilterDefinition f = new VWWorkBasketFilterDefinition(name, this);
        m_filters.add(f);
        return f;
    }

    protected void setHasChanged(boolean theNewValue)
    {
        m_hasChanged = theNewValue;
    }

    public boolean hasChanged()
    {
        return m_hasChanged;
    }
}
