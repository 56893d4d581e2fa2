package filenet.vw.toolkit.utils;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * A split pane that keeps a proportional divider location set before it is laid out and applies it once it has a size.
 */
public class VWSplitPane extends JSplitPane
{
    private double m_pendingLocation = -1;

    public VWSplitPane(int orientation, Component first, Component second)
    {
        super(orientation, first, second);
    }

    @Override
    public void setDividerLocation(double proportionalLocation)
    {
        if (getWidth() > 0 && getHeight() > 0)
            super.setDividerLocation(proportionalLocation);
        else
            m_pendingLocation = proportionalLocation;
    }

    @Override
    public void doLayout()
    {
        super.doLayout();
        if (m_pendingLocation >= 0 && getWidth() > 0 && getHeight() > 0)
        {
            double location = m_pendingLocation;
            m_pendingLocation = -1;
            super.setDividerLocation(location);
        }
    }
}
