/*
 * Builds a modal dialog with a name field over a one-line message label. When the button with ID 1
 * fires, the trimmed name is tested with VWFieldType.isValidName and then compared against the
 * work class names fetched from the session. The label then shows the reason for failure, or the
 * available text when the name passes. Only a passing name sets m_nExitStatus to 0 before the
 * dialog hides; any other button hides it at once.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Checks a workflow name before it is used: it must be a valid name, and no work class of that name may be on the
 * session's Process Engine (transferring the workflow would replace it). OK takes the name only when it passes.
 */
public class VWCheckWorkflowNameDialog extends VWModalDialog implements IVWDialogButtonsActionListener
{
	private VWSessionInfo m_sessionInfo = null;
	private JTextField m_nameTextField = null;
	private JLabel m_messageLabel = null;

	public VWCheckWorkflowNameDialog(VWSessionInfo sessionInfo, String workflowName)
	{
		super(sessionInfo.getParentContainer());
		m_sessionInfo = sessionInfo;
		setTitle(VWResource.s_checkWorkflowNameTitle);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		VWToolbarBorder nameBorder = new VWToolbarBorder(VWResource.s_workflowNameStr);
		nameBorder.getClientPanel().setLayout(new BorderLayout());
		m_nameTextField = new JTextField(workflowName, 25);
		m_nameTextField.setName("m_nameTextField_VWCheckWorkflowNameDialog");
		nameBorder.getClientPanel().add(m_nameTextField, BorderLayout.CENTER);
		panel.add(nameBorder, BorderLayout.PAGE_START);
		// The label starts as a single space rather than empty text, so pack() reserves one line's
		// height for the messages shown later.
		m_messageLabel = new JLabel(" ");
		m_messageLabel.setName("m_messageLabel_VWCheckWorkflowNameDialog");
		panel.add(m_messageLabel, BorderLayout.CENTER);
		getContentPane().add(panel, BorderLayout.CENTER);
		VWDialogButtons buttons = new VWDialogButtons(3);
		buttons.addDialogButtonsActionListener(this);
		getContentPane().add(buttons, BorderLayout.PAGE_END);
		pack();
		setLocationRelativeTo(getOwner());
	}

	public String getWorkflowName()
	{
		// Trimming means the name that is checked and the name the caller reads back are the same
		// string, with no leading or trailing blanks.
		return m_nameTextField.getText().trim();
	}

	/** Why the name cannot be used, or null when it can. */
	public String checkWorkflowName(String workflowName)
	{
		if (!VWFieldType.isValidName(workflowName))
			return VWResource.s_nameIsInvalid;
		try
		{
			// The match is case-insensitive, so "Orders" counts as in use when the session lists
			// "ORDERS".
			String[] workClassNames = m_sessionInfo.getSession().fetchWorkClassNames(true, null);
			for (int i = 0; workClassNames != null && i < workClassNames.length; i++)
				if (workClassNames[i].equalsIgnoreCase(workflowName))
					return VWResource.s_nameIsInUse;
		}
		catch (Exception ex)
		{
			// A failed fetch also refuses the name. Its localized message is returned, or the
			// exception's text when it has none, so OK cannot pass while the session cannot be
			// queried.
			VWDebug.logException(ex);
			return ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : ex.toString();
		}
		return null;
	}

	public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
	{
		// With ID 1 and a failing name, the dialog stays open with the reason shown. Any other ID
		// hides it without changing m_nExitStatus.
		if (event.getID() == 1)
		{
			String message = checkWorkflowName(getWorkflowName());
			m_messageLabel.setText(message == null ? VWResource.s_nameIsAvailable : message);
			if (message != null)
				return;
			m_nExitStatus = 0;
		}
		setVisible(false);
	}
}
