/*
 * Builds one button for each of the four ids in a trailing flow row and shows only those whose
 * bits are set in the flags. Every press is passed to the registered listeners as an event
 * carrying that button's bit. s_ids, s_labels and m_buttons are aligned by index, which
 * setButtonEnabled relies on.
 */
package filenet.vw.toolkit.utils.dialog;

import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The button bar of a dialog. The flags are the bits of the buttons shown: 1 OK, 2 Cancel, 4 Close, 32 Help;
 * each button reports its bit as the event id.
 */
public class VWDialogButtons extends JPanel
{
    private static final int[] s_ids = { 1, 2, 4, 32 };
    private static final String[] s_labels = { VWResource.s_ok, VWResource.s_cancel, VWResource.s_close, VWResource.s_help };

    private final List<JButton> m_buttons = new ArrayList<JButton>();
    private final List<IVWDialogButtonsActionListener> m_listeners = new ArrayList<IVWDialogButtonsActionListener>();

    public VWDialogButtons(int buttonFlags)
    {
        super(new FlowLayout(FlowLayout.TRAILING));
        for (int i = 0; i < s_ids.length; i++)
        {
            final int id = s_ids[i];
            JButton button = new JButton(s_labels[i]);
            // Unselected buttons are still created and added, only hidden, so indexes stay
            // aligned; flags 3 show OK and Cancel.
            button.setVisible((buttonFlags & id) != 0);
            button.addActionListener(e -> fire(id));
            m_buttons.add(button);
            add(button);
        }
    }

    public void setButtonEnabled(int id, boolean bEnabled)
    {
        // An id not in s_ids, or a combined mask such as 3, matches nothing and changes no button.
        for (int i = 0; i < s_ids.length; i++)
            if (s_ids[i] == id)
                m_buttons.get(i).setEnabled(bEnabled);
    }

    public void addDialogButtonsActionListener(IVWDialogButtonsActionListener listener)
    {
        m_listeners.add(listener);
    }

    private void fire(int id)
    {
        VWDialogButtonsActionEvent event = new VWDialogButtonsActionEvent(this, id);
        // Iterating a copy lets a listener add listeners while the event is being delivered.
        for (IVWDialogButtonsActionListener listener : new ArrayList<IVWDialogButtonsActionListener>(m_listeners))
            listener.dialogButtonsActionPerformed(event);
    }
}
