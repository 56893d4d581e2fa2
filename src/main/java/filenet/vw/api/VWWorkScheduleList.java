/*
 * Wraps a region's work schedules, treating a null array as empty, and at construction hands the
 * session to each schedule so its work days get linked; the getter returns a shallow copy.
 */
package filenet.vw.api;

import java.io.Serializable;

/**
 * The work schedules of a region.
 */
public final class VWWorkScheduleList implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final VWWorkScheduleDefinition[] m_defs;

    VWWorkScheduleList(VWWorkScheduleDefinition[] defs, VWSession session)
    {
        m_defs = defs == null ? new VWWorkScheduleDefinition[0] : defs;
        for (VWWorkScheduleDefinition def : m_defs)
            def.updateReferences(session);
    }

    public VWWorkScheduleDefinition[] getWorkScheduleDefinitions()
    {
        return m_defs.clone();
    }
}
