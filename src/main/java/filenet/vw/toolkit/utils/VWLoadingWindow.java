/*
 * Shows a small borderless window with a loading message, centered on screen, while work runs in
 * the background. The constructor lays out the content and makes the window visible. start then
 * launches a worker thread that calls the listener's startProcessing, waits the given number of
 * milliseconds, and then hides and disposes of the window. The wait begins only after
 * startProcessing returns.
 */
package filenet.vw.toolkit.utils;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class VWLoadingWindow extends JWindow implements Runnable
{
    protected final static int WINDOW_WIDTH = 350;
    protected final static int WINDOW_HEIGHT = 125;

    /**
     * Set by start before the worker thread begins; it may be null, in which case only the wait
     * happens.
     */
    private IVWSplashWindowListener m_listener = null;
    private int m_nSleepTimeInMilliseconds = 0;
    private Thread m_workerThread = null;

    public VWLoadingWindow(Frame owner, String title)
    {
        super(owner);

        createControls(title);
    }

    public void start(IVWSplashWindowListener listener, int nSplashTimeInMilliseconds)
    {
        setVisible(true);

        m_listener = listener;
        m_nSleepTimeInMilliseconds = nSplashTimeInMilliseconds;

        m_workerThread = new Thread(this, "VWLoadingWindow");
        m_workerThread.start();
        // Yields so the worker thread gets a chance to begin promptly.
        Thread.yield();
    }

    public void run()
    {
        try
        {
            if (m_listener != null)
            {
                m_listener.startProcessing();
            }

            // An interrupt cuts this wait short. A negative time makes sleep throw
            // IllegalArgumentException, which the general catch logs.
            Thread.sleep(m_nSleepTimeInMilliseconds);
        }
        catch (InterruptedException ie) {}
        catch (Exception e) { VWDebug.logException(e); }

        // Also reached after either caught exception, so the window is closed once run finishes.
        setVisible(false);
        dispose();
    }

    private void createControls(String title)
    {
        try
        {
            // Window Size
            setSize(WINDOW_WIDTH, WINDOW_HEIGHT);

            // Top-Level Container
            JPanel panel = new JPanel(new BorderLayout(1, 1));
            panel.setBorder(getWindowBorder());

            JLabel message = new JLabel(VWResource.s_loadingMessage);
            message.setHorizontalAlignment(SwingConstants.CENTER);

            // Add the various components to the main panel...
            panel.add(message, BorderLayout.CENTER);

            // Add to the content pane...
            getContentPane().add(panel, BorderLayout.CENTER);

            // Center the window on the screen, and show the dialog
            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            // On a 1920 by 1080 screen this puts the top-left corner at (785, 477), with integer
            // division dropping the half pixel.
            setLocation((screenDim.width - WINDOW_WIDTH) / 2, (screenDim.height - WINDOW_HEIGHT) / 2);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        finally
        {
            // Placed in finally so the window is shown even if building the controls fails.
            setVisible(true);
        }
    }

    /**
     * Stacks a raised bevel on the outside, a two-pixel light gray line, and a lowered bevel on
     * the inside.
     */
    protected static Border getWindowBorder()
    {
        // Compound border...
        Border raisedbevel = BorderFactory.createRaisedBevelBorder();
        Border lineBorder = BorderFactory.createLineBorder(Color.LIGHT_GRAY, 2);
        Border loweredbevel = BorderFactory.createLoweredBevelBorder();

        Border outerBorder = BorderFactory.createCompoundBorder(raisedbevel, lineBorder);
        return BorderFactory.createCompoundBorder(outerBorder, loweredbevel);
    }
}
