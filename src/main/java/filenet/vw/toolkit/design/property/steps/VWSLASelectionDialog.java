/*
 * Modal dialog that gathers four expressions (a start time, an SLA name, an SLA index and an
 * optional work schedule) and builds the text of an F_calculateDeadline or F_calculateReminder
 * call from them. The constructor lays out the controls, then fills the three editable, sorted
 * combo boxes from the session's region SLA list, the author's field definitions and the region
 * work schedule list. Each dots button opens an expression builder seeded with its combo's current
 * text and writes the accepted result back into that combo. OK runs isOkayToComplete, which copies
 * the control text into the m_*Expr fields and, when the required ones are filled, sets exit
 * status 0 and hides the dialog. The two getters read only those copied fields, and
 * releaseReferences detaches the listeners and clears the state.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWSLADefinition;
import filenet.vw.api.VWSLAList;
import filenet.vw.api.VWWorkScheduleDefinition;
import filenet.vw.api.VWWorkScheduleList;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.table.VWSortedComboBoxModel;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionBuilderDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The dialog is its own ActionListener, so each button registers this instance and actionPerformed
 * tells the buttons apart by comparing the event source with the button fields.
 */
public class VWSLASelectionDialog extends VWModalDialog implements ActionListener
{
	protected static final long serialVersionUID = 1L;
	// View Properties.
	private VWAuthPropertyData		m_authPropertyData	= null;
	// Controls.
	private VWExpressionTextField	m_startTimeTextField=null;
	/**
	 * The three combos are editable, so the user may type any expression; the quoted names and
	 * field names loaded at startup are only suggestions.
	 */
	private JComboBox				m_slaNameComboBox	= null;
	private JButton					m_slaNameExprButton	= null;
	private JComboBox				m_slaIndexComboBox	= null;
	private JButton					m_slaIndexExprButton= null;
	private JComboBox				m_workScheduleComboBox = null;
	private JButton					m_workScheduleExprButton= null;
	private JButton					m_okButton			= null;
	private JButton					m_cancelButton		= null;
	private JButton					m_helpButton		= null;
	// Attributes.
	private String					m_startTimeExpr = null;
	/**
	 * These four fields hold the text copied from the controls by isOkayToComplete; they stay null
	 * until OK is pressed, and the getters paste them, trimmed, in as call arguments.
	 */
	private String					m_slaNameExpr	= null;
	private String					m_slaIndexExpr	= null;
	private String					m_workScheduleExpr = null;

	public VWSLASelectionDialog(VWAuthPropertyData authPropertyData)
	{
		// The owner frame comes from the designer core data, so authPropertyData must be non-null
		// here or construction fails before any field is set.
		super(authPropertyData.getDesignerCoreData().getParentFrame());
		// Save incoming args.
		m_authPropertyData = authPropertyData;
		// Layout the UI.
		layoutControls();
		// Initialize controls.
		initializeSLANameComboBox();
		// The combo initializers must run after layoutControls, because each one reads the model
		// of a combo that getMainPanel creates; before that the combo is null, and the exception
		// would only be logged, leaving the list empty.
		initializeSLAIndexComboBox();
		initializeWorkScheduleComboBox();
		// Initialize state.
		m_nExitStatus = 1;
	} // end of contructor.

	/*
	 * Returns deadline expression.
	 */
	public String getDeadlineExpression()
	{
		// Only valid after a successful OK, since the start, name and index fields are null until
		// then. Example: start "systemtime()", name "\"Gold\"", index "Priority" and a blank
		// schedule give F_calculateDeadline(systemtime(), "Gold", Priority).
		StringBuilder buffer = new StringBuilder("F_calculateDeadline(");
		buffer.append(m_startTimeExpr.trim() + ", ");
		buffer.append(m_slaNameExpr.trim() + ", ");
		buffer.append(m_slaIndexExpr.trim());

		// The work schedule is optional: when it is null or blank, the call ends after three
		// arguments; otherwise ", " plus the trimmed schedule becomes a fourth argument.
		if((m_workScheduleExpr != null) && (m_workScheduleExpr.trim().length() > 0))
		{
			buffer.append(", " + m_workScheduleExpr.trim());
		}
		buffer.append(")");

		return buffer.toString();
	} // end of getDeadlineExpression method.

