/*
 * Program entry point. main requires exactly three arguments and passes this object, a
 * splash-window listener, to a loading window. startProcessing, the listener method, logs a new
 * session on with the user, password and connection point, and ends the process with status 1 on
 * failure. On success it builds the frame on the Swing event thread, with a Help menu whose About
 * item opens the about box, and then initialises the manager panel with the session info.
 */
package filenet.vw.apps.manager;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWAboutHelper;
import filenet.vw.toolkit.utils.VWLoadingWindow;
import filenet.vw.toolkit.utils.VWSessionInfo;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts the Workflow Manager: logs on behind the loading window, then shows the manager in a frame.
 * Arguments: user password connectionPoint.
 */
public class VWWorkflowManager implements IVWSplashWindowListener
{
    private String[] m_args;

    private VWWorkflowManager(String[] args)
    {
        m_args = args;
    }

    public static void main(String[] args)
    {
        if (args.length != 3)
        {
            System.err.println("Usage: VWWorkflowManager user password connectionPoint");
            // Exits before the loading window starts, so m_args always holds three entries when
            // startProcessing indexes it.
            System.exit(1);
        }
        new VWLoadingWindow(null, VWResource.s_title).start(new VWWorkflowManager(args), 500);
    }

    public void startProcessing()
    {
        VWSession session = new VWSession();
        try
        {
            session.logon(m_args[0], m_args[1], m_args[2]);
        }
        catch (VWException e)
        {
            System.err.println(e.getLocalizedMessage());
            System.exit(1);
        }
        // The Swing components are built on the event thread through invokeLater, not on the
        // thread that logged on.
        SwingUtilities.invokeLater(() -> show(session));
    }

    private static void show(VWSession session)
    {
        JFrame frame = new JFrame(VWResource.s_title);
        // Closing the frame ends the whole program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1000, 650);
        VWSessionInfo sessionInfo = new VWSessionInfo(frame, session);
        JMenu help = new JMenu(VWResource.s_help);
        JMenuItem about = new JMenuItem(VWResource.s_about);
        about.addActionListener(e -> new VWAboutHelper(frame, VWResource.s_title, null, sessionInfo).display());
        help.add(about);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(help);
        frame.setJMenuBar(menuBar);
        frame.setVisible(true);
        new VWWorkflowManagerPanel().init(sessionInfo);
    }
}
