package filenet.vw.toolkit.utils.images;

import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Icons and icon buttons. No images ship with the code: a missing image is a blank icon of 16 x 16.
 */
public class VWImageLoader extends VWBaseImageLoader
{
    public static ImageIcon createImageIcon(String imageName)
    {
        ImageIcon icon = loadImageIcon(imageName);
        return icon != null ? icon : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }

    public static JButton createIconButton(String imageName, String toolTip)
    {
        JButton button = new JButton(createImageIcon(imageName));
        button.setToolTipText(toolTip);
        button.setMargin(new Insets(1, 1, 1, 1));
        return button;
    }

    /** A tool bar button; with bShowText the tool tip is its label too. */
    public static JButton createToolBarButton(String imageName, String toolTip, boolean bShowText)
    {
        JButton button = createIconButton(imageName, toolTip);
        button.setFocusPainted(false);
        if (bShowText)
            button.setText(toolTip);
        return button;
    }
}
