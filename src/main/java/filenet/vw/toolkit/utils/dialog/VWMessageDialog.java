package filenet.vw.toolkit.utils.dialog;

import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Message and confirmation boxes. Message types: 1 error, 2 information, other warning.
 * Confirmation buttons are the bits of the option type, and the answer is the bit of the button
 * pressed: 1 Yes, 2 Cancel (also when the box is closed).
 */
public class VWMessageDialog
{
    public static void showOptionDialog(Component parent, String message, int type)
    {
        showOptionDialog(parent, message, type == 1 ? VWResource.s_error : VWResource.s_information, type);
    }

    public static void showOptionDialog(Component parent, String message, String title, int type)
    {
        JOptionPane.showMessageDialog(parent, message, title, type == 1 ? JOptionPane.ERROR_MESSAGE
                : type == 2 ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.WARNING_MESSAGE);
    }

    public static int showConfirmDialog(Component parent, String message, String title, int optionType)
    {
        List<String> labels = new ArrayList<String>();
        List<Integer> codes = new ArrayList<Integer>();
        if ((optionType & 1) != 0)
        {
            labels.add(VWResource.s_yes);
            codes.add(1);
        }
        if ((optionType & 2) != 0)
        {
            labels.add(VWResource.s_cancel);
            codes.add(2);
        }
        int n = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, labels.toArray(), labels.isEmpty() ? null : labels.get(0));
        return n < 0 || n >= codes.size() ? 2 : codes.get(n);
    }
}
