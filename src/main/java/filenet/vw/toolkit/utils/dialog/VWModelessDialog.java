package filenet.vw.toolkit.utils.dialog;

import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * A dialog that leaves the window it is opened from usable.
 */
public class VWModelessDialog extends JDialog
{
    public VWModelessDialog(Container parent, VWSessionInfo sessionInfo)
    {
        super(parent instanceof Window ? (Window) parent : VWModalDialog.getParentFrameUsingContainer(parent),
                ModalityType.MODELESS);
    }
}
