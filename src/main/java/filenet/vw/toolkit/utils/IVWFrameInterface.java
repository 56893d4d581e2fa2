package filenet.vw.toolkit.utils;

import java.awt.event.WindowEvent;

/**
 * A window that handles its own closing (through VWWindowAdapter).
 */
public interface IVWFrameInterface
{
    void windowClosing(WindowEvent event);
}
