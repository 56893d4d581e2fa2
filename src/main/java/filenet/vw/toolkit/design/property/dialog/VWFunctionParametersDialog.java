/*
 * Shows the parameters of one workflow instruction definition in a modeless dialog, with a
 * different editor panel for each integer action type. A caller passes showParameters a
 * definition, the action type and a function name. The dialog builds the panel for that type the
 * first time it is needed, keeps it in a field, and reuses it in a CardLayout on later calls.
 * Types that take no parameters, and null definitions, share one empty panel. The action type from
 * the last call also picks the page the Help button opens. The Close button and the window frame
 * both only hide the dialog, so the cached panels survive between uses.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWFunctionStrings;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModelessDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Both buttons use this dialog as their ActionListener, so actionPerformed tells them apart by the
 * event source.
 */
public class VWFunctionParametersDialog extends VWModelessDialog implements IVWFrameInterface, ActionListener
{
	/**
	 * Holds one card per panel built so far; m_paramLayout switches between those cards by name.
	 */
	private JPanel m_paramPanel = null;
	private CardLayout m_paramLayout = null;
	private JButton m_closeButton = null;
	private JButton m_helpButton = null;
	/**
	 * Each panel field stays null until its action type is first shown; after that the same
	 * instance is reused and only gets a new instruction definition.
	 */
	private VWAssignmentParamPanel m_assignmentParamPanel = null;
	private VWBeginTimerParamPanel m_beginTimerParamPanel = null;
	private VWCallParamPanel m_callParamPanel = null;
	private VWCreateWorkflowParamPanel m_createWorkflowParamPanel = null;
	private VWDBExecuteParamPanel m_dbExecuteParamPanel = null;
	private VWDelayParamPanel m_delayParamPanel = null;
	private VWEndTimerParamPanel m_endTimerParamPanel = null;
	private VWExpirationTimeTimerParamPanel m_expirationTimeTimerParamPanel = null;
	private VWInvokeParamPanel m_invokeParamPanel = null;
	private VWLogParamPanel m_logParamPanel = null;
	/**
	 * One instance serves every parameterless type and the null-definition case, stored under the
	 * card name VWResource.s_emptyStr.
	 */
	private VWNoParamPanel m_emptyParamPanel = null;
	private VWReceiveParamPanel m_receiveParamPanel = null;
	private VWReplyParamPanel m_replyParamPanel = null;
	private VWResumeDeadlineTimerParamPanel m_resumeDeadlineTimerParamPanel = null;
	private VWResumeTimerParamPanel m_resumeTimerParamPanel = null;
	private VWReturnParamPanel m_returnParamPanel = null;
	private VWRollBackCheckPointParamPanel m_rollBackCheckPointParamPanel = null;
	private VWSuspendTimerParamPanel m_suspendTimerParamPanel = null;
	private VWWaitForConditionParamPanel m_waitForConditionParamPanel = null;

	/**
	 * Gives the main container and session to the dialog, and is passed to each panel's init.
	 */
	private VWAuthPropertyData m_authPropertyData = null;
	/**
	 * Is -1 until the first showParameters call; -1 and any other type with no help case make
	 * performHelp open the base help page.
	 */
	private int m_nCurrentActionType = -1;

