package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * VWStepDeadlineTab class implements the Deadline Panel.
 */
class VWStepDeadlineTab
	extends JPanel
	implements IVWPropertyTab
{
	    //
	    // members
   	private VWAuthPropertyData		m_authPropertyData = null;
	private VWToolbarBorder			m_deadlineBorder = null;
	private VWStepDeadlinePanel			m_deadlinePanel = null;
	private VWToolbarBorder			m_reminderBorder = null;
	private VWStepReminderPanel		m_reminderPanel = null;

	/**
	 * Default Constructor.
	 */
	public VWStepDeadlineTab()
	{
	}

	/**
	 * Initializes the tab page.
	 * 
	 * @param authPropertyData Handle to the authoring property data.
	 * @param vwMapNode The currently selected step.
	 */
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_authPropertyData = authPropertyData;

		createControls(vwMapNode);
		setSelectedStep(vwMapNode);
	}

	/**
	 * Sets the selected step from the map or workflow diagram.
	 * 
	 * @param vwMapNode The currently selected step.
	 */
	public void setSelectedStep(VWMapNode vwMapNode)
	{
		try
		{
			// Deadline Panel...
			if (m_deadlinePanel != null)
			{
				m_deadlinePanel.setSelectedStep(vwMapNode);
			}

			// Reminder Panel...
			if (m_reminderPanel != null)
			{
				m_reminderPanel.setSelectedStep(vwMapNode);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Releases the references held by this tab page.
	 */
	public void releaseReferences()
	{
		// Deadline Panel...
		if (m_deadlineBorder != null)
		{
			m_deadlineBorder.releaseReferences();
			m_deadlineBorder = null;
		}
		if (m_deadlinePanel != null)
		{
			m_deadlinePanel.removeAll();
			m_deadlinePanel = null;
		}
		
		// Reminder Panel...
		if (m_reminderBorder != null)
		{
			m_reminderBorder.releaseReferences();
			m_reminderBorder = null;
		}
		if (m_reminderPanel != null)
		{
			m_reminderPanel.removeAll();
			m_reminderPanel = null;
		}
	}

	/**
	 * Display the SLA selection dialog.
	 */
	protected void displaySLADialog()
	{
		try
		{
			VWSLASelectionDialog dlg = new VWSLASelectionDialog(m_authPropertyData);
			dlg.show();
			if (dlg.getExitStatus() == JOptionPane.OK_OPTION)
			{	
				if (m_deadlinePanel != null)
				{
					m_deadlinePanel.setDeadlineExpression(dlg.getDeadlineExpression());
				}

				if (m_reminderPanel != null)
				{
					m_reminderPanel.setReminderExpression(dlg.getReminderExpression());
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(),
					1);
		}
	}

	/**
	 * Creates the control objects for the tab page.
	 *
	 * @param vwMapNode The currently selected process map node.
	 */
	private void createControls(VWMapNode vwMapNode)
	{
		try
		{
			setLayout(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();

			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0d;
			gbCons.weighty = 0.0d;
			gbCons.anchor = GridBagConstraints.PAGE_START;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(5,5,5,5);   // top,left,bottom,right
			add(getDeadlinePanel(vwMapNode), gbCons);

			gbCons.gridy++;
			add(getReminderPanel(vwMapNode), gbCons);

			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weighty = 1.0d;
			add(new JLabel(" "), gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Gets the deadline panel.
	 */
	private JPanel getDeadlinePanel(VWMapNode vwMapNode)
	{
		try
		{
            				// Deadline Toolbar Border...
			m_deadlineBorder = new VWToolbarBorder(VWResource.s_deadlineWithin,
												0);
			JPanel clientPanel = m_deadlineBorder.getClientPanel();
			clientPanel.setLayout(new BorderLayout());

            				// Deadline Panel...
            m_deadlinePanel = new VWStepDeadlinePanel(this);
			m_deadlinePanel.init(m_authPropertyData, vwMapNode);
			clientPanel.add(m_deadlinePanel, BorderLayout.PAGE_START);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return m_deadlineBorder;
	}

	/**
	 * Gets the reminder panel.
	 */
	private JPanel getReminderPanel(VWMapNode vwMapNode)
	{
		try
		{
            				// Reminder Toolbar Border...
			m_reminderBorder = new VWToolbarBorder(VWResource.s_sendReminderBeforeDeadline,
												0);
			JPanel clientPanel = m_reminderBorder.getClientPanel();
			clientPanel.setLayout(new BorderLayout());

            				// Reminder Panel...
            m_reminderPanel = new VWStepReminderPanel();
			m_reminderPanel.init(m_authPropertyData, vwMapNode);
			clientPanel.add(m_reminderPanel, BorderLayout.PAGE_START);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return m_reminderBorder;
	}
}
