/*
 * Shows seven tool buttons and passes each click on to the registered listeners as a
 * workflow-manager action event. It also enables or disables Open, Query and Delete Tracker as the
 * selected folder, queue, milestone set or item changes. Each button sits in m_buttons at the
 * index of its action type, and that type travels as its action command, so one array lookup
 * serves both directions. Selecting a queue is the only case that enables Query. Any folder, queue
 * or milestone selection turns Open and Delete Tracker off until itemSelectionChanged reports an
 * item. Next changes only through enableNext.
 */
package filenet.vw.apps.manager;

import filenet.vw.apps.manager.resources.VWResource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.event.EventListenerList;

/**
 * The tool bar of the Workflow Manager; its buttons follow the selected folder and item.
 */
public class VWWorkflowManagerToolBar extends JToolBar implements ActionListener, IVWFolderSelectionListener,
        IVWQueueSelectionListener, IVWMilestonesSelectionListener, IVWItemSelectionListener
{
    private EventListenerList m_listeners = new EventListenerList();
    /**
     * Slot 0 stays empty and slots 1 to 7 hold the buttons in label order, so each
     * VWWorkflowManagerActionEvent constant used as an index below must equal that button's
     * position in the constructor's labels.
     */
    private JButton[] m_buttons = new JButton[8];

    public VWWorkflowManagerToolBar()
    {
        setFloatable(false);
        String[] labels = { null, VWResource.s_open, VWResource.s_query, VWResource.s_refresh,
                VWResource.s_preferences, VWResource.s_help, VWResource.s_deleteTracker, VWResource.s_next };
        // Starts at 1 to skip the null placeholder that keeps labels aligned with the button
        // slots.
        for (int type = 1; type < labels.length; type++)
        {
            m_buttons[type] = new JButton(labels[type]);
            m_buttons[type].setToolTipText(labels[type]);
            // The type becomes the action command so that actionPerformed can parse it back:
            // Refresh sits at position 3, gets command "3" and is reported as an event of type 3.
            m_buttons[type].setActionCommand(Integer.toString(type));
            m_buttons[type].addActionListener(this);
            add(m_buttons[type]);
        }
        // Open, Delete Tracker, Query and Next all start disabled until a selection enables them.
        itemSelectionChanged(false, false);
        enableQuery(false);
        enableNext(false);
    }

    public void addWorkflowManagerActionListener(IVWWorkflowManagerActionListener listener)
    {
        m_listeners.add(IVWWorkflowManagerActionListener.class, listener);
    }

    public void enableNext(boolean enable)
    {
        m_buttons[VWWorkflowManagerActionEvent.NEXT].setEnabled(enable);
    }

    public void actionPerformed(ActionEvent e)
    {
        VWWorkflowManagerActionEvent event = new VWWorkflowManagerActionEvent(this, Integer.parseInt(e.getActionCommand()));
        // Each click produces one event, and every registered listener receives it.
        for (IVWWorkflowManagerActionListener listener : m_listeners.getListeners(IVWWorkflowManagerActionListener.class))
            listener.actionPerformed(event);
    }

    public void selectionChanged(VWFolderSelectionEvent event)
    {
        enableQuery(false);
        itemSelectionChanged(false, false);
    }

    public void selectionChanged(VWQueueSelectionEvent event)
    {
        enableQuery(true);
        itemSelectionChanged(false, false);
    }

    public void selectionChanged(VWMilestonesSelectionEvent event)
    {
        enableQuery(false);
        itemSelectionChanged(false, false);
    }

    public void itemSelectionChanged(boolean canOpen, boolean isTracker)
    {
        m_buttons[VWWorkflowManagerActionEvent.OPEN].setEnabled(canOpen);
        m_buttons[VWWorkflowManagerActionEvent.DELETE_TRACKER].setEnabled(isTracker);
    }

    private void enableQuery(boolean enable)
    {
        m_buttons[VWWorkflowManagerActionEvent.QUERY].setEnabled(enable);
    }
}
