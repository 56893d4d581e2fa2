package filenet.vw.toolkit.utils;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.dialog.VWBackGroundPanel;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

//***************************************************************
// VWAboutHelper Class
//***************************************************************

/**
 * Modal, undecorated about box showing the product name, the build
 * information, the isolated region and the third party copyright notice.
 */
@SuppressWarnings("serial")
public class VWAboutHelper extends JDialog implements ActionListener
{
	/** The main frame parent of this instance.  */
	private Frame m_parentFrame = null;

	/** The name of the product.  */
	private String m_productName = null;

	private Font m_copyrightFont = null;

	/** The OK button.  */
	private JButton m_OKButton = null;

	/**
	 * Builds a modal dialog. Any exception during setup is logged rather than thrown, which can
	 * leave the dialog only partly built.
	 */
	public VWAboutHelper(Frame parentFrame, String productName,
			ImageIcon splashScreenImage, VWSessionInfo sessionInfo)
	{
		super(parentFrame, true);

		try {
			m_parentFrame = parentFrame;
			m_productName = productName;

			// Undecorated must be set before the dialog becomes displayable, or Swing throws
			// IllegalComponentStateException, so this must stay ahead of init and display.
			setUndecorated(true);

			init(sessionInfo);
			// Orientation is applied after init so that it reaches every child component built
			// there.
			applyComponentOrientation(ComponentOrientation
					.getOrientation(Locale.getDefault()));
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	public void display()
	{
		setVisible(true);
	}

	/**
	 * Sets the font used for the third party copyright notice.
	 * @param newFont the font; null is ignored.
	 */
	@Override
	public void setFont(Font newFont)
	{
		if (newFont != null)
			m_copyrightFont = newFont;
	}

	/**
	 * This method is invoked when the user closed the main window.
	 * @param event the window event associated with the close operation.
	 */
	public void windowClosing(WindowEvent event)
	{
		setVisible(false);
	}

	/**
	 * This method is invoked when the user pressed the OK button.
	 * @param event the action event associated with this operation.
	 * @see java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Only the OK button closes the dialog. Hiding it leaves the dialog in place, so display()
		// can show it again.
		if (event.getSource() == m_OKButton)
			setVisible(false);
	}

	private void init(VWSessionInfo sessionInfo)
	{
		VWBackGroundPanel bkgPanel = new VWBackGroundPanel(new BorderLayout(), "aboutBoxBackground.gif");

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(bkgPanel, BorderLayout.CENTER);

		Dimension dim = bkgPanel.getPreferredSize();

		// If background fails to load, then set default size.
		if (dim == null)
		{
			dim = new Dimension(650, 460);
		}

		setSize(dim);
		setVisible(false);
		// Centering runs after setSize so that it uses the final dialog size.
		setLocationRelativeTo(m_parentFrame);

		JPanel mainPanel = getMainPanel(sessionInfo);

		if (mainPanel != null)
		{
			mainPanel.setOpaque(false);
			bkgPanel.add(mainPanel, BorderLayout.CENTER);
		}

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		buttonPanel.setOpaque(false);

		m_OKButton = new JButton(VWResource.s_ok);
		m_OKButton.setSelected(true);

		m_OKButton.addActionListener(this);
		buttonPanel.add(m_OKButton);

		VWAccessibilityHelper.setAccessibility(m_OKButton, this, VWResource.s_ok, VWResource.s_ok);
		m_OKButton.addKeyListener(VWKeyAdapter.s_keyAdapter);

		// The default button lets Enter close the dialog.
		getRootPane().setDefaultButton(m_OKButton);

		bkgPanel.add(buttonPanel, BorderLayout.PAGE_END);
	}

	/**
	 * Creates the main panel for this dialog.
	 * @return the main panel for this dialog.
	 */
	private JPanel getMainPanel(VWSessionInfo sessionInfo)
	{
		JLabel fullProductNameLabel = null;
		Font smallLabelFont = null;
		JLabel localizedDateTimeLabel = null;
		JLabel isolatedRegionInfoLabel = null;

		try
		{
			fullProductNameLabel = new JLabel(VWIDMBaseFactory.instance().getVWString(
					10).toString(m_productName, "5.2.0.3"));

			VWAccessibilityHelper.setAccessibility(fullProductNameLabel, this,
					fullProductNameLabel.getText(), fullProductNameLabel.getText());

			fullProductNameLabel.addKeyListener(VWKeyAdapter.s_keyAdapter);

			smallLabelFont = fullProductNameLabel.getFont();
			// One point smaller than the label's default font, for example 12 becomes 11.
			smallLabelFont = new Font(smallLabelFont.getName(), Font.PLAIN,
					smallLabelFont.getSize()-1);

			localizedDateTimeLabel = new JLabel(getLocalizedBuildTime());
			localizedDateTimeLabel.setFont(smallLabelFont);

			VWAccessibilityHelper.setAccessibility(localizedDateTimeLabel, this,
					localizedDateTimeLabel.getText(), localizedDateTimeLabel.getText());

			localizedDateTimeLabel.addKeyListener(VWKeyAdapter.s_keyAdapter);

			// The region row is filled only when a session exists; otherwise that grid row stays
			// empty.
			if (sessionInfo != null && sessionInfo.getSession() != null)
			{
				String connectionPoint = sessionInfo.getSession().getConnectionPointName();

				// The connection point is appended in parentheses only when it is non-null and
				// non-empty.
				if (connectionPoint == null || connectionPoint.length() == 0)
				{
					isolatedRegionInfoLabel =
						new JLabel(VWResource.s_isolatedRegion + " " + sessionInfo.getSession().getIsolatedRegion());
				}
				else
				{
					isolatedRegionInfoLabel =
						new JLabel(VWResource.s_isolatedRegion + " " + sessionInfo.getSession().getIsolatedRegion() +
								"  (" + connectionPoint + ")");
				}

				isolatedRegionInfoLabel.setFont(smallLabelFont);

				VWAccessibilityHelper.setAccessibility(isolatedRegionInfoLabel, 
						this, isolatedRegionInfoLabel.getText(), isolatedRegionInfoLabel.getText());

				isolatedRegionInfoLabel.addKeyListener(VWKeyAdapter.s_keyAdapter);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		JPanel mainPanel = new JPanel(new GridBagLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		mainPanel.setOpaque(false);
		GridBagConstraints gbCons = new GridBagConstraints();

		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.anchor = GridBagConstraints.WEST;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(1, 20, 1, 1);

		// This 200-pixel strut pushes the text rows down below the top part of the background
		// image.
		mainPanel.add(Box.createVerticalStrut(200), gbCons);
		gbCons.gridy++;

		gbCons.insets = new Insets(1, 20, 1, 1);

		if (fullProductNameLabel != null)
			mainPanel.add(fullProductNameLabel, gbCons);
		// The row index advances even when a label is null, so every row keeps a fixed position
		// and the notice always sits in the same row.
		gbCons.gridy++;

		if (localizedDateTimeLabel != null)
			mainPanel.add(localizedDateTimeLabel, gbCons);
		gbCons.gridy++;
		if (isolatedRegionInfoLabel != null)
		{
			mainPanel.add(isolatedRegionInfoLabel, gbCons);
		}
		gbCons.gridy++;

		// Only the notice row gets vertical weight and BOTH fill, so it alone takes up the extra
		// height; the rows above keep weighty 0.
		gbCons.weighty = 0.3;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.insets = new Insets(10, 20, 1, 1);

		JPanel thirdPartyCopyrightPanel = getThirdPartyCopyrightPanel();

		if (thirdPartyCopyrightPanel != null)
		{
			thirdPartyCopyrightPanel.setOpaque(false);
			mainPanel.add(thirdPartyCopyrightPanel, gbCons);
		}

		return mainPanel;
	}

	/**
	 * Formats the build date timestamp and returns it as a String.
	 * @return the build date timestamp or null if unsuccessful.
	 */
	private String getLocalizedBuildTime()
	{
		try {
			String buildLine     = "dap520.003.147";
			String buildDateMask = "MM/dd/yyyy HH:mm:ss";
			SimpleDateFormat dateFormatter = new SimpleDateFormat(buildDateMask);
			// Parsing and formatting with the same mask gives back text in that same pattern. On
			// failure this returns null, and the label shows no text.
			Date buildDateTime = dateFormatter.parse("03/11/2014 23:08:46");

			return buildLine.toUpperCase() + " - " + dateFormatter.format(buildDateTime);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);

			return null;
		}
	}

	/**
	 * Retrieves the third party copyright notice and return a panel
	 * containing it as a text area.
	 * @return the third party copyright notice.
	 */
	private JPanel getThirdPartyCopyrightPanel()
	{
		String thirdPartyCopyright = null;

		try
		{
			thirdPartyCopyright = VWIDMBaseFactory.instance().getVWString(
					15).toString();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		// With no notice text, no panel is returned and the main panel leaves that row out.
		if (thirdPartyCopyright == null || thirdPartyCopyright.length() == 0)
			return null;

		JPanel noticePanel = new JPanel(new BorderLayout());
		JTextArea noticeTextArea = new JTextArea(thirdPartyCopyright);

		noticeTextArea.setEditable(false);
		noticeTextArea.setLineWrap(true);
		noticeTextArea.setWrapStyleWord(true);

		VWAccessibilityHelper.setAccessibility(noticeTextArea, this,
				thirdPartyCopyright, thirdPartyCopyright);

		noticeTextArea.addKeyListener(VWKeyAdapter.s_keyAdapter);

		try
		{
			// The font is kept in the field, so a font given earlier through setFont takes
			// precedence over the default.
			if (m_copyrightFont == null)
			{
				m_copyrightFont = createFont(VWResource.s_timesNewRomanFont, 10);
			}

			noticeTextArea.setFont(m_copyrightFont);
		}
		catch (VWException x)
		{}

		JScrollPane scrollPane = new JScrollPane(noticeTextArea);
		// The border is removed so that the notice blends into the background.
		scrollPane.setBorder(null);
		noticePanel.add(scrollPane, BorderLayout.CENTER);

		return noticePanel;
	}

	/**
	 * Creates a font based on the supplied font name and size.<br><br>
	 * @param name The name of the font.
	 * @param size The size of the font.
	 * @return The font that was created or <b>null</b> if the font name and
	 * font size were not valid.
	 * @exception VWException Exception thrown if an error occurs creating
	 * the font.
	 */
	private Font createFont(String name, int size) throws VWException
	{
		Font newFont = null;

		try
		{
			// An empty name or a size of zero or less gives null; a null name fails here and is
			// rethrown as VWException.
			if ((name.length() > 0) && (size > 0))
			{
				newFont = new Font(name, Font.PLAIN, size);

				if (newFont == null)
				{
					return null;
				}

				return newFont;
			}

			return null;
		}
		catch (Exception ex)
		{
			throw new VWException("VWAboutHelper.invalidFont",
					"An error occurred creating the font: {0}, {1}",
					name, new Integer(size).toString());
		}
	}

}