	/*
	 * Returns reminder expression.
	 */
	public String getReminderExpression()
	{
		// Builds the same argument list as getDeadlineExpression and differs only in the function
		// name, so a change to the arguments must be made in both methods.
		StringBuilder buffer = new StringBuilder("F_calculateReminder(");
		buffer.append(m_startTimeExpr.trim() + ", ");
		buffer.append(m_slaNameExpr.trim() + ", ");
		buffer.append(m_slaIndexExpr.trim());

		if((m_workScheduleExpr != null) && (m_workScheduleExpr.trim().length() > 0))
		{
			buffer.append(", " + m_workScheduleExpr.trim());
		}
		buffer.append(")");

		return buffer.toString();
	} // end of getReminderExpression method.

	/*
	 * Releases all resources used by this instance.
	 */
	public void releaseReferences()
	{
		// UI properties.
		m_startTimeTextField=null;
		// Each combo is emptied before its reference is dropped, and each null check lets this
		// method run again without failing.
		if(m_slaNameComboBox != null)
		{
			m_slaNameComboBox.removeAllItems();
			m_slaNameComboBox = null;
		}
		if(m_slaNameExprButton != null)
		{
			// Removing the listener drops the button's reference back to this dialog before the
			// field is cleared.
			m_slaNameExprButton.removeActionListener(this);
			m_slaNameExprButton = null;
		}
		if(m_slaIndexComboBox != null)
		{
			m_slaIndexComboBox.removeAllItems();
			m_slaIndexComboBox = null;
		}
		if(m_slaIndexExprButton != null)
		{
			m_slaIndexExprButton.removeActionListener(this);
			m_slaIndexExprButton = null;
		}
		if(m_workScheduleComboBox != null)
		{
			m_workScheduleComboBox.removeAllItems();
			m_workScheduleComboBox = null;
		}
		if(m_workScheduleExprButton != null)
		{
			m_workScheduleExprButton.removeActionListener(this);
			m_workScheduleExprButton = null;
		}
		if(m_okButton != null)
		{
			m_okButton.removeActionListener(this);
			m_okButton = null;
		}
		if(m_cancelButton != null)
		{
			m_cancelButton.removeActionListener(this);
			m_cancelButton = null;
		}
		if(m_helpButton != null)
		{
			m_helpButton.removeActionListener(this);
			m_helpButton = null;
		}
		// Attributes.
		m_startTimeExpr=null;
		m_slaNameExpr = null;
		m_slaIndexExpr = null;
		m_workScheduleExpr = null;
		// Class references.
		m_authPropertyData = null;

		// The base class cleanup runs last, after this class has released its own controls and
		// data.
		super.removeReferences();
	} // end of releaseReferences method.