	// construct a modeless dialog on the specified frame
	public VWFunctionParametersDialog(VWAuthPropertyData authPropertyData)
	{
		// The dialog is attached to the property data's main container and session.
		super(authPropertyData.getMainContainer(), authPropertyData.getSessionInfo());
		try
		{
			m_authPropertyData = authPropertyData;
			getContentPane().setLayout(new BorderLayout(6, 6));
			// The size is parsed from a "width,height" string, giving 555 by 495.
			Dimension dim = VWStringUtils.stringToDimension("555,495");
			setSize(dim);
			setTitle(VWResource.s_functionParametersStr);
			// The dialog is built hidden; showParameters never shows it, so the caller must make
			// it visible.
			setVisible(false);

			m_paramPanel = new JPanel();
			m_paramPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			m_paramLayout = new CardLayout();
			m_paramPanel.setLayout(m_paramLayout);
			getContentPane().add(m_paramPanel, BorderLayout.CENTER);
			// The card area fills the centre and the Close and Help buttons sit below it.
			getContentPane().add(createButtonPanel(), BorderLayout.PAGE_END);

			// Listen for window events
			addWindowListener(new VWWindowAdapter(this));

			// Placement comes after setSize so that positioning relative to the main container
			// uses the final size.
			setLocationRelativeTo(authPropertyData.getMainContainer());

		}
		catch (Exception ex)
		{
			// Any failure during setup is only logged, so the caller still gets a dialog that may
			// be only partly built.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Records the action type, brings the matching panel to the front and loads it with
	 * instructionDef, then sets the title to functionName. A null definition shows the empty panel
	 * whatever the type is.
	 */
	public void showParameters(VWInstructionDefinition instructionDef, int nActionType, String functionName)
	{
		// The type is stored before the null check so that Help matches the last request even when
		// the empty panel is shown.
		m_nCurrentActionType = nActionType;

		if (instructionDef != null)
		{
			try
			{
				// A type with no case here changes no card, so the panel from the previous call
				// stays visible under the new title.
				switch (nActionType)
				{
				case 0:
					// Every panel case follows the same pattern: build the panel, init it and set
					// its orientation once, add it as a card, then refresh its definition and show
					// it on every call.
					if (m_assignmentParamPanel == null)
					{
						m_assignmentParamPanel = new VWAssignmentParamPanel();
						m_assignmentParamPanel.init(m_authPropertyData);
						// Orientation is copied only when the panel is created, so a later change
						// to the dialog's orientation does not reach panels that already exist.
						m_assignmentParamPanel.applyComponentOrientation(getComponentOrientation());
						// The card is named with the localized string for the type, but show below
						// uses functionName. CardLayout ignores a name it does not know, so the
						// card only switches when the caller passes that same localized string.
						m_paramPanel.add(m_assignmentParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					// The definition is set again on every call, so a reused panel shows the
					// latest instruction and not the one it was built with.
					m_assignmentParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

				case 1:
					if (m_beginTimerParamPanel == null)
					{
						m_beginTimerParamPanel = new VWBeginTimerParamPanel();
						m_beginTimerParamPanel.init(m_authPropertyData);
						m_beginTimerParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_beginTimerParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_beginTimerParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

					// this is subprocess panel
				case 5:
					if (m_callParamPanel == null)
					{
						m_callParamPanel = new VWCallParamPanel();
						m_callParamPanel.init(m_authPropertyData);
						m_callParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_callParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_callParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

					// this is launch workflow panel
				case 6:
					if (m_createWorkflowParamPanel == null)
					{
						m_createWorkflowParamPanel = new VWCreateWorkflowParamPanel(1);
						m_createWorkflowParamPanel.init(m_authPropertyData);
						m_createWorkflowParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_createWorkflowParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_createWorkflowParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

					// this is Delay Panel
				case 7:
					if (m_delayParamPanel == null)
					{
						m_delayParamPanel = new VWDelayParamPanel();
						m_delayParamPanel.init(m_authPropertyData);
						m_delayParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_delayParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_delayParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

					// this is No Parameters panel
				case 8:
					// Type 8 has no parameter panel of its own, but it still has its own help page
					// in performHelp.
					displayEmptyParamPanel();
					break;

					// this is End Timer panel
				case 9:
					if (m_endTimerParamPanel == null)
					{
						m_endTimerParamPanel = new VWEndTimerParamPanel();
						m_endTimerParamPanel.init(m_authPropertyData);
						m_endTimerParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_endTimerParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_endTimerParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

				case 13:
					if (m_resumeTimerParamPanel == null)
					{
						m_resumeTimerParamPanel = new VWResumeTimerParamPanel();
						m_resumeTimerParamPanel.init(m_authPropertyData);
						m_resumeTimerParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_resumeTimerParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_resumeTimerParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

				case 14:
					if (m_returnParamPanel == null)
					{
						m_returnParamPanel = new VWReturnParamPanel();
						m_returnParamPanel.init(m_authPropertyData);
						m_returnParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_returnParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_returnParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

				case 16:
					if (m_suspendTimerParamPanel == null)
					{
						m_suspendTimerParamPanel = new VWSuspendTimerParamPanel();
						m_suspendTimerParamPanel.init(m_authPropertyData);
						m_suspendTimerParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_suspendTimerParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_suspendTimerParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

				// Types 17 and 42 share the empty panel here, yet map to different help pages.
				case 17:
				case 42:
					displayEmptyParamPanel();
					break;

				// this is Wait for condition panel
				case 19:
					if (m_waitForConditionParamPanel == null)
					{
						// This panel, and the invoke, receive and reply panels below, get the
						// dialog itself at construction.
						m_waitForConditionParamPanel = new VWWaitForConditionParamPanel(this);
						m_waitForConditionParamPanel.init(m_authPropertyData, 1);
						m_waitForConditionParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_waitForConditionParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_waitForConditionParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

				// Types 27 and 28 each get their own case but behave the same way, showing the
				// empty panel.
				case 27:
					displayEmptyParamPanel();
					break;

				case 28:
					displayEmptyParamPanel();
					break;

				// this is Roll back to check point panel
				case 29:
					if (m_rollBackCheckPointParamPanel == null)
					{
						m_rollBackCheckPointParamPanel = new VWRollBackCheckPointParamPanel();
						m_rollBackCheckPointParamPanel.init(m_authPropertyData, 1);
						m_rollBackCheckPointParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_rollBackCheckPointParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_rollBackCheckPointParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

					// this is Execute SQL panel
				case 37:
					if (m_dbExecuteParamPanel == null)
					{
						m_dbExecuteParamPanel = new VWDBExecuteParamPanel(1);
						m_dbExecuteParamPanel.init(m_authPropertyData);
						m_dbExecuteParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_dbExecuteParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_dbExecuteParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

					// this is Log Panel
				case 38:
					if (m_logParamPanel == null)
					{
						m_logParamPanel = new VWLogParamPanel();
						m_logParamPanel.init(m_authPropertyData);
						m_logParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_logParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_logParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

				case 39:
					if (m_invokeParamPanel == null)
					{
						m_invokeParamPanel = new VWInvokeParamPanel(this);
						m_invokeParamPanel.init(m_authPropertyData);
						m_invokeParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_invokeParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_invokeParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

				case 40:
					if (m_receiveParamPanel == null)
					{
						m_receiveParamPanel = new VWReceiveParamPanel(this);
						m_receiveParamPanel.init(m_authPropertyData);
						m_receiveParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_receiveParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_receiveParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

				case 41:
					if (m_replyParamPanel == null)
					{
						m_replyParamPanel = new VWReplyParamPanel(this);
						m_replyParamPanel.init(m_authPropertyData);
						m_replyParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_replyParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_replyParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

				case 43:
					if (m_expirationTimeTimerParamPanel == null)
					{
						m_expirationTimeTimerParamPanel = new VWExpirationTimeTimerParamPanel();
						m_expirationTimeTimerParamPanel.init(m_authPropertyData);
						m_expirationTimeTimerParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_expirationTimeTimerParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_expirationTimeTimerParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

				case 44:
					if (m_resumeDeadlineTimerParamPanel == null)
					{
						m_resumeDeadlineTimerParamPanel = new VWResumeDeadlineTimerParamPanel();
						m_resumeDeadlineTimerParamPanel.init(m_authPropertyData);
						m_resumeDeadlineTimerParamPanel.applyComponentOrientation(getComponentOrientation());
						m_paramPanel.add(m_resumeDeadlineTimerParamPanel, VWFunctionStrings.getLocalizedString(nActionType));
					}
					m_resumeDeadlineTimerParamPanel.setInstructionDefinition(instructionDef);
					m_paramLayout.show(m_paramPanel, functionName);
					break;

				// Type 45 also uses the empty panel; its help page is listed with the timer types.
				case 45:
					displayEmptyParamPanel();
					break;
				}

			}
			catch (Exception ex)
			{
				// A failure while building or loading a panel is logged and shown to the user. The
				// method then goes on, so the title is still set and the card may be left as it
				// was.
				VWDebug.logException(ex);
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), 1);
			}
		}
		else
			displayEmptyParamPanel();

		// The title is set for every call, including null definitions, failures and unknown types.
		setTitle(functionName);
	}

	@Override
	public void windowClosing(WindowEvent event)
	{
		// Closing only hides the dialog; the panels and their cards remain for the next
		// showParameters call.
		setVisible(false);
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Close does not hide the dialog directly. It posts a WINDOW_CLOSING event for this dialog
		// to the system event queue, so button and frame closing go through the same
		// window-closing handling.
		if (event.getSource().equals(m_closeButton))
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		else if (event.getSource().equals(m_helpButton))
			performHelp();
	}

	/**
	 * Creates the Close and Help buttons and stores them in fields that actionPerformed compares
	 * against; returns null if anything fails.
	 */
	protected JPanel createButtonPanel()
	{
		try
		{
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));

			// Close Button
			m_closeButton = new JButton(VWResource.s_closeStr);
			// Registering this dialog routes both buttons through actionPerformed.
			m_closeButton.addActionListener(this);
			buttonPanel.add(m_closeButton);

			// Help Button
			m_helpButton = new JButton(VWResource.s_helpStr);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton);

			return buttonPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Builds the help page name by adding a type-specific file name to the base designer help
	 * string, then opens it.
	 */
	private void performHelp()
	{
		String helpString = VWHelp.Help_Process_Designer;
		// For example, after showParameters with type 7 the page is the base string plus
		// "bpfdh102.htm". A type with no case, such as the initial -1, leaves the base string
		// unchanged.
		switch (m_nCurrentActionType)
		{
		case 0:
			helpString += "bpfdh096.htm";
			break;

		case 1:
			helpString += "bpfdh098.htm";
			break;

		case 5:
			helpString += "bpfdh099.htm";
			break;

		case 6:
			helpString += "bpfdh100.htm";
			break;

		case 7:
			helpString += "bpfdh102.htm";
			break;

		case 8:
			helpString += "bpfdh103.htm";
			break;

		case 9:
			helpString += "bpfdh105.htm";
			break;

		case 13:
			helpString += "bpfdh110.htm";
			break;

		case 14:
			helpString += "bpfdh111.htm";
			break;

		case 16:
			helpString += "bpfdh113.htm";
			break;

		case 17:
			helpString += "bpfdh114.htm";
			break;

		case 19:
			helpString += "bpfdh116.htm";
			break;

		case 27:
			helpString += "bpfdh097.htm";
			break;

		case 28:
			helpString += "bpfdh104.htm";
			break;

		case 29:
			helpString += "bpfdh112.htm";
			break;

		case 37:
			helpString += "bpfdh101.htm";
			break;

		case 38:
			helpString += "bpfdh107.htm";
			break;

		case 39:
			helpString += "bpfdh106.htm";
			break;

		case 40:
			helpString += "bpfdh108.htm";
			break;

		case 41:
			helpString += "bpfdh109.htm";
			break;

		case 42:
			helpString += "bpfdh115.htm";
			break;

		case 43:
			helpString += "bpfdh206.htm";
			break;

		case 44:
			helpString += "bpfdh207.htm";
			break;

		case 45:
			helpString += "bpfdh208.htm";
			break;

		}
		VWHelp.displayPage(helpString);
	}

	/**
	 * Creates the shared empty panel on first use and brings it to the front.
	 */
	private void displayEmptyParamPanel()
	{
		if (m_emptyParamPanel == null)
		{
			m_emptyParamPanel = new VWNoParamPanel();
			m_emptyParamPanel.init(m_authPropertyData);
			// Unlike the other panels, this one is added and shown under the same key,
			// VWResource.s_emptyStr, so the switch always succeeds; its orientation is never set.
			m_paramPanel.add(m_emptyParamPanel, VWResource.s_emptyStr);
		}
		m_paramLayout.show(m_paramPanel, VWResource.s_emptyStr);
	}
}
