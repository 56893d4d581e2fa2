package filenet.vw.toolkit.utils;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Passes a window's closing to the window's own handler.
 */
public class VWWindowAdapter extends WindowAdapter
{
    private final IVWFrameInterface m_frame;

    public VWWindowAdapter(IVWFrameInterface frame)
    {
        m_frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent event)
    {
        m_frame.windowClosing(event);
    }
}
