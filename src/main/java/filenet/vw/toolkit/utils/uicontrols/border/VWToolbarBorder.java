/*
 * Builds a panel framed by a titled border, with caller content going into the client panel in its
 * center. Buttons chosen by flags sit in a row above it, and each press builds one event that goes
 * to every registered listener in the order they were added. The title can change later through
 * the same border object.
 */
package filenet.vw.toolkit.utils.uicontrols.border;

import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A titled group that holds a client panel, with optional buttons in its top right corner.
 * Button flags: 32 browse, 262144 check; a pressed button reports its flag as the event id.
 */
public class VWToolbarBorder extends JPanel
{
    /**
     * This array runs parallel to s_buttonLabels: index i gives both a button's flag and its
     * label, and the row shows the buttons in this order.
     */
    private static final int[] s_buttonFlags = { 32, 262144 };
    private static final String[] s_buttonLabels = { VWResource.s_browse, VWResource.s_check };

    private final VWTitledBorder m_border;
    private final JPanel m_clientPanel = new JPanel();
    private final List<IVWToolbarBorderActionListener> m_listeners = new ArrayList<IVWToolbarBorderActionListener>();

    public VWToolbarBorder(String title)
    {
        this(title, 0);
    }

    public VWToolbarBorder(String title, int buttonFlags)
    {
        super(new BorderLayout());
        m_border = new VWTitledBorder(title);
        setBorder(m_border);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING, 2, 0));
        for (int i = 0; i < s_buttonFlags.length; i++)
        {
            final int flag = s_buttonFlags[i];
            // Flags not listed in s_buttonFlags are ignored, so 0 makes no buttons, while 32 |
            // 262144 makes both.
            if ((buttonFlags & flag) == 0)
                continue;
            JButton button = new JButton(s_buttonLabels[i]);
            button.setToolTipText(s_buttonLabels[i]);
            // The lambda captures this iteration's flag, so each button reports its own.
            button.addActionListener(e -> fire(flag));
            buttons.add(button);
        }
        // With no buttons, the top area stays empty instead of holding an empty row.
        if (buttons.getComponentCount() > 0)
            add(buttons, BorderLayout.PAGE_START);
        add(m_clientPanel, BorderLayout.CENTER);
    }

    public JPanel getClientPanel()
    {
        return m_clientPanel;
    }

    public void setTitle(String title)
    {
        m_border.setTitle(title);
        // The border is not a component, so its new title shows only after a repaint.
        repaint();
    }

    public void addToolbarBorderActionNotifier(IVWToolbarBorderActionListener listener)
    {
        m_listeners.add(listener);
    }

    public void removeToolbarBorderActionNotifier(IVWToolbarBorderActionListener listener)
    {
        m_listeners.remove(listener);
    }

    public void removeReferences()
    {
        m_listeners.clear();
    }

    public void releaseReferences()
    {
        removeReferences();
    }

    private void fire(int flag)
    {
        VWToolbarBorderActionEvent event = new VWToolbarBorderActionEvent(this, flag);
        // A copy is walked so that a listener may add or remove listeners while it is being told.
        for (IVWToolbarBorderActionListener listener : new ArrayList<IVWToolbarBorderActionListener>(m_listeners))
            listener.toolbarBorderActionPerformed(event);
    }
}
