package filenet.vw.toolkit.utils.dialog;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel painted with an image. Its preferred size is the image's, or null when the image is missing.
 */
public class VWBackGroundPanel extends JPanel
{
    private final ImageIcon m_image;

    public VWBackGroundPanel(LayoutManager layout, String imageName)
    {
        super(layout);
        m_image = VWBaseImageLoader.loadImageIcon(imageName);
    }

    @Override
    public Dimension getPreferredSize()
    {
        return m_image == null ? null : new Dimension(m_image.getIconWidth(), m_image.getIconHeight());
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (m_image != null)
            g.drawImage(m_image.getImage(), 0, 0, this);
    }
}
