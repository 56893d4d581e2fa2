package filenet.vw.toolkit.utils;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.applet.Applet;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A logged-on session together with the frame or applet that an application shows itself in.
 */
public class VWSessionInfo
{
    private Container m_parent;
    private VWSession m_session;

    public VWSessionInfo(Container parent, VWSession session)
    {
        m_parent = parent;
        m_session = session;
    }

    public Container getParentContainer()
    {
        return m_parent;
    }

    public VWSession getSession()
    {
        return m_session;
    }

    /** The locale of the browser that runs the applet; null for a desktop frame. */
    public Locale getBrowserLocale()
    {
        return m_parent instanceof Applet ? m_parent.getLocale() : null;
    }

    public Applet getParentApplet()
    {
        return m_parent instanceof Applet ? (Applet) m_parent : null;
    }

    /** The participants that are set, by name, in name order when sortResult. */
    public VWParticipant[] getFullParticipants(VWParticipant[] participants, boolean sortResult)
    {
        List<VWParticipant> list = new ArrayList<VWParticipant>();
        for (int i = 0; participants != null && i < participants.length; i++)
            if (participants[i] != null && participants[i].getParticipantName() != null)
                list.add(participants[i]);
        if (sortResult)
            list.sort(Comparator.comparing(VWParticipant::getParticipantName, String.CASE_INSENSITIVE_ORDER));
        return list.toArray(new VWParticipant[0]);
    }

    /** The participants that are set, as list items (in name order when sortResult). */
    public VWParticipantItem[] getFullParticipantItems(VWParticipant[] participants, boolean sortResult)
    {
        VWParticipant[] full = getFullParticipants(participants, sortResult);
        VWParticipantItem[] items = new VWParticipantItem[full.length];
        for (int i = 0; i < items.length; i++)
            items[i] = new VWParticipantItem(full[i]);
        return items;
    }

    /** The participants of the items (in name order when sortResult). */
    public VWParticipant[] getParticipantsFromParticipantItems(VWParticipantItem[] items, boolean sortResult)
    {
        VWParticipant[] participants = new VWParticipant[items.length];
        for (int i = 0; i < items.length; i++)
            participants[i] = items[i].getParticipant();
        return getFullParticipants(participants, sortResult);
    }

    /** Whether the designer designs simulation scenarios too: the system property filenet.vw.designer.simulation is true. */
    public boolean getDisplaySimulationDesignerFunctionality()
    {
        return Boolean.getBoolean("filenet.vw.designer.simulation");
    }

    public Frame getParentFrame()
    {
        return m_parent instanceof Frame ? (Frame) m_parent : null;
    }
}
