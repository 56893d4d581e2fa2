/*
 * Shows a confirmation box through VWMessageDialog.showConfirmDialog on a background thread and
 * waits for the box to appear. It answers the box on the event thread, either by clicking a button
 * found by its text or by closing the window, and checks the code that comes back. Yes gives 1,
 * while Cancel and closing both give 2.
 */
package filenet.vw.toolkit.utils.dialog;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class VWMessageDialogTest
{
    /**
     * Depth-first search for a JButton with the given text; returns null when there is none.
     */
    private static JButton button(Container c, String text)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof JButton && text.equals(((JButton) child).getText()))
                return (JButton) child;
            JButton b = child instanceof Container ? button((Container) child, text) : null;
            if (b != null)
                return b;
        }
        return null;
    }

    /** Answers the confirmation box with the button (null: closes the box) and returns its code. */
    private static int answer(String buttonText) throws Exception
    {
        // showConfirmDialog blocks until the box is answered, so it runs on a pool thread, and the
        // future carries its return code.
        CompletableFuture<Integer> result = CompletableFuture.supplyAsync(
                () -> VWMessageDialog.showConfirmDialog(null, "Replace?", "Scenario", 3));
        JDialog box = null;
        // Polls every 50 ms, with no time limit, until a showing dialog titled "Scenario" exists.
        while (box == null)
        {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && "Scenario".equals(((JDialog) w).getTitle()))
                    box = (JDialog) w;
        }
        JDialog shown = box;
        // show holds the tree lock until it has posted COMPONENT_SHOWN, which resets the box's value; let it be handled
        synchronized (shown.getTreeLock())
        {
        }
        // An empty invokeAndWait lets the events already queued, including COMPONENT_SHOWN, be
        // handled before the answer is given.
        SwingUtilities.invokeAndWait(() -> {});
        SwingUtilities.invokeAndWait(() ->
        {
            if (buttonText == null)
                shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING));
            else
                button(shown, buttonText).doClick();
        });
        // Waits at most ten seconds for the code; a TimeoutException fails the test.
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void confirmCodesAreTheButtonBits() throws Exception
    {
        assertEquals(1, answer("Yes"));
        assertEquals(2, answer("Cancel"));
        assertEquals(2, answer(null));
    }
}
