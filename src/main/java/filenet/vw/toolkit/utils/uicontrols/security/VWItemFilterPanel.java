/*
 * Lets a user search the session's directory for users or groups by name prefix. Find and Enter
 * both fire one action event to the listeners chained in a multicaster. The panel queries nothing
 * itself until a listener calls getUserParticipantItems, which reads the current kind and text and
 * gathers every page of results from the session.
 */
package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.server.VWSecurityQueryResults;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A search of the session's directory: the kind (users and groups, users, groups) and the start of the name.
 * Find (or Enter) tells the action listeners, which then read the matches with getUserParticipantItems.
 */
public class VWItemFilterPanel extends JPanel
{
    private static final int PAGE_SIZE = 100;
    /**
     * Server type codes indexed like the combo box items, so index 0 maps to 3, index 1 to 1 and
     * index 2 to 2.
     */
    private static final int[] s_types = { 3, 1, 2 };

    private VWSession m_vwSession;
    private final JComboBox<String> m_typeComboBox = new JComboBox<String>(
            new String[] { VWResource.s_usersAndGroups, VWResource.s_users, VWResource.s_groups });
    private final JTextField m_patternField = new JTextField(12);
    private ActionListener m_listeners;

    public VWItemFilterPanel(Container parentContainer, VWSession vwSession)
    {
        super(new BorderLayout(3, 3));
        m_vwSession = vwSession;
        JButton findButton = new JButton(VWResource.s_find);
        findButton.setName("m_findButton_VWItemFilterPanel");
        findButton.addActionListener(e -> fireAction());
        m_patternField.setName("m_patternField_VWItemFilterPanel");
        m_patternField.setToolTipText(VWResource.s_nameStartsWith);
        m_patternField.addActionListener(e -> fireAction());
        add(m_typeComboBox, BorderLayout.LINE_START);
        add(m_patternField, BorderLayout.CENTER);
        add(findButton, BorderLayout.LINE_END);
    }

    public void addActionListener(ActionListener listener)
    {
        // The multicaster is null while no listener is added; adding to a null chain returns the
        // listener itself.
        m_listeners = AWTEventMulticaster.add(m_listeners, listener);
    }

    public void removeActionListener(ActionListener listener)
    {
        m_listeners = AWTEventMulticaster.remove(m_listeners, listener);
    }

    /** Every user or group of the directory that the filter matches, read page by page. */
    public VWParticipantItem[] getUserParticipantItems()
    {
        List<VWParticipantItem> items = new ArrayList<VWParticipantItem>();
        // getSelectedIndex is -1 when nothing is selected, and max clamps that to the first kind.
        int type = s_types[Math.max(0, m_typeComboBox.getSelectedIndex())];
        String lastRecord = null;
        VWSecurityQueryResults page;
        do
        {
            // Each call asks for up to 100 participants. The first page is asked with a null
            // lastRecord, and later pages with the record the previous page ended on. Blanks
            // around the pattern are dropped.
            page = m_vwSession.fetchUserList(PAGE_SIZE, type, m_patternField.getText().trim(), null, lastRecord);
            if (page.participants != null)
                for (VWParticipant participant : page.participants)
                    items.add(new VWParticipantItem(participant));
            // Paging stops when the results say the query is over or give no last record, so a
            // page without one ends the loop.
            lastRecord = page.lastRecord;
        }
        while (!page.queryIsOver && lastRecord != null);
        return items.toArray(new VWParticipantItem[items.size()]);
    }

    private void fireAction()
    {
        // With no listeners the field is null, so nothing is fired.
        if (m_listeners != null)
            m_listeners.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "find"));
    }
}
