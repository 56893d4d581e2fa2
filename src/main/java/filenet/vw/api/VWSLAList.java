/*
 * Keeps a region's SLA definitions in list order, with each one linked back to the list through
 * updateReferences. Creating an SLA appends it and sets the changed flag; nothing in this class
 * clears that flag except a call to setHasChanged. validate and toXML both walk the definitions in
 * list order.
 */
package filenet.vw.api;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The service level agreements of a region.
 */
public final class VWSLAList extends VWMLABase implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final ArrayList<VWSLADefinition> m_slaDefs = new ArrayList<VWSLADefinition>();
    /**
     * Stays false after construction, even when definitions are loaded; only createSLADefinition
     * sets it.
     */
    private boolean m_bHasChanged = false;

    VWSLAList(VWSLADefinition[] slaDefs, VWSession session)
    {
        // The session is set before any definition is linked.
        setSession(session);
        // A null array leaves the list empty.
        if (slaDefs != null)
            for (VWSLADefinition def : slaDefs)
            {
                m_slaDefs.add(def);
                def.updateReferences(this);
            }
    }

    public VWSLADefinition[] getSLADefinitions()
    {
        return m_slaDefs.toArray(new VWSLADefinition[0]);
    }

    /**
     * Matches on each definition's toString, returns the first match, or -1 when none matches, or
     * when name is null.
     */
    public int getSLADefinitionIndex(String name)
    {
        for (int i = 0; i < m_slaDefs.size(); i++)
            if (m_slaDefs.get(i).toString().equals(name))
                return i;
        return -1;
    }

    /**
     * Creates an SLA of the given (authored) name at the end of the list.
     */
    public VWSLADefinition createSLADefinition(String name) throws VWException
    {
        // The new definition goes at the end, so its index equals the previous size: with three
        // SLAs it gets index 3.
        VWSLADefinition def = new VWSLADefinition(name, this);
        def.updateReferences(this);
        m_slaDefs.add(def);
        setHasChanged(true);
        return def;
    }

    protected void setHasChanged(boolean theNewValue)
    {
        m_bHasChanged = theNewValue;
    }

    public boolean hasChanged()
    {
        return m_bHasChanged;
    }

    /**
     * Validates every SLA as before a commit; throws the first error found.
     */
    public void validate() throws VWException
    {
        // Stops at the first definition that throws; definitions after it are not checked.
        for (VWSLADefinition def : m_slaDefs)
            def.validateDataBeforeCommit();
    }

    public void toXML(StringBuilder theBuffer) throws VWException
    {
        theBuffer.append("<SLADefinitions>\n");
        // Each definition is written in list order, one tab deep inside the SLADefinitions
        // element.
        for (VWSLADefinition def : m_slaDefs)
            def.toXML(theBuffer, "\t");
        theBuffer.append("</SLADefinitions>\n");
    }
}
