package filenet.vw.toolkit.utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a list of an add/remove panel moves the clicked items to the other list.
 */
public class VWMouseAdapter extends MouseAdapter
{
    private final VWAddRemovePanel m_panel;

    public VWMouseAdapter(VWAddRemovePanel panel)
    {
        m_panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent event)
    {
        if (event.getClickCount() == 2)
            m_panel.moveSelectedItems(event.getSource());
    }
}
