package filenet.sim.toolkit.utils;

import java.applet.Applet;

import javax.swing.JFrame;

/**
 * The simulation designer's help. Its pages open through VWHelp, in the browser, which needs nothing from the
 * host the designer runs in (an applet or a frame).
 */
@SuppressWarnings("removal")
public class VWSIMHelp
{
    public static void init(Applet applet)
    {
    }

    public static void init(JFrame frame)
    {
    }
}
