package filenet.vw.toolkit.utils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;

/**
 * The shared key listener of the toolkit's controls: Enter presses the focused button.
 */
public class VWKeyAdapter extends KeyAdapter
{
    public static final VWKeyAdapter s_keyAdapter = new VWKeyAdapter();

    @Override
    public void keyPressed(KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.VK_ENTER && event.getSource() instanceof AbstractButton)
        {
            ((AbstractButton) event.getSource()).doClick();
            event.consume();
        }
    }
}
