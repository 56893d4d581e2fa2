/*
 * A panel that pairs a line-wrapping text area with an expression toolbar and edits the text in
 * response to toolbar events. Each event is routed by its ID to clear the text, insert the editor
 * tool's current item, insert an operator, or browse for a value to insert at the caret. Browsing
 * depends on the data type: it opens an attachment browser or a participant dialog, and the result
 * is turned into text before it is inserted. init must run after construction because it creates
 * the text area and toolbar that the other methods use, and caret movement reports the selection
 * state back to the editor tool.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWFileURLDialog;
import filenet.vw.toolkit.utils.dialog.VWUsersDialog;
import filenet.vw.toolkit.utils.event.IVWExpressionToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWExpressionToolbarActionEvent;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.uicontrols.security.IVWParticipantSelectionDialog;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersAndGroupsDialog;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;

/**
 * Text area for editing an expression, with an expression toolbar above it.
 */
class VWExpressionEditor extends JPanel implements IVWExpressionToolbarActionListener, CaretListener
{
	/**
	 * Only events whose source is this exact toolbar instance are handled.
	 */
	private VWExpressionToolbar		m_toolbar			= null;
	private JTextArea				m_editorTextArea	= null;
	private GridBagConstraints		m_gbCons			= null;
	/**
	 * Supplies the text for insert actions and receives the enable state on every caret move;
	 * insert skips a null tool, but caret updates call it directly.
	 */
	private IVWEditorTool			m_editorTool		= null;
	private String					m_expressionString	= null;
	/**
	 * Decides the browse branch: 32 browses attachments, 64 browses participants, and any other
	 * value inserts nothing.
	 */
	private int						m_type				= 1;
	private IVWPropertyData			m_propertyData		= null;
	/**
	 * Used as the owner of the dialogs it opens; participant browsing fails unless it is a Frame
	 * or Dialog, and the URL dialog casts it to Frame whenever it is not a Dialog.
	 */
	private Container				m_parent            = null;

	/**
	 * constructor
	 * 
	 * @param parent
	 *            - parent component
	 */
	public VWExpressionEditor(Container parent)
	{
		// Layout and child components are not created here; they are built in init.
		m_parent = parent;
	}

	/**
	 * initialize the expression editor
	 * 
	 * @param propertyData
	 * @param expressionString
	 * @param type
	 */
	public void init(IVWPropertyData propertyData, String expressionString, int type)
	{
		// initControls reads these fields, so they must be assigned before it runs.
		m_propertyData = propertyData;
		m_expressionString = expressionString;
		m_type = type;

		setLayout(new GridBagLayout());
		m_gbCons = new GridBagConstraints();

		initControls();
	}

	/**
	 * set editor tool
	 * 
	 * @param editorTool
	 */
	public void setEditorTool(IVWEditorTool editorTool)
	{
		m_editorTool = editorTool;
	}
	
	/**
	 * get selected text
	 * @return selected text
	 */
    public String getSelectedText()
    {
    	// Returns null when no text is selected.
    	return m_editorTextArea.getSelectedText();
    }

	/**
	 * set data type value
	 * 
	 * @param dataType
	 */
	public void setDataType(int dataType)
	{
		// Only affects later browse actions; the toolbar keeps the type it was built with in
		// initControls.
		m_type = dataType;
	}

    /**
     * get the text in text area
     * @return text in text area
     */
	public String getExpression()
	{
		return m_editorTextArea.getText();
	}
	
