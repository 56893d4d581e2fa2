package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWSLASelectionDialog;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VWResumeDeadlineTimerParamPanel extends JPanel implements ActionListener, IVWExpressionTextFieldListener {
	static final long serialVersionUID = 1L;

	/*
	 * Private data member declarations. 
	 */
	private VWExpressionTextField		m_deadlineTextField		= null;
	private JButton						m_slaDialogButton		= null;

	private VWExpressionTextField		m_reminderTextField		= null;

	private VWAuthPropertyData			m_authPropertyData		= null;
	private VWInstructionDefinition 	m_instructionDef		= null;
	
	public VWResumeDeadlineTimerParamPanel() {
		super();
	}

	/**
	 * init
	 * 
	 * This method is called to initialize the panel.
	 * 
	 * @param authPropertyData
	 * 			Property data
	 */
	public void init(VWAuthPropertyData authPropertyData) {
		m_authPropertyData = authPropertyData;

		setLayout(new GridBagLayout());

		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.anchor = GridBagConstraints.PAGE_START;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0,0,0,0);

		add(getDeadlinePanel(), gbCons);

		gbCons.gridx++;
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.weightx = 0.0;
		gbCons.insets = new Insets(0,5,0,0);

		m_slaDialogButton = (JButton) VWImageLoader.createToolBarButton("border/update.gif", VWResource.s_useSLA, false);
		m_slaDialogButton.addActionListener(this);

		add(m_slaDialogButton, gbCons);

		gbCons.gridx = 0;
		gbCons.gridy++;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 1.0;
		gbCons.insets = new Insets(0,0,0,0);

		add(getReminderPanel(), gbCons);
		
		// Add an empty label to fill in our space.
		gbCons.gridy++;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.weighty = 1.0;
		add(new JLabel(), gbCons);
	}

	public void setInstructionDefinition(VWInstructionDefinition instructionDef)
	{
		m_instructionDef = instructionDef;
        try
        {
            m_deadlineTextField.removeExpressionTextFieldListener(this);
            m_reminderTextField.removeExpressionTextFieldListener(this);
            m_deadlineTextField.setText(m_instructionDef != null ? VWInstruction.ResumeDeadlineTimerInstructionGetDeadline(m_instructionDef) : "");
            m_reminderTextField.setText(m_instructionDef != null ? VWInstruction.ResumeDeadlineTimerInstructionGetReminder(m_instructionDef) : "");
        }
        finally
        {
            m_deadlineTextField.addExpressionTextFieldListener(this);
            m_reminderTextField.addExpressionTextFieldListener(this);
        }
	}

	/**
	 * actionPerformed
	 * 
	 * This method is called to handle the various events generated from this panel.
	 * 
	 * @param event
	 * 			Action event
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(m_slaDialogButton))
			displaySLADialog();
	}

	/**
	 * textUpdated
	 * 
	 * This method receives notification when the expressions are modified by the user.
	 * 
	 * @param event
	 * 			Expression text field event notification
	 */
	public void textUpdated(VWExpressionTextFieldEvent event) {
		if (event.getSource().equals(m_deadlineTextField))
			updateDeadlineExpression();
		else if (event.getSource().equals(m_reminderTextField))
			updateReminderExpression();
	}

	/**
	 * getDeadlinePanel
	 * 
	 * This method is called to retrieve the deadline panel.
	 * 
	 * @return
	 * 		The deadline panel
	 */
	private JPanel getDeadlinePanel() {
		VWToolbarBorder deadlineBorder = new VWToolbarBorder(VWResource.s_deadlineExpression, 0);
		JPanel clientPanel = deadlineBorder.getClientPanel();
		clientPanel.setLayout(new GridLayout(1,1));
	
		m_deadlineTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
		m_deadlineTextField.addExpressionTextFieldListener(this);

		clientPanel.add(m_deadlineTextField);
		
		return deadlineBorder;
	}

	/**
	 * getReminderPanel
	 * 
	 * This method is called to retrieve the reminder panel.
	 * 
	 * @return
	 * 		The reminder panel
	 */
	private JPanel getReminderPanel() {
		VWToolbarBorder reminderBorder = new VWToolbarBorder(VWResource.s_reminderExpression, 0);
		JPanel clientPanel = reminderBorder.getClientPanel();
		clientPanel.setLayout(new GridLayout(1,1));
	
		m_reminderTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
		m_reminderTextField.addExpressionTextFieldListener(this);

		clientPanel.add(m_reminderTextField);
		
		return reminderBorder;
	}

	/**
	 * displaySLADialog
	 * 
	 * This method is called to display the SLA dialog box for choosing the
	 * SLA variable that can be used to set the deadline and reminder expressions.
	 */
	private void displaySLADialog() {
		try {
			VWSLASelectionDialog dlg = new VWSLASelectionDialog(m_authPropertyData);
			dlg.show();
			if (dlg.getExitStatus() == 0) {
				if (m_deadlineTextField != null)
				{
					m_deadlineTextField.setText(dlg.getDeadlineExpression());
					updateDeadlineExpression();
				}
				if (m_reminderTextField != null)
				{
					m_reminderTextField.setText(dlg.getReminderExpression());
					updateReminderExpression();
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), 1);
		}
	}

	/**
	 * updateDeadlineExpression
	 * 
	 * This method is called to update the deadline panel data from the view.
	 */
	private void updateDeadlineExpression() {
		try {
			String deadlineExpression = m_deadlineTextField.getText();
			
			VWInstruction.ResumeDeadlineTimerInstructionSetDeadline(m_instructionDef, deadlineExpression);
			
			m_authPropertyData.setDirty();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * updateReminderExpression
	 * 
	 * This method is called to update the reminder panel data from the view.
	 */
	private void updateReminderExpression() {
		try {
			String reminderExpression = m_reminderTextField.getText();
			
			VWInstruction.ResumeDeadlineTimerInstructionSetReminder(m_instructionDef, reminderExpression);
			
			m_authPropertyData.setDirty();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

}
