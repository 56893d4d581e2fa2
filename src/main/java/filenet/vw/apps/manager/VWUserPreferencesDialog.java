/*
 * Modal dialog that edits one number, the maximum rows of a query, held in m_maxRows and shown in
 * a spinner limited to 1 through 10000. Each time it is shown, the stored value is copied into the
 * spinner, so edits ended by cancel are dropped. Only OK commits the spinner and copies its value
 * back, and getMaxRowsReturn then reports it.
 */
package filenet.vw.apps.manager;

import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The user's preferences: the maximum number of rows a query shows at a time.
 */
public class VWUserPreferencesDialog extends VWModalDialog
{
    /**
     * Starts at 50 and changes only when OK stores another value.
     */
    private int m_maxRows = 50;
    private JSpinner m_maxRowsSpinner = new JSpinner(new SpinnerNumberModel(m_maxRows, 1, 10000, 1));

    public VWUserPreferencesDialog(Frame parent, VWSessionInfo sessionInfo)
    {
        super(parent);
        setTitle(VWResource.s_preferencesTitle);
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel(VWResource.s_maxRows));
        panel.add(m_maxRowsSpinner);
        JPanel buttons = new JPanel();
        JButton ok = new JButton(VWResource.s_ok);
        ok.addActionListener(e -> close(true));
        JButton cancel = new JButton(VWResource.s_cancel);
        cancel.addActionListener(e -> close(false));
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
        if (visible)
            m_maxRowsSpinner.setValue(m_maxRows);
        super.setVisible(visible);
    }

    public int getMaxRowsReturn()
    {
        return m_maxRows;
    }

    private void close(boolean ok)
    {
        // Status 0 for OK, 1 for cancel.
        m_nExitStatus = ok ? 0 : 1;
        if (ok)
        {
            try
            {
                // Commits text typed but not yet accepted by the spinner, so typing 200 and
                // pressing OK at once stores 200. Text that fails to parse leaves the spinner's
                // previous value, which is then stored.
                m_maxRowsSpinner.commitEdit();
            }
            catch (ParseException e)
            {
                // keeps the last valid value
            }
            m_maxRows = ((Number) m_maxRowsSpinner.getValue()).intValue();
        }
        setVisible(false);
    }
}
