package filenet.vw.toolkit.utils.images;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the toolkit's images from the class path, beside this class (for example "border/delete.gif").
 */
public class VWBaseImageLoader
{
    /** The image, or null when the class path does not hold it. */
    public static ImageIcon loadImageIcon(String imageName)
    {
        URL url = VWBaseImageLoader.class.getResource(imageName);
        return url == null ? null : new ImageIcon(url);
    }

    /** Mirrors the button's icons when the button is laid out right to left. */
    public static void enableIconComponentOrientation(AbstractButton button)
    {
        button.setIcon(mirrored(button.getIcon()));
        button.setDisabledIcon(mirrored(button.getDisabledIcon()));
    }

    private static Icon mirrored(final Icon icon)
    {
        if (icon == null)
            return null;
        return new Icon()
        {
            public void paintIcon(Component c, Graphics g, int x, int y)
            {
                if (c.getComponentOrientation().isLeftToRight())
                {
                    icon.paintIcon(c, g, x, y);
                    return;
                }
                Graphics2D g2 = (Graphics2D) g.create();
                g2.translate(x + icon.getIconWidth(), y);
                g2.scale(-1, 1);
                icon.paintIcon(c, g2, 0, 0);
                g2.dispose();
            }

            public int getIconWidth()
            {
                return icon.getIconWidth();
            }

            public int getIconHeight()
            {
                return icon.getIconHeight();
            }
        };
    }
}
