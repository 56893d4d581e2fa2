package filenet.vw.toolkit.utils.dialog;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * A modal dialog owned by the window of the container it is opened from.
 */
public class VWModalDialog extends JDialog
{
    protected Container m_parent;
    protected int m_nExitStatus = 1;

    public VWModalDialog(Container parent)
    {
        super(parent instanceof Window ? (Window) parent : getParentFrameUsingContainer(parent),
                ModalityType.APPLICATION_MODAL);
        m_parent = parent;
    }

    /** 0 when the dialog was closed with OK. */
    public int getExitStatus()
    {
        return m_nExitStatus;
    }

    public void removeReferences()
    {
        m_parent = null;
    }

    /** The frame that holds the container, or null. */
    public static Frame getParentFrameUsingContainer(Container container)
    {
        while (container != null && !(container instanceof Frame))
            container = container.getParent();
        return (Frame) container;
    }
}
