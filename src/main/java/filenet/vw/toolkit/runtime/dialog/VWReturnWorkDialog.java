package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.runtime.table.VWParticipantCellRenderer;
import filenet.vw.toolkit.runtime.table.VWStepNParticipantRenderer;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * This dialog allows the user to return work (one or more) to the source
 * queue(s).
 */
final public class VWReturnWorkDialog
extends VWModalDialog
implements IVWPropertyChangeListener, MouseListener, ItemListener, ActionListener
{

	// =================================================================================
	// Instance Variables
	// =================================================================================

	//
	// Data Model
	//
	VWTrkDataModel m_trackerDataModel = null;
	VWStepNParticipantRenderer m_stepAndParticipantRenderer = new VWStepNParticipantRenderer();

	private Vector m_activeSteps = null; // don't own this
	private Object m_selected = null; // don't own this
	private VWTrkStepOccurrence m_occurrence = null; // don't own this

	private Vector m_participants = new Vector(); // don't own any of the elements
	private String m_queueName = null; // step's queue name

	private JLabel m_stepLabel = null;
	private JComboBox m_stepCombo = null;
	private DefaultComboBoxModel m_stepModel = null;

	private JLabel m_workQueueLabel = null;
	private JLabel m_queueNameUI = null; /* work queue editor */

	private JLabel m_workLabel = null;
	private VWTable m_workTable = null;

	private VWParticipantCellRenderer m_participantCellRenderer = new VWParticipantCellRenderer();

	private static int PARTICIPANT_COL = 0;
	private static int RETURN_TO_COL = 1;
	private AbstractTableModel m_workModel = new AbstractTableModel()
	{
		String m_columnHeader[] = { VWResource.s_participant, VWResource.s_returnTo };

		public int getRowCount()		{ return m_participants.size(); }
		public int getColumnCount()		{ return 2; }
		public String getColumnName( int col) { return m_columnHeader[col]; }
		public boolean isCellEditable(int row, int col) { return false; }

		public Object getValueAt(int row, int col)
		{
			// Out-of-range indices yield null instead of throwing.
			if (col >= getColumnCount())
				return null;
			if (row >= getRowCount())
				return null;

			// get the TrackerParticipant
			Object obj = null;
			VWTrkParticipant trkParticipant = (VWTrkParticipant)m_participants.elementAt(row);
			// Column 0 returns the participant object itself for m_participantCellRenderer; column
			// 1 returns its return-to source name.
			if (col == PARTICIPANT_COL)
				obj = trkParticipant;
			else if (col == RETURN_TO_COL)
				obj = trkParticipant.getReturnToSourceName();
			return obj;

		}
	};

	private JRadioButton m_appendRadio = null; // append comments
	private JRadioButton m_replaceRadio = null; // replace comments

	private JLabel m_commentsLabel = null;
	private JTextArea m_commentsUI = null; // existing comments
	private JTextArea m_newCommentsUI = null; // new comments
	private String m_comments = ""; // existing comments of the selected participant(s)

	private JButton m_okButton = null;
	private JButton m_applyButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;

	/**
	 * Stays true unless OK is pressed, so any other way of closing reports the dialog as canceled.
	 */
	private boolean m_bCanceled = true;
	private boolean m_bInitializing = false;

	/**
	 * Replaced on every return attempt; released in removeReferences.
	 */
	private VWLockWork m_lockWork = null;

	// =================================================================================
	// Member Functions
	// =================================================================================

	public VWReturnWorkDialog(Frame parent, VWTrkDataModel trackerDataModel)
	throws Exception
	{
		super(parent);

		m_trackerDataModel = trackerDataModel;

		// The model is stored before this check, but construction fails here, so a dialog without
		// a data model is never built.
		if (trackerDataModel == null)
			throw new Exception(VWResource.s_nullTrackerDataModel.toString(VWResource.s_returnWorkDialogTitle));

		// initialize the data before laying out the components
		initData();

		setupLayout();
		updateControls();

		m_trackerDataModel.getPropertyChangeNotifier().addPropertyChangeListener(this);

		// select the steps specified by the DataModel

		Vector selectedSteps = trackerDataModel.getSelectedSteps();

		if ((selectedSteps != null) && (selectedSteps.size() > 0)){
			if((m_activeSteps != null)&&(m_activeSteps.size() > 0)){
				for(int i=0; i<selectedSteps.size(); i++){
					Object obj = selectedSteps.elementAt(i);
					if(obj != null){
						// is this step part of the combo box list?
						if(m_stepModel.getIndexOf(obj) >= 0){
							// Setting the item fires itemStateChanged, which is no longer
							// suppressed here, so the step is loaded through performStepSelected.
							// The identity check avoids a redundant reselect, and only the first
							// selected step found in the combo is used.
							Object selected = m_stepModel.getSelectedItem();
							if(selected != obj)
								m_stepModel.setSelectedItem(obj);
							break;
						}
					}
				}
			}
		}

	} // VWReturnWorkDialog

	// initData
	//
	/**
	 * Initialize the set of steps of those that are active and have at least one occurrence.
	 * Any step that has more than one occurrence will be expanded to display its
	 * occurrences; otherwise, don't expand.
	 */
	protected void initData()
	{
		// While this flag is set, itemStateChanged ignores the events the combo fires as its model
		// is emptied, refilled and reselected. Without it a reload would run performStepSelected
		// on half-built data.
		m_bInitializing = true;

		Object selected = null;

		// get all the active steps of this process

		m_activeSteps = m_trackerDataModel.getActiveSteps();

		// remove _all_ the elements of the combo box

		if (m_stepModel == null)
			m_stepModel = new DefaultComboBoxModel();
		else
			m_stepModel.removeAllElements();

		// With no active steps the combo is left empty and no item is selected.
		if ( (m_activeSteps != null) && (m_activeSteps.size() > 0) ) {

			for (int i = 0; i < m_activeSteps.size(); i++) {

				int j = 0;

				Object obj;

				VWTrkStep step = (VWTrkStep)m_activeSteps.elementAt(i);

				if (step == null)
					continue;

				// get the list of active occurrences of this step

				Vector occurrences = step.getActiveOccurrences();

				if ( (occurrences != null) && (occurrences.size() > 0) ) {

					// A step with exactly one active occurrence is listed as the step itself; a
					// step with several is replaced by one entry per occurrence, so the combo
					// holds a mix of VWTrkStep and VWTrkStepOccurrence.
					if (occurrences.size() == 1) {
						// step
						m_stepModel.addElement(step);
						// Clearing m_selected once the previous choice is found again lets
						// initStep below reload it, since initStep returns early when handed the
						// object already in m_selected. This keeps the user's step across a reload
						// while still rebuilding its participant list.
						if ( (m_selected != null) && (m_selected == step) ) {
							selected = m_selected;
							m_selected = null;
						}
					}
					else {
						// occurrences
						for (j = 0; j < occurrences.size(); j++) {

							obj = occurrences.elementAt(j);
							// Entries that are not occurrences are skipped and never listed.
							if ( (obj == null) || !(obj instanceof VWTrkStepOccurrence) )
								continue;

							m_stepModel.addElement(obj);
							if ( (m_selected != null) && (m_selected == obj) ) {
								selected = m_selected;
								m_selected = null;
							}

						} // for
					}

				}

			} // for

			// If the previous choice is gone, or nothing was chosen, fall back to the first entry;
			// an empty model leaves selected null.
			if ( (selected == null) && (m_stepModel.getSize() > 0) ) {
				selected = m_stepModel.getElementAt(0);
			}

			m_stepModel.setSelectedItem(selected);

		}
		else
			selected = null;

		// A null argument clears the occurrence and empties the participant table.
		initStep(selected);

		m_bInitializing = false;

	} // initData

	// initParticipants
	//
	/**
	 * Initialize the list of participants who can return work back to the source queue.
	 */
	private void initParticipants()
	{
		Vector participants = null;
		if (m_occurrence != null)
			participants = m_occurrence.getActiveParticipants();

		if (m_participants != null)
			m_participants.removeAllElements();
		else
			m_participants = new Vector();
		m_queueName = null;

		if ( (participants != null) && (participants.size() > 0) ) {

			for(int i = 0; i < participants.size(); i++) {

				Object obj = participants.elementAt(i);
				if (obj instanceof VWTrkParticipant) {

					VWTrkParticipant participant = (VWTrkParticipant)obj;

					// The queue name is taken from the first participant seen, even one that is
					// later filtered out.
					if (m_queueName == null)
						m_queueName = participant.getQueueName();

					// if participant can return work to the source queue and not locked by another,
					// then add it to the list; also add it in alphabetical order and preserve the
					// order (as they get added to the list)

					if ( (participant.getCanReturnToSource()) && (!participant.isLockedByOther()) ) {

						int loc = m_participants.size();
						VWParticipant vwParticipant = participant.getParticipant();

						for(int j = 0; j < m_participants.size(); j++) {

							VWTrkParticipant p = (VWTrkParticipant)m_participants.elementAt(j);
							VWParticipant tempParticipant = p.getParticipant();

							// Insertion sort by case-insensitive name: the newcomer goes before
							// the first entry whose name is equal or greater. With list [alice,
							// carol], "Bob" stops at carol (index 1), giving [alice, Bob, carol].
							// On equal names the newcomer lands before the earlier one.
							if (VWStringUtils.compareIgnoreCase(vwParticipant.getParticipantName(), tempParticipant.getParticipantName()) <= 0) {
								loc = j;
								break;
							}

						} // for

						if (loc >= m_participants.size())
							m_participants.addElement(participant);
						else
							m_participants.insertElementAt(participant, loc);

					}

				}

			} // for

		}

		m_workModel.fireTableDataChanged();

	} // initParticipants

	// setupLayout
	//
	protected void setupLayout()
	{
		Container contentPane = getContentPane();

		setResizable(true);

		// Get the dialog size from the resources; if not there,
		// use our default size

		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_returnWorkDialogDim);
		// Falls back to 450 x 450 when the resource size cannot be parsed.
		if (dim == null)
			dim = new Dimension(450, 450);
		setSize(dim.width, dim.height);
		setVisible(false);

		setTitle(VWResource.s_returnWorkDialogTitle);

		m_stepLabel = new JLabel(VWResource.s_label.toString(VWResource.s_step));

		// Guards against setupLayout running before initData has created the model.
		if (m_stepModel == null) {
			m_stepModel = new DefaultComboBoxModel();
		}

		m_stepCombo = new JComboBox(m_stepModel);
		m_stepCombo.setRenderer(m_stepAndParticipantRenderer);

		m_workQueueLabel = new JLabel(VWResource.s_label.toString(VWResource.s_queue));
		// Queue Name (do not initialize) - leave displaying blanks
		m_queueNameUI = new JLabel("", JLabel.LEFT);

		m_workLabel = new JLabel(VWResource.s_label.toString(VWResource.s_work));
		m_workTable = new VWTable(m_workModel);
		TableColumn column = m_workTable.getColumnModel().getColumn(PARTICIPANT_COL);
		column.setCellRenderer(m_participantCellRenderer);

		m_workTable.setRowSelectionAllowed(true);
		m_workTable.setColumnSelectionAllowed(false);

		m_okButton = new JButton(VWResource.s_ok);
		m_applyButton = new JButton(VWResource.s_apply);
		m_cancelButton = new JButton(VWResource.s_cancel);
		m_helpButton = new JButton(VWResource.s_help);

		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		/*
		 *  Step:  ___________________
		 */

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(4, 4, 4, 4);
		mainPanel.add(m_stepLabel, c);

		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;

		c.fill = GridBagConstraints.BOTH;
		mainPanel.add(m_stepCombo, c);

		/*
		 *  Queue:  ___________________
		 */
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		mainPanel.add(m_workQueueLabel, c);

		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		mainPanel.add(m_queueNameUI, c);

		/*
		 *	 Work:
		 */
		c.gridx = 0;
		c.gridy++;

		c.gridwidth = 1;
		c.weightx = 0.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.NONE;
		mainPanel.add(m_workLabel, c);

		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		// The work table and the comments panel share extra vertical space 2:3 (weights 2.0 and
		// 3.0).
		c.weighty = 2.0;
		mainPanel.add(new JScrollPane(m_workTable), c);

		/*
		 *  Current and New Comments:
		 */
		JPanel commentsPanel = new JPanel();
		setupCommentsPanel(commentsPanel);

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 3.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(6, 0, 0, 0);
		mainPanel.add(commentsPanel, c);

		/*
		 *  Button Panel:
		 */
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(m_okButton);
		buttonPanel.add(m_applyButton);
		buttonPanel.add(m_cancelButton);
		buttonPanel.add(m_helpButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 10, 0));

		//
		//	Layout the dialog with main panel and button panel
		//
		contentPane.setLayout(new BorderLayout(6, 6));
		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.PAGE_END);

		/* Add listeners here */
		m_stepCombo.addItemListener(this);
		m_okButton.addActionListener(this);
		m_applyButton.addActionListener(this);
		m_cancelButton.addActionListener(this);
		m_helpButton.addActionListener(this);

		m_workTable.addMouseListener(this);

		// No row is selected yet, so this leaves the comments area empty and disabled.
		updateComments();

	} // setupLayout

	// itemStateChanged
	//
	/**
	 * Event handler for item state change events.
	 * @param e
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource().equals(m_stepCombo)) {

			// Events raised by initData's own model updates are not user selections.
			if (m_bInitializing)
				return;

			/* If a selection has been made, then process it. */
			if (e.getStateChange() == ItemEvent.SELECTED)
				performStepSelected();
		}

	} // itemStateChanged

	// actionPerformed
	//
	/**
	 * Event handler for action events.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(m_okButton)) {
			//
			// OK: Done with the UI.  But the work is returned only if its' participant is
			// selected before this button is pressed.
			//
			m_bCanceled = false;
			// The dialog closes after this even when the confirmation is declined or a return
			// fails; isCanceled then still reports false.
			performReturnWork();

			setVisible(false);

			// Stop listening once closed so a hidden dialog no longer reloads on model changes.
			// Apply keeps the dialog open and the listener attached.
			if (m_trackerDataModel != null)
				m_trackerDataModel.getPropertyChangeNotifier().removePropertyChangeListener(this);
		}
		else if (e.getSource().equals(m_applyButton)) {
			performReturnWork();
		}
		else if (e.getSource().equals(m_cancelButton)) {
			//
			// Cancel: Done with the UI. No further processing.
			//
			m_bCanceled = true;
			setVisible(false);

			if (m_trackerDataModel != null)
				m_trackerDataModel.getPropertyChangeNotifier().removePropertyChangeListener(this);
		}
		else if (e.getSource().equals(m_helpButton)) {
			VWHelp.displayPage(VWHelp.Help_Process_Tracker + "bpfpt035.htm"); //$NON-NLS-1$
		}

	} // actionPerformed

	// setupCommentsPanel
	//
	/**
	 * setup the text area where the current comments are displayed and the radio
	 * button panel where the user can select the appropriate button to append or
	 * replace comments.
	 */
	private void setupCommentsPanel(JPanel panel)
	{

		m_commentsUI = new JTextArea();
		m_commentsUI.setLineWrap(true);
		m_commentsUI.setWrapStyleWord(false);
		m_commentsUI.setEditable(false);

		m_newCommentsUI = new JTextArea();
		m_newCommentsUI.setLineWrap(true);
		m_newCommentsUI.setWrapStyleWord(false);

		ButtonGroup grp = new ButtonGroup();
		m_appendRadio = new JRadioButton(VWResource.s_append);
		m_replaceRadio = new JRadioButton(VWResource.s_replace);
		grp.add(m_appendRadio);
		grp.add(m_replaceRadio);

		// default is append
		m_appendRadio.setSelected(true);

		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), VWResource.s_label.toString(VWResource.s_comments)));

		/*
		 *  RadioButton panel:
		 */
		c.gridx = 0;
		// The constraints start with gridy at GridBagConstraints.RELATIVE (-1), so this first
		// increment places the radio buttons in row 0.
		c.gridy++;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.insets = new Insets(0, 6, 0, 0);
		panel.add(m_appendRadio, c);

		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 0, 0, 0);
		c.anchor = GridBagConstraints.CENTER;
		panel.add(m_replaceRadio, c);

		/*
		 * Current Comments:
		 */
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.NONE;
		panel.add(new JLabel(VWResource.s_currentComments), c);

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		panel.add(new JScrollPane(m_commentsUI), c);

		/*
		 * New Comments:
		 */
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		panel.add(new JLabel(VWResource.s_enterComments), c);

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		panel.add(new JScrollPane(m_newCommentsUI), c);

	}

	// addNotify
	//
	/**
	 * Set all the labels etc. to bold font.
	 */
	public void addNotify()
	{
		super.addNotify();

		Font boldFont = null;
		Font font = null;

		// make the title etc in bold
		font = getFont();
		// getFont may return null; the labels then keep their default font.
		if (font != null)
			boldFont = new Font(font.getName(), Font.BOLD, font.getSize());

		if (boldFont != null)
		{
			m_stepLabel.setFont(boldFont);
			m_workQueueLabel.setFont(boldFont);
			m_workLabel.setFont(boldFont);
		}

	} // addNotify

	// updateControls
	//
	/**
	 * Update the enabled state of the controls based on the current state
	 * of this step.
	 */
	private void updateControls()
	{
		// if there no step selected, then certain UI objects will be disabled;
		// these are: work queue prompt, queue name editor, work prompt, work table

		if (m_selected != null) {

			// A step whose participant list yielded no queue name shows a blank queue.
			if (m_queueName != null)
				m_queueNameUI.setText(m_queueName);
			else
				m_queueNameUI.setText("");  //$NON-NLS-1$
		}
		else {

			m_workQueueLabel.setEnabled(false);
			m_queueNameUI.setEnabled(false);

			m_workLabel.setEnabled(false);
			m_workTable.setEnabled(false);
		}

		setButtonState();

	} // updateControls

	// isCanceled
	//
	/**
	 * Is the dialog canceled?
	 * @return  true if user clicked cancel; otherwise false
	 */
	public boolean isCanceled()
	{
		return m_bCanceled;

	} // isCanceled

	// performStepSelected
	//
	/**
	 * The user has selected a step (occurrence) from the combo box.  Update the
	 * appropriate UI objects and control states accordingly.
	 */
	private void performStepSelected()
	{
		Object obj = m_stepCombo.getSelectedItem();
		// Nothing is reloaded when the same item is selected again.
		if (obj != m_selected) {
			initStep(obj);
			updateControls();
		}

	} // performStepSelected

	// updateComments
	//
	/**
	 * The user has selected one or more items from the participant table.  If there
	 * are more than one row selections, then indicate so in the UI; otherwise obtain
	 * the current comments of this participant and display it as a multi-line text.
	 */
	private void updateComments()
	{
		m_comments = "";  //$NON-NLS-1$

		VWTrkParticipant participant = null;
		// One selected row shows that participant's comments, with a read failure shown as empty.
		// Several rows show a placeholder text, and no selection disables the area.
		int[] selection = m_workTable.getSelectedRows();
		if (selection != null && selection.length > 0) {

			if(selection.length == 1){
				Object obj = m_participants.elementAt(selection[0]);
				if((obj != null) && (obj instanceof VWTrkParticipant)){
					participant = (VWTrkParticipant)obj;
				}

				m_commentsUI.setEnabled(true);
				try{
					m_comments = participant.getComments();
				} catch(VWException e){
					m_comments = "";  //$NON-NLS-1$
				}
			} else {
				m_comments = VWResource.s_variousComments;
			}

		} else {
			m_commentsUI.setEnabled(false);
		}

		m_commentsUI.setText(m_comments);

	} // updateComments

	// setButtonState
	//
	private void setButtonState()
	{
		boolean bEnable = false;

		// OK and Apply need at least one participant row selected, since both return the selected
		// rows.
		int[] selection = m_workTable.getSelectedRows();
		if ((selection != null) && (selection.length > 0))
			bEnable = true;

		m_applyButton.setEnabled(bEnable);
		m_okButton.setEnabled(bEnable);

	} // setButtonState

	// confirmReturnWork
	//
	private boolean confirmReturnWork()
	{
		// ask for confirmation
		int option = JOptionPane.showConfirmDialog(
			this,
			VWResource.s_areYouSureReturnWork,
			VWResource.s_returnWorkDialogTitle,
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);

		return (option == JOptionPane.YES_OPTION);

	} // confirmReturnWork

	// performReturnWork
	//
	/**
	 * Return all the selected work back to its source queue.  Display error messages if
	 * returning may fail for any work or if failed.
	 */
	private void performReturnWork()
	{
		// Nothing is locked or changed unless the user confirms.
		if (!confirmReturnWork())
			return;

		boolean bAnyFailed = false;
		boolean bAnySucceeded = false;
		VWTrkParticipant participant = null;
		Cursor currentCursor = null;
		String newComments = m_newCommentsUI.getText();
		String comments = null;
		boolean bAppendComments = m_appendRadio.isSelected();
		int selectedIndices[] = null;
		boolean bLocked = false;
		selectedIndices = m_workTable.getSelectedRows();
		if(selectedIndices != null){

			Object[] selectedParticipants = new Object[selectedIndices.length];

			currentCursor = getCursor();
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// collect the selected participants
			for( int i = 0; i< selectedIndices.length; i++){
				// Participants are captured before locking, because row indices no longer match
				// once the data is reloaded.
				selectedParticipants[i]=m_workModel.getValueAt(selectedIndices[i], PARTICIPANT_COL);
			}
			// then lock the selected items
			try {
				// Locking is all-or-nothing: work is returned only if every selected participant
				// could be locked. On an exception m_lockWork stays null, bLocked stays false and
				// the lock-failure message below is shown as well.
				m_lockWork = new VWLockWork(this,m_trackerDataModel,selectedParticipants);
				bLocked = m_lockWork.isSuccess();
			} catch (Exception ix) {
				VWDebug.logException(ix);
				JOptionPane.showMessageDialog(this, ix.getLocalizedMessage(), VWResource.s_returnWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
				m_lockWork = null; // mark this object as failed.
			}
			if(bLocked){
				// Lock was successful for all selected items
				for( int i = 0; i< selectedParticipants.length; i++){
					participant = (VWTrkParticipant)selectedParticipants[i];

					// Append mode reads each participant's own comments and joins with a newline
					// only when both parts are non-empty. "A" plus "B" gives "A\nB", "" plus "B"
					// gives "B", and empty new text leaves the existing comments unchanged.
					if (bAppendComments) {

						try {
							comments = participant.getComments();
						}
						catch (VWException ex) {
							// ignored; existing comments are left as they are
						}
						if (comments == null)
							comments = "";  //$NON-NLS-1$

						// append new comments to the existing comments

						if ( (newComments != null) && (newComments.length() > 0) ) {
							if (comments.length() > 0)
								comments += "\n"; //$NON-NLS-1$
							comments += newComments;
						}
					}
					else {
						// use the new comments as is 
						if (newComments != null)
							comments = newComments;
						else
							comments = null;
					}

					// Each participant is returned on its own; a failure is reported and the loop
					// goes on with the rest.
					try {
						// do return work to the source queue
						participant.doReturnToSource(comments);
						bAnySucceeded = true;
					}
					catch (VWException ex) {

						VWDebug.logException( ex );
						JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), VWResource.s_returnWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
						bAnyFailed = true;
					}

				} // for
			} else {
				// dismiss lock work
				if(m_lockWork != null)
					m_lockWork.unlock();

				JOptionPane.showMessageDialog(getParent(), VWResource.s_someCantBeLocked, VWResource.s_returnWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
			}

			setCursor(currentCursor);
		}

		// A refresh happens only if at least one return succeeded. If the selected step or
		// occurrence is altered, the user first chooses whether it is saved; an occurrence
		// refreshes its parent step.
		if (bAnySucceeded) {

			boolean bSave = true;
			boolean bAltered = false;

			// show warning if this step is 'altered' before refreshing
			if (m_selected instanceof VWTrkStep)
				bAltered = ((VWTrkStep)m_selected).isAltered();
			else if (m_selected instanceof VWTrkStepOccurrence)
				bAltered = ((VWTrkStepOccurrence)m_selected).isAltered();

			if (bAltered) {
				VWConfirmRefreshDialog confirmRefreshDialog = new VWConfirmRefreshDialog(this, false);
				confirmRefreshDialog.setVisible(true);
				bSave = confirmRefreshDialog.isYes();
			}

			currentCursor = getCursor();
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			Vector steps = new Vector();

			if (m_selected instanceof VWTrkStep)
				steps.addElement(m_selected);
			else if (m_selected instanceof VWTrkStepOccurrence)
				steps.addElement(((VWTrkStepOccurrence)m_selected).getStep());

			m_trackerDataModel.refresh(steps, bSave);

			setCursor(currentCursor);
		}

		// Distinguish partial failure from total failure for the summary message.
		if (bAnyFailed) {
			if (bAnySucceeded) {
				JOptionPane.showMessageDialog(getParent(), VWResource.s_someFailedToReturn, VWResource.s_returnWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
			}
			else {
				JOptionPane.showMessageDialog(getParent(), VWResource.s_failedToReturn, VWResource.s_returnWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
			}
		}

	} // performReturnWork

	// initStep
	//
	/**
	 * Initialize this step if changed.
	 * @param obj - step or occurrence to be selected.
	 */
	private void initStep(Object obj)
	{
		// Reselecting the same non-null object does nothing; null is always processed.
		if ((m_selected != null) && (m_selected == obj))
			return;

		m_selected = obj;

		if (obj instanceof VWTrkStep) {
			// A step entry comes from a step with a single active occurrence, so its first
			// occurrence is the one used.
			Vector occurrences = ((VWTrkStep)obj).getActiveOccurrences();
			if ( (occurrences != null) && (occurrences.size() > 0) )
				m_occurrence = (VWTrkStepOccurrence)occurrences.elementAt(0);
			else
				m_occurrence = null;
		}
		else if (obj instanceof VWTrkStepOccurrence)
			m_occurrence = (VWTrkStepOccurrence)obj;
		else
			m_occurrence = null;

		initParticipants();

	} // initStep

	// propertyChange
	//
	/**
	 * Reloads the dialog data when the tracker data model reports a matching property change.
	 * @param event - the event describing the property change
	 */
	public void propertyChange(VWPropertyChangeEvent event)
	{
		if(event.getSource() instanceof IVWPropertyChangeSource){

			// Only event IDs 704 and 705 trigger a reload; all other events are ignored.
			switch(event.getID()){
				// data model change events
				case 704:
				case 705: {
						Cursor currentCursor = null;
						currentCursor = getCursor();
						setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						// Rebuilds the combo while keeping the current step when it is still
						// active, then refreshes the controls for it.
						initData();
						updateControls();
						setCursor(currentCursor);
						break;
					}
				default:
					break;
			}

		}

	} // propertyChange

	// mouseClicked
	//
	// mouseExited
	//
	// mouseEntered
	//
	// mousePressed
	//
	// mouseReleased
	//
	public void mouseClicked(MouseEvent evt)
	{
		// Button state and comments follow the table selection, so both are refreshed after a
		// click and after a mouse release.
		updateControls();
		updateComments();
	}

	public void mouseReleased(MouseEvent event)
	{
		updateControls();
		updateComments();
	}

	public void mouseEntered(MouseEvent event)
	{
	}

	public void mouseExited(MouseEvent event)
	{
	}

	public void mousePressed(MouseEvent event)
	{
	}

	// isCanReturnWork
	//
	/**
	 * Can return work to source queue for this step?
	 * @return  true if this step can return work to source queue; otherwise false
	 */
	public boolean isCanReturnWork()
	{
		// True only when the current step has at least one participant that can return work and is
		// not locked by another.
		return ((m_participants != null) && (m_participants.size() > 0));

	} // isCanReturnwork

	// removeReferences
	//
	/**
	 * remove all object references
	 */
	public void removeReferences()
	{
		super.removeReferences();

		// Listeners are removed before references are dropped so the model and controls no longer
		// call back into this dialog.
		if (m_trackerDataModel != null) {
			m_trackerDataModel.getPropertyChangeNotifier().removePropertyChangeListener(this);
			m_trackerDataModel = null;
		}
		m_stepAndParticipantRenderer = null;

		m_activeSteps = null;
		m_selected = null;
		m_occurrence = null;

		if (m_participants != null) {
			m_participants.removeAllElements();
			m_participants = null;
		}

		m_queueName = null;

		m_stepLabel = null;
		if (m_stepCombo != null) {
			m_stepCombo.removeItemListener(this);
			m_stepCombo = null;
		}
		m_stepModel = null;

		m_workQueueLabel = null;
		m_queueNameUI = null;

		m_workLabel = null;
		if (m_workTable != null) {
			m_workTable.removeMouseListener(this);
			m_workTable.removeReferences();
			m_workTable = null;
		}
		m_participantCellRenderer = null;
		m_workModel = null;

		m_appendRadio = null;
		m_replaceRadio = null;
		m_commentsLabel = null;
		m_commentsUI = null;
		m_newCommentsUI = null;
		m_comments = null;

		if (m_okButton != null) {
			m_okButton.removeActionListener(this);
			m_okButton = null;
		}
		if (m_applyButton != null) {
			m_applyButton.removeActionListener(this);
			m_applyButton = null;
		}
		if (m_helpButton != null) {
			m_helpButton.removeActionListener(this);
			m_helpButton = null;
		}
		if (m_cancelButton != null) {
			m_cancelButton.removeActionListener(this);
			m_cancelButton = null;
		}
		if (m_lockWork != null) {
			m_lockWork.removeReferences();
			m_lockWork = null;
		}


		removeAll();

	} // removeReferences

} // class VWReturnWorkDialog