	/*
	 * ActionListener interface implementation.
	 */
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			// After releaseReferences the button fields are null, and equals against null is
			// false, so a late event matches no branch.
			if(event.getSource().equals(m_slaNameExprButton))
			{
				displayExpressionBuilderDialog(m_slaNameComboBox);
			}
			else if(event.getSource().equals(m_slaIndexExprButton))
			{
				displayExpressionBuilderDialog(m_slaIndexComboBox);
			}
			else if(event.getSource().equals(m_workScheduleExprButton))
			{
				displayExpressionBuilderDialog(m_workScheduleComboBox);
			}
			else if(event.getSource().equals(m_okButton))
			{
				// The dialog closes with exit status 0 only when validation passes; otherwise it
				// stays open, and isOkayToComplete has already shown a message naming the empty
				// field.
				if(isOkayToComplete() == true)
				{
					m_nExitStatus = 0;
					setVisible(false);
				}
			}
			else if(event.getSource().equals(m_cancelButton))
			{
				// Cancel hides the dialog without touching the exit status, so it keeps the 1 set
				// in the constructor.
				setVisible(false);
			}
			else if(event.getSource().equals(m_helpButton))
			{
				VWHelp.displayPage(VWHelp.Help_Process_Designer + "bpfdh209.htm");
			}
		}
		catch (Exception ex)
		{
			// Any exception from a handler is logged and its message is shown in a dialog, so the
			// exception never leaves the event handler and the dialog stays open.
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(this,ex.getLocalizedMessage(),1);
		}
	} // end of actionPerformed method.
	
	/*
	 * Layout UI controls.
	 */
	private void layoutControls()
	{
		try
		{
			// The size is fixed at 550 by 200; the main panel's filler row absorbs any height the
			// four rows do not use.
			Dimension dim = new Dimension(550,200);
			setSize(dim);
			getContentPane().setLayout(new BorderLayout(6,6));
			setTitle(VWResource.s_slaInformation);
			// The dialog is created hidden; the caller decides when to show it.
			setVisible(false);

			getContentPane().add(getMainPanel(), BorderLayout.CENTER);
			// The OK, Cancel and Help row sits below the main panel at the page end.
			getContentPane().add(createButtonPanel(), BorderLayout.PAGE_END);
		}
		catch (Exception ex)
		{
	   		VWDebug.logException(ex);
		}
	} // end of layoutControls method.
	
	/*
	 * Returns the main panel containing the controls.
	 */
	private JPanel getMainPanel()
	{
		JPanel mainPanel = new JPanel(new GridBagLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		try
		{
	    	// A single constraints object is reused for every cell. Each row resets gridx to 0 and
	    	// increments gridy; labels and buttons get weight 0, and the input control in column 1
	    	// gets weightx 1, so it takes the extra width.
	    	GridBagConstraints constraints = new GridBagConstraints();
	    	constraints.gridx=0;
	    	constraints.gridy=0;
	    	constraints.anchor=GridBagConstraints.LINE_START;
	    	constraints.gridwidth=1;
	    	constraints.gridheight=1;
	    	constraints.fill=GridBagConstraints.NONE;
	    	constraints.weightx=0;
	    	constraints.weighty=0;
	    	constraints.insets=new Insets(6,6,6,6);

	    	// Start time label and textfield.
	    	mainPanel.add(new JLabel(VWResource.s_colon.toString(VWResource.s_startTime)), constraints);
	    	constraints.gridx++;
	    	constraints.fill=GridBagConstraints.HORIZONTAL;
	    	constraints.weightx=1;
			m_startTimeTextField=new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
			m_startTimeTextField.setName("m_startTimeTextField_VWSLASelectionDialog");
			// The start time defaults to the systemtime() expression, so the first required check
			// passes unless the user clears the field.
			m_startTimeTextField.setText("systemtime()");
			m_startTimeTextField.setColumns(30);
	    	mainPanel.add(m_startTimeTextField, constraints);
	    	
	    	// Name label, combo and expression button.
	    	constraints.gridx=0;
	    	constraints.gridy++;
	    	constraints.fill=GridBagConstraints.NONE;
	    	constraints.weightx=0;
	    	mainPanel.add(new JLabel(VWResource.s_colon.toString(VWResource.s_name)), constraints);
	    	constraints.gridx++;
	    	constraints.fill=GridBagConstraints.HORIZONTAL;
	    	constraints.weightx=1;
			m_slaNameComboBox = new JComboBox(new VWSortedComboBoxModel());
			m_slaNameComboBox.setEditable(true);
	    	mainPanel.add(m_slaNameComboBox, constraints);
	    	constraints.gridx++;
	    	constraints.fill=GridBagConstraints.NONE;
	    	constraints.weightx=0;
			m_slaNameExprButton = VWImageLoader.createIconButton("dots.gif",VWResource.s_launchExpressionBuilderStr);
			m_slaNameExprButton.addActionListener(this);
			mainPanel.add(m_slaNameExprButton, constraints);
	    	
	    	// Index label, combo and expression button
	    	constraints.gridx=0;
	    	// This label relies on fill NONE and weightx 0 still being in place from the previous
	    	// row's button.
	    	constraints.gridy++;
	    	mainPanel.add(new JLabel(VWResource.s_colon.toString(VWResource.s_indexLabel)), constraints);
	    	constraints.gridx++;
	    	constraints.fill=GridBagConstraints.HORIZONTAL;
	    	constraints.weightx=1;
			m_slaIndexComboBox = new JComboBox(new VWSortedComboBoxModel());
			m_slaIndexComboBox.setEditable(true);
	    	mainPanel.add(m_slaIndexComboBox, constraints);
	    	constraints.gridx++;
	    	constraints.fill=GridBagConstraints.NONE;
	    	constraints.weightx=0;
			m_slaIndexExprButton = VWImageLoader.createIconButton("dots.gif",VWResource.s_launchExpressionBuilderStr);
			m_slaIndexExprButton.addActionListener(this);
			mainPanel.add(m_slaIndexExprButton, constraints);
	    	
	    	// Work schedule name label, combo and expression button.
	    	constraints.gridx=0;
	    	constraints.gridy++;
	    	mainPanel.add(new JLabel(VWResource.s_colon.toString(VWResource.s_workSchedule)), constraints);
	    	constraints.gridx++;
	    	constraints.fill=GridBagConstraints.HORIZONTAL;
	    	constraints.weightx=1;
			m_workScheduleComboBox = new JComboBox(new VWSortedComboBoxModel());
			m_workScheduleComboBox.setEditable(true);
	    	mainPanel.add(m_workScheduleComboBox, constraints);
	    	constraints.gridx++;
	    	constraints.fill=GridBagConstraints.NONE;
	    	constraints.weightx=0;
			m_workScheduleExprButton = VWImageLoader.createIconButton("dots.gif",VWResource.s_launchExpressionBuilderStr);
			m_workScheduleExprButton.addActionListener(this);
			mainPanel.add(m_workScheduleExprButton, constraints);
	    	
	    	// gridx is not reset, so the filler lands in column 2 of a new fifth row; with weighty
	    	// 1 and fill BOTH it takes any spare height and keeps the real rows at the top.
	    	constraints.gridy++;
	    	constraints.fill=GridBagConstraints.BOTH;
	    	constraints.weighty=1;
	    	mainPanel.add(new JLabel(), constraints);
		}
		catch (Exception ex)
		{
	   		VWDebug.logException(ex);
		}

		return mainPanel;
	} // end of getMainPanel method.
	
	/*
	 * Creates button panel containing the OK, Cancel and Help buttons.
	 */
	private JPanel createButtonPanel()
	{
		JPanel buttonPanel = new JPanel(new GridBagLayout());
		// Create OK, Cancel and Help buttons.
		try
		{
	    	GridBagConstraints constraints = new GridBagConstraints();
	    	// The buttons share one row with zero weight and a centre anchor, so they stay
	    	// together in the middle of the panel.
	    	constraints.gridx=0;
	    	constraints.gridy=0;
	    	constraints.anchor=GridBagConstraints.CENTER;
	    	constraints.gridwidth=1;
	    	constraints.gridheight=1;
	    	constraints.fill=GridBagConstraints.NONE;
	    	constraints.weightx=0;
	    	constraints.weighty=0;
	    	constraints.insets=new Insets(6,6,6,6);

			m_okButton = new JButton(VWResource.s_ok);
			m_okButton.setName("m_okButton_VWSLASelectionDialog");
			m_okButton.addActionListener(this);
			buttonPanel.add(m_okButton, constraints);
			
			constraints.gridx++;
			m_cancelButton = new JButton(VWResource.s_cancel);
			m_cancelButton.setName("m_cancelButton_VWSLASelectionDialog");
			m_cancelButton.addActionListener(this);
			buttonPanel.add(m_cancelButton, constraints);
			
			constraints.gridx++;
			m_helpButton = new JButton(VWResource.s_help);
			m_helpButton.setName("m_helpButton_VWSLASelectionDialog");
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton, constraints);
		}
		catch (Exception ex)
		{
	   		VWDebug.logException(ex);
		}

		return buttonPanel;
	} // end of createButtonPanel method.
	
	/*
	 * Initializes SLA name combo.
	 */
	private void initializeSLANameComboBox()
	{
		try
		{
			if(m_authPropertyData != null)
			{
		    	// Get proxy to sla name combo box.
		    	VWSortedComboBoxModel cbModel = (VWSortedComboBoxModel)m_slaNameComboBox.getModel();
				// Clear combo box.
				cbModel.removeAllElements();
				// Get region sla list.
				VWSLAList slaList = m_authPropertyData.getVWSession().fetchRegionSLAList(null, -1, false);

				// A null list or a null array at either level leaves the combo empty without
				// raising an error.
				if(slaList != null)
				{
					VWSLADefinition[] slaArray = slaList.getSLADefinitions();

					if(slaArray != null)
					{
						// Initialize sla name combo box.
						for(int i=0; i<slaArray.length; i++)
						{
							// Each SLA name is wrapped in double quotes so that, once picked, it
							// enters the generated call as a string literal; for example Gold
							// becomes "Gold".
							cbModel.addElement("\"" + slaArray[i].getName() + "\"");
						}
						// Sort the combo box.
						cbModel.sort(null);
						// Selecting the empty string leaves the editor blank, so the user must
						// choose or type a name before the OK check passes.
						cbModel.setSelectedItem("");
					}
				}
			}
		}
		catch (Exception ex)
		{
	   		VWDebug.logException(ex);
		}
	} // end of initializeSLANameComboBox method.

	/*
	 * Initializes SLA index combo.
	 */
	private void initializeSLAIndexComboBox()
	{
		try
		{
			if(m_authPropertyData != null)
			{
		    	// Get proxy to sla index combo box.
		    	VWSortedComboBoxModel cbModel = (VWSortedComboBoxModel)m_slaIndexComboBox.getModel();
				// Clear combo box.
				cbModel.removeAllElements();
				// Get array of field definitions.
				VWFieldDefinition[] fieldDefinitions = m_authPropertyData.getFields();

				if(fieldDefinitions != null)
				{
					// Initialize sla index combo box. Only add int fields.
					for(int i=0; i<fieldDefinitions.length; i++)
					{
						if(fieldDefinitions[i].getFieldType() == 1)
						{
							// Field names are added bare, unlike the quoted SLA and schedule
							// names, so a picked field enters the call as a field name rather than
							// as quoted text.
							cbModel.addElement(fieldDefinitions[i].getName());
						}
					}
					// Sort the combo box.
					cbModel.sort(null);
					// The blank selection means no index is preselected, even when matching fields
					// were found.
					cbModel.setSelectedItem("");
				}
			}
		}
		catch (Exception ex)
		{
	   		VWDebug.logException(ex);
		}
	} // end of initializeSLAIndexComboBox method.

	/*
	 * Initializes work schedule combo.
	 */
	private void initializeWorkScheduleComboBox()
	{
		try
		{
			if(m_authPropertyData != null)
			{
		    	// Get proxy to work schedule combo box.
		    	VWSortedComboBoxModel cbModel = (VWSortedComboBoxModel)m_workScheduleComboBox.getModel();
				// Clear combo box.
				cbModel.removeAllElements();
				// Get region work schedule list.
				VWWorkScheduleList workScheduleList = m_authPropertyData.getVWSession().fetchRegionWorkScheduleList(null, -1, false);

				if(workScheduleList != null)
				{
					VWWorkScheduleDefinition[] workScheduleArray = workScheduleList.getWorkScheduleDefinitions();

					if(workScheduleArray != null)
					{
						// Initialize work schedule combo box.
						for(int i=0; i<workScheduleArray.length; i++)
						{
							// Schedule names are quoted just as SLA names are, so a picked
							// schedule becomes a string literal argument.
							cbModel.addElement("\"" + workScheduleArray[i].getName() + "\"");
						}
						// Sort the combo box.
						cbModel.sort(null);
						cbModel.setSelectedItem("");
					}
				}
			}
		}
		catch (Exception ex)
		{
	   		VWDebug.logException(ex);
		}
	} // end of initializeWorkScheduleComboBox method.
	
	/*
	 * Displays the expression builder dialog box. Passes the specified expression
	 * to the dialog box.
	 */
	private void displayExpressionBuilderDialog(JComboBox theComboBox)
	{
		// The cast works because every item the combos hold is a String; the current text seeds
		// the builder so the user edits it rather than starting over.
		String expressionString = (String)theComboBox.getSelectedItem();
		// The SLA index combo keeps the value 1, while the name and work schedule combos each get
		// their own value; the chosen value is passed to setDefaultItems.
		int defaultItem = 1;

		if(theComboBox.equals(m_slaNameComboBox) == true)
		{
			defaultItem = 8192;
		}
		else if(theComboBox.equals(m_workScheduleComboBox) == true)
		{
			defaultItem = 16384;
		}

		VWExpressionBuilderDialog dlg = new VWExpressionBuilderDialog(this,m_authPropertyData,null,expressionString,
				31375);
		dlg.setDefaultItems(defaultItem, null);
		dlg.init();
		dlg.setVisible(true);

		// Only a result of 0 copies the built expression into the combo; any other result leaves
		// the combo's text as it was.
		if(dlg.getDialogResult() == 0)
		{
			theComboBox.setSelectedItem(dlg.getExpressionString());
		}
	} // end of displayExpressionBuilderDialog method.
	
	/*
	 * This method is called when the user presses the OK button. It
	 * returns true if the dialog can be closed. Otherwise, it
	 * returns false.
	 */
	private boolean isOkayToComplete()
	{
		try
		{
			// Get start time.
			if(m_startTimeTextField != null)
			{
				m_startTimeExpr = m_startTimeTextField.getText();
			}
			// The checks run in order (start time, name, index), and the first blank one shows a
			// message and returns false, so later fields are not read on that pass; fields read
			// before it keep their new values.
			if((m_startTimeExpr == null) || (m_startTimeExpr.trim().length() == 0))
			{
				VWMessageDialog.showOptionDialog(this,
						VWResource.s_pleaseSpecifyAValue.toString(VWResource.s_startTime),1);
				return false;
			}
			// Get SLA name.
			if(m_slaNameComboBox != null)
			{
				m_slaNameExpr = (String)m_slaNameComboBox.getSelectedItem();
			}
			if((m_slaNameExpr == null) || (m_slaNameExpr.trim().length() == 0))
			{
				VWMessageDialog.showOptionDialog(this,VWResource.s_pleaseSpecifyAValue.toString(VWResource.s_name),
					1);
				return false;
			}
			// Get SLA index.
			if(m_slaIndexComboBox != null)
			{
				m_slaIndexExpr = (String)m_slaIndexComboBox.getSelectedItem();
			}
			if((m_slaIndexExpr == null) || (m_slaIndexExpr.trim().length() == 0))
			{
				VWMessageDialog.showOptionDialog(this,VWResource.s_pleaseSpecifyAValue.toString(VWResource.s_indexLabel),
					1);
				return false;
			}
			// Get work schedule name.
			if(m_workScheduleComboBox != null)
			{
				// The work schedule is read without any check because it is optional; the getters
				// drop it when it is blank.
				m_workScheduleExpr = (String)m_workScheduleComboBox.getSelectedItem();
			}
		}
		catch (Exception ex)
		{
	   		VWDebug.logException(ex);
		}

		return true;
	} // end of 	isOkayToComplete method.
} // end of VWSLASelectionDialog class.
