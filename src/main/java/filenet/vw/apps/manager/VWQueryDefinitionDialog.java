/*
 * Builds a modal form from the queue definition and the queue's tree node. The index combo lists
 * the queue's index names after a leading blank entry, and the column list shows every exposed
 * field, preselecting the columns the node remembers. After showing the dialog, a caller checks
 * getValue for 0 and then reads the filter, the index parameters and the columns; these getters
 * read the controls' current state. Showing the dialog sets the exit status to 1, so only the OK
 * button leaves 0.
 */
package filenet.vw.apps.manager;

import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.query.VWPerformSearchEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Defines the query of a queue: a filter, an index with its first and last values, and the columns shown.
 */
public class VWQueryDefinitionDialog extends VWModalDialog
{
    private VWQueueDefinition m_queueDefinition;
    private JTextField m_filter = new JTextField(30);
    private JComboBox<String> m_index = new JComboBox<String>();
    private JTextField m_firstValues = new JTextField(30);
    private JTextField m_lastValues = new JTextField(30);
    private JList<String> m_columns;

    public VWQueryDefinitionDialog(Frame parent, VWQueueDefinition queueDefinition, VWQueueNodeInfo nodeInfo,
            VWSession session)
    {
        super(parent);
        m_queueDefinition = queueDefinition;
        setTitle(VWResource.s_queryTitle + " - " + queueDefinition.getName());
        // The blank first entry stands for no index; getIndexParameters treats it, like a null
        // selection, by clearing all three index parameters.
        m_index.addItem("");
        for (String index : queueDefinition.getIndexNames())
            m_index.addItem(index);
        VWExposedFieldDefinition[] fields = queueDefinition.getFields();
        String[] names = new String[fields.length];
        for (int i = 0; i < names.length; i++)
            names[i] = fields[i].getName();
        m_columns = new JList<String>(names);
        m_columns.setVisibleRowCount(6);
        // A node with no stored columns starts with nothing selected; Arrays.asList gives
        // contains() to test each field name against the stored ones.
        List<String> selected = nodeInfo.getSelectedColumns() == null ? new ArrayList<String>()
                : Arrays.asList(nodeInfo.getSelectedColumns());
        for (int i = 0; i < names.length; i++)
            if (selected.contains(names[i]))
                m_columns.addSelectionInterval(i, i);

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        String[] labels = { VWResource.s_filter, VWResource.s_index, VWResource.s_firstValues, VWResource.s_lastValues,
                VWResource.s_columns };
        Component[] controls = { m_filter, m_index, m_firstValues, m_lastValues, new JScrollPane(m_columns) };
        // gridy is also the index into labels and controls, so both arrays must keep the same
        // length and order, one row per pair.
        for (c.gridy = 0; c.gridy < labels.length; c.gridy++)
        {
            c.gridx = 0;
            panel.add(new JLabel(labels[c.gridy]), c);
            c.gridx = 1;
            panel.add(controls[c.gridy], c);
        }
        JPanel buttons = new JPanel();
        JButton ok = new JButton(VWResource.s_ok);
        // Exit status 0 marks OK and 1 cancel; getValue hands it to the caller.
        ok.addActionListener(e -> close(0));
        JButton cancel = new JButton(VWResource.s_cancel);
        cancel.addActionListener(e -> close(1));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.PAGE_END);
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(parent);
    }

    @Override
    public void setVisible(boolean visible)
    {
        // Setting 1 on each show means a status of 0 left from an earlier OK does not carry over
        // into the next use of the dialog.
        if (visible)
            m_nExitStatus = 1;
        super.setVisible(visible);
    }

    /** 0 when the dialog was closed with OK. */
    public int getValue()
    {
        return m_nExitStatus;
    }

    public String getFilterString()
    {
        // Blank or whitespace-only text gives null rather than an empty filter.
        String filter = m_filter.getText().trim();
        return filter.isEmpty() ? null : filter;
    }

    /** Puts the chosen index and its first and last values, typed as the index field, into the event. */
    public void getIndexParameters(VWPerformSearchEvent event)
    {
        String index = (String) m_index.getSelectedItem();
        if (index == null || index.isEmpty())
            event.setIndexParameters(null, null, null);
        else
            event.setIndexParameters(index, values(index, m_firstValues), values(index, m_lastValues));
    }

    public String[] getSelectedColumns()
    {
        List<String> columns = m_columns.getSelectedValuesList();
        // Null, not an empty array, when no column is chosen.
        return columns.isEmpty() ? null : columns.toArray(new String[0]);
    }

    private Object[] values(String index, JTextField text)
    {
        // An empty field gives null for that bound, so a range can have only a first or only a
        // last value.
        if (text.getText().trim().isEmpty())
            return null;
        VWExposedFieldDefinition field = m_queueDefinition.getExposedField(index);
        String[] parts = text.getText().split(",");
        Object[] values = new Object[parts.length];
        for (int i = 0; i < parts.length; i++)
        {
            String value = parts[i].trim();
            // Each comma-separated, trimmed part is converted to the index field's type: for an
            // INT field the text "3, 7" gives Integer 3 and Integer 7. An unknown field keeps the
            // parts as strings. A part that is not a number throws NumberFormatException for INT
            // or FLOAT. A BOOLEAN part is true only for "true", ignoring case.
            int type = field == null ? VWFieldType.FIELD_TYPE_STRING : field.getFieldType();
            values[i] = type == VWFieldType.FIELD_TYPE_INT ? Integer.valueOf(value)
                    : type == VWFieldType.FIELD_TYPE_FLOAT ? Double.valueOf(value)
                    : type == VWFieldType.FIELD_TYPE_BOOLEAN ? Boolean.valueOf(value) : value;
        }
        return values;
    }

    private void close(int exitStatus)
    {
        m_nExitStatus = exitStatus;
        setVisible(false);
    }
}
