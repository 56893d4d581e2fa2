/*
 * Shows a confirm box with a text field and a Browse button; Browse fills the field from a file
 * chooser. After the box closes, showDialog stores the trimmed text and reports approve only for
 * OK with non-empty text. getSelectedFile then returns that text.
 */
package filenet.vw.toolkit.utils.dialog;

import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for a URL, or a local file chosen with Browse (only when a frame or dialog owns the box).
 */
public class VWFileURLDialog
{
    private final Component m_owner;
    private String m_selectedFile;

    public VWFileURLDialog(Frame owner)
    {
        m_owner = owner;
    }

    public VWFileURLDialog(Dialog owner)
    {
        m_owner = owner;
    }

    /** JFileChooser.APPROVE_OPTION (0) when a file or URL was given, else CANCEL_OPTION. */
    public int showDialog(Container parent)
    {
        final JTextField field = new JTextField(30);
        final JButton browse = new JButton(VWResource.s_browse);
        // Browse works only with a frame or dialog owner; a null owner leaves it disabled.
        browse.setEnabled(m_owner != null);
        browse.addActionListener(e ->
        {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showOpenDialog(browse) == JFileChooser.APPROVE_OPTION)
                field.setText(chooser.getSelectedFile().getAbsolutePath());
        });
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.add(new JLabel(VWResource.s_fileOrURL), BorderLayout.PAGE_START);
        panel.add(field, BorderLayout.CENTER);
        panel.add(browse, BorderLayout.LINE_END);
        // With no parent, the owner positions the box.
        int n = JOptionPane.showConfirmDialog(parent != null ? parent : m_owner, panel, VWResource.s_fileOrURLTitle,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        // The text is stored even on Cancel, so getSelectedFile may return text after
        // CANCEL_OPTION; before any showDialog it returns null.
        m_selectedFile = field.getText().trim();
        // OK with only spaces counts as cancel, because "  " trims to an empty string.
        return n == JOptionPane.OK_OPTION && m_selectedFile.length() > 0 ? JFileChooser.APPROVE_OPTION
                : JFileChooser.CANCEL_OPTION;
    }

    public String getSelectedFile()
    {
        return m_selectedFile;
    }
}