	/**
	 * perform expression actions
	 * 
	 * @param event
	 */
	public void expressionToolbarActionPerformed(VWExpressionToolbarActionEvent event)
	{
		Object src = event.getSource();
		// IDs map as 3 clear, 1 insert, 5 browse and 4 add operator, which carries the operator in
		// the event data; other IDs are ignored.
		if (src == m_toolbar)
		{
			int eventID = event.getID();
			switch (eventID)
			{
			case 3:
				performClearAction();
				break;
			case 1:
				performInsertAction();
				break;
			case 5:
				performBrowseAction();
				break;
			case 4:
				performAddOperatorAction(event.getData());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * @param event
	 */
	public void caretUpdate(CaretEvent event)
	{
		if (event.getSource() == m_editorTextArea)
			performCaretUpdate();
	}

	/**
	 * convert participant string into a list of participants
	 * 
	 * @param participantString
	 * @return VWParticipant[]
	 */
	protected VWParticipant[] stringToParticipantList(String participantString)
	{
		VWParticipant[] participants = null;
		// A string of two characters or fewer, such as "{}", gives null rather than an empty
		// array.
		if ((participantString != null) && (participantString.length() > 2))
		{
			Vector participantsVector = new Vector();
			int len = participantString.length();

			for (int i = 0; i < len; i++)
			{
				char c = participantString.charAt(i);

				// Braces and commas are skipped, and any other character outside quotes is
				// ignored, so for {"a","b"} only the quoted names a and b are collected.
				if (c == '{' || c == ',')
				{
					continue;
				}
				else if (c == '"')
				{
					String participant = "";
					// The scan starts after the opening quote; setting i to the closing quote
					// makes the outer loop resume past it, and a name with no closing quote is
					// dropped.
					for (int j = ++i; j < len; j++)
					{
						if ((c = participantString.charAt(j)) == '"')
						{
							VWParticipant vwparticipant = new VWParticipant(participant);
							participantsVector.add(vwparticipant);

							i = j;
							break;
						}
						else
						{
							participant += participantString.charAt(j);
						}
					}
				}
			}

			participants = new VWParticipant[participantsVector.size()];
			participantsVector.copyInto(participants);
		}
		return participants;
	}

	/**
	 * convert participant list into string
	 * 
	 * @param participants
	 * @return participant list in string format
	 */
	protected String participantListToString(VWParticipant[] participants)
	{
		// Builds the format read by stringToParticipantList, e.g. names a and b give {"a","b"},
		// while null or an empty array gives {}.
		StringBuilder participantString = new StringBuilder("{");
		if (participants != null)
		{
			int count = participants.length;
			if (count > 0)
			{
				for (int i = 0; i < count; i++)
				{
					String participant = "\"" + participants[i].getParticipantName() + "\"";

					participantString.append(participant);
					if (i != count - 1)
						participantString.append(",");
				}
			}
		}
		participantString.append("}");
		return participantString.toString();
	}

	/**
	 * initialize components
	 */
	private void initControls()
	{
		// expression text area
		m_gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
		// The text area sits in row 1, below the toolbar, and takes all the extra space in both
		// directions.
		m_gbCons.fill = GridBagConstraints.BOTH;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 1;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 1.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 2, 0, 2);

		m_editorTextArea = new JTextArea();
		m_editorTextArea.setText(m_expressionString);
		// Because the listener is added after setText, the initial text cannot trigger
		// performCaretUpdate before an editor tool is set.
		m_editorTextArea.addCaretListener(this);
		m_editorTextArea.requestDefaultFocus();
		m_editorTextArea.setLineWrap(true);
		add(new JScrollPane(m_editorTextArea), m_gbCons);

		// expression toolbar
		m_gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
		// m_gbCons is reused, so every field is set again; weighty 0 keeps the toolbar in row 0 at
		// its natural height.
		m_gbCons.fill = GridBagConstraints.HORIZONTAL;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 0.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 2, 0, 2);

		// propertyData must be non-null by this point.
		m_toolbar = new VWExpressionToolbar(3, m_type, m_propertyData.getShowParticipants());
		m_toolbar.addExpressionToolbarActionListener(this);
		add(m_toolbar, m_gbCons);
	}

	/**
	 * perform insert text action
	 */
	private void performInsertAction()
	{
		try
		{
			if (m_editorTool != null)
			{
				// insert current expression item
				String expressionItem = m_editorTool.getCurrentExpressionItem();

				// if text is selected then replace with expression text
				String selectedText = m_editorTextArea.getSelectedText();
				// With no selection the item goes in at the caret; with a selection it replaces
				// it, e.g. "a+b" with "b" selected and item "x" becomes "a+x".
				if (selectedText == null)
				{
					// insert the function at the cursor position
					int caretPos = m_editorTextArea.getCaretPosition();
					Document doc = m_editorTextArea.getDocument();
					// A bad position from insertString is caught and logged below, leaving the
					// text unchanged.
					doc.insertString(caretPos, expressionItem, null);
				}
				else
				{
					int startIndex = m_editorTextArea.getSelectionStart();
					int endIndex = m_editorTextArea.getSelectionEnd();
					m_editorTextArea.replaceRange(expressionItem, startIndex, endIndex);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * delete current text
	 */
	private void performClearAction()
	{
		m_editorTextArea.setText("");
	}

	/**
	 * insert the operator text at the cursor position
	 */
	private void performAddOperatorAction(Object eventData)
	{
		// A null operator inserts nothing, and an operator is inserted at the caret without
		// replacing any selection.
		if (eventData != null)
		{
			String operatorString = eventData.toString();
			int caretPos = m_editorTextArea.getCaretPosition();
			m_editorTextArea.insert(operatorString, caretPos);
		}
	}

	/**
	 * perform the browse action
	 */
	private void performBrowseAction()
	{
		String resultString = null;
		switch (m_type)
		{
		case 32:
			resultString = browseAttachments();
			break;
		case 64:
			resultString = browseParticipants();
			break;
		}

		// Null from a browse (a cancelled dialog, a failure or an unhandled type) leaves the text
		// unchanged.
		if (resultString != null)
		{
			int caretPos = m_editorTextArea.getCaretPosition();
			m_editorTextArea.insert(resultString, caretPos);
		}
	}

	/**
	 * browse to select attachments
	 */
	private String browseAttachments()
	{
		String attachmentString = null;
		try
		{
			IVWIDMDocument idmDoc = null;

			// show the select dialog
			IVWIDMDialog assignAttachmentDialog = null;

			// The first element becomes the select button's text and the second its mnemonic.
			String[] resources = VWStringUtils.getResourcesFromString(VWResource.s_select_withHK);

			assignAttachmentDialog = VWIDMBaseFactory.instance().getBrowseDialog(idmDoc, 95, resources[0], null);

			assignAttachmentDialog.setTitle(VWResource.s_browseForItem);
			assignAttachmentDialog.setButtonMnemonic(resources[1]);
			assignAttachmentDialog.setButtonTooltip(VWResource.s_select);

			// Result 0 takes the selected item and result 2 asks for a file URL instead; any other
			// result yields no string.
			switch (assignAttachmentDialog.showDialog(m_parent))
			{
			case 0:
				IVWIDMItem idmItem = assignAttachmentDialog.getSelectedItem();
				if (idmItem != null)
				{
					VWAttachment newAttachment = idmItem.getVWAttachment();
					attachmentString = newAttachment.toString();
				}
				break;
			case 2:
				VWFileURLDialog URLDlg = null;
				if (m_parent instanceof Dialog)
				{
					URLDlg = new VWFileURLDialog((Dialog) m_parent);
				}
				else
				{
					URLDlg = new VWFileURLDialog((Frame) m_parent);
				}

				int nURLReturnVal = URLDlg.showDialog(m_parent);

				if (nURLReturnVal == 0)
				{
					String fileName = URLDlg.getSelectedFile();
					if (fileName != null)
					{
						VWAttachment newAttachment = new VWAttachment();
						newAttachment.setType(5);// URL
						newAttachment.setId(fileName); // set URL string
						attachmentString = newAttachment.toString();
					}
				}
				break;
			default:
				break;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		// The attachment text is inserted surrounded by double quotes, e.g. abc becomes "abc".
		if (attachmentString != null)
		{
			attachmentString = "\"" + attachmentString + "\"";
		}

		return attachmentString;
	}

	/**
	 * browse for participants
	 */
	private String browseParticipants()
	{
		String participantString = null;
		try
		{
			if (m_propertyData != null)
			{
				IVWParticipantSelectionDialog usersDialog = null;
				VWSession vwSession = m_propertyData.getVWSession();

				// The dialog class depends on the owner type and on the session's security
				// database type (1 gives the filtered dialog); any other owner throws, and the
				// catch below returns null.
				if (m_parent instanceof Frame)
				{
					if (vwSession.getSecurityDatabaseType() == 1)
					{
						usersDialog = new VWFilteredUsersAndGroupsDialog((Frame) m_parent, vwSession);
					}
					else
					{
						usersDialog = new VWUsersDialog((Frame) m_parent, vwSession);
					}
				}
				else if (m_parent instanceof Dialog)
				{
					if (m_propertyData.getVWSession().getSecurityDatabaseType() == 1)
					{
						usersDialog = new VWFilteredUsersAndGroupsDialog((Dialog) m_parent, vwSession);
					}
					else
					{
						usersDialog = new VWUsersDialog((Dialog) m_parent, vwSession);
					}
				}
				else
				{
					throw new Exception();
				}

				// participantString is still null here, so this passes null and the dialog starts
				// from whatever items the session info gives for no participants.
				VWParticipant[] oldParticipants = stringToParticipantList(participantString);
				VWParticipantItem[] participantItems = m_propertyData.getSessionInfo().getFullParticipantItems(
						oldParticipants, true);

				usersDialog.init(participantItems, (String) null);
				usersDialog.setVisible(true);

				// Status 1 means the selection was accepted; a null selection becomes an empty
				// array and yields {}.
				if (usersDialog.getStatus() == 1)
				{
					VWParticipantItem[] participants = usersDialog.getParticipants();
					if (participants == null)
						participants = new VWParticipantItem[0];

					VWParticipant[] newParticipants = m_propertyData.getSessionInfo()
							.getParticipantsFromParticipantItems(participants, false);
					participantString = participantListToString(newParticipants);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return participantString;
	}

	/**
	 * perform the caret update
	 */
	private void performCaretUpdate()
	{
		String selectedText = m_editorTextArea.getSelectedText();
		boolean isEnable = (selectedText != null);
		// Controls tied to a selection are enabled only while text is selected, so the editor tool
		// must be set before the caret first moves.
		m_editorTool.setEnableControls(isEnable);
	}
}
