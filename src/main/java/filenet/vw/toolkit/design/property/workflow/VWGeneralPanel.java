/*
 * Builds the General tab of a workflow's property editor and keeps its fields in step with the
 * workflow definition held by VWAuthPropertyData. init lays out a two-column form and then calls
 * reinitialize, which copies the base work class, name, subject and description from the
 * definition into the controls. Edits flow back when a field loses focus: focusLost renames the
 * workflow or writes the subject or description, and marks the data dirty. A map change with ID
 * 555 reloads only the name, and toolbar buttons on the border rows open the base-class and
 * name-check dialogs. releaseReferences detaches the listeners the panel registered and drops its
 * references.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWCheckWorkflowNameDialog;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

//----------------------------------------------------------------------------
// VWGeneralPanel
//----------------------------------------------------------------------------
/**
 * The VWGeneralPanel class.
 */
class VWGeneralPanel extends JPanel implements IVWMapChangedListener,
		IVWToolbarBorderActionListener, FocusListener
{
	/** The base work class border. */
	private VWToolbarBorder m_baseWorkClassBorder = null;
	/** The base work class label. */
	private JLabel m_baseWorkClassLabel = null;
	/** The workflow name border. */
	private VWToolbarBorder m_workflowNameBorder = null;
	/** The workflow name text field. */
	private JTextField m_wflNameTextField = null;
	/** The subject text field. */
	private JTextField m_subjectField = null;
	/** The description text area. */
	private JTextArea m_descriptionTextArea = null;
	/** The auth property data. */
	private VWAuthPropertyData m_authPropertyData = null;
	
	// ---------------------------------------------------------------------
	// Member Functions
	// ---------------------------------------------------------------------

	/**
	 * Map changed.
	 * 
	 * @param event
	 *            The event.
	 */
	public void mapChanged(VWMapChangedEvent event)
	{
		int id;

		id = event.getID();
		// Only ID 555 is handled; any other map change is ignored.
		switch (id)
		{
			// Workflow name changed
			case 555:
				// Clearing first means the field stays empty, instead of showing a stale name,
				// when there is no property data or no definition.
				m_wflNameTextField.setText("");
				if (m_authPropertyData != null)
				{
					VWWorkflowDefinition workflowDefinition = m_authPropertyData
							.getWorkflowDefinition();
					if (workflowDefinition != null)
					{
						m_wflNameTextField.setText(workflowDefinition.getName());
					}
				}
				break;
		}
	}

	/**
	 * Toolbar border action performed.
	 * 
	 * @param event
	 *            The event.
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
	{
		// Each border sends its own action ID, so the source is matched first and then the ID; an
		// ID coming from the other border is ignored.
		if (event.getSource().equals(m_baseWorkClassBorder))
		{
			if (event.getID() == 32)
			{
				performSelectWorkflowBaseClass();
			}
		}
		else if (event.getSource().equals(m_workflowNameBorder))
		{
			if (event.getID() == 262144)
			{
				performCheckWorkflowNameAction();
			}
		}
	}

	/**
	 * Focus gained.
	 * 
	 * @param event
	 *            The event.
	 */
	public void focusGained(FocusEvent event)
	{
	}

	/**
	 * Focus lost.
	 * 
	 * @param event
	 *            The event.
	 */
	public void focusLost(FocusEvent event)
	{
		// Nothing is written back when no property data or definition is loaded, so edits made
		// then stay only in the controls.
		if (m_authPropertyData != null)
		{
			VWWorkflowDefinition workflowDefinition = m_authPropertyData
					.getWorkflowDefinition();
			if (workflowDefinition != null)
			{
				if (event.getSource().equals(m_wflNameTextField))
				{
					try
					{
						String newWorkflowName = m_wflNameTextField.getText();
						// The rename goes through the workflow collection proxy rather than onto
						// the definition directly; a VWException thrown there is handled by the
						// catch below.
						m_authPropertyData.getWorkflowCollectionProxy()
								.renameWorkflow(newWorkflowName,
										workflowDefinition);
						m_authPropertyData.setDirty();

						// The panel unregisters itself around the 555 notification so its own
						// mapChanged does not run for a change it made; other listeners still hear
						// it, and re-adding afterwards restores the normal subscription.
						m_authPropertyData.getMapChangeEventNotifier()
								.removeMapChangedListener(this);
						m_authPropertyData.getMapChangeEventNotifier()
								.notifyMapChange(555);
						m_authPropertyData.getMapChangeEventNotifier()
								.addMapChangedListener(this);
					}
					catch (VWException ex)
					{
						// On failure the message is shown against the main container and the field
						// is reset to the definition's current name, so the text does not keep a
						// rejected rename.
						VWMessageDialog
								.showOptionDialog(
										m_authPropertyData.getMainContainer(),
										ex.getLocalizedMessage(),
										1);
						m_wflNameTextField.setText(workflowDefinition.getName());
					}
				}
				else if (event.getSource().equals(m_subjectField))
				{
					// The subject is stored wrapped in double quotes: typing Order 42 stores
					// "Order 42", and reinitialize strips the quotes again for display.
					workflowDefinition
							.setSubject('"' + m_subjectField.getText() + '"');
					m_authPropertyData.setDirty();
				}
				else if (event.getSource().equals(m_descriptionTextArea))
				{
					// The description is stored exactly as typed, with no quoting.
					workflowDefinition.setDescription(m_descriptionTextArea
							.getText());
					m_authPropertyData.setDirty();
				}
			}
		}
	}

	/**
	 * Initialize the property panel.
	 * 
	 * @param authPropertyData
	 *            The parent authorable data.
	 */
	protected void init(VWAuthPropertyData authPropertyData)
	{
		try
		{
			// The data reference must be set before the builders below, which read the
			// inherited-properties flag, the definition and the workflow collection proxy from it.
			m_authPropertyData = authPropertyData;

			// The left column holds the base class, name and subject rows, the right column the
			// description; both stretch vertically and share the width through equal weightx.
			setLayout(new GridBagLayout());

			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 0.5;
			gbCons.weighty = 1.0;
			gbCons.anchor = GridBagConstraints.PAGE_START;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(7, 5, 5, 20);
			add(getWorkflowPanel(), gbCons);

			// Only gridx and insets change, so the description panel shares row 0 and the other
			// constraints.
			gbCons.gridx++;
			gbCons.insets = new Insets(7, 5, 5, 5);
			add(getDescriptionPanel(), gbCons);

			// reinitialize must follow the builders because it writes into the text fields they
			// create.
			reinitialize();

			// Registering last means no 555 event can reach mapChanged before the controls exist.
			m_authPropertyData.getMapChangeEventNotifier()
					.addMapChangedListener(this);

		}
		catch (Exception ex)
		{
			// Failures are only logged, leaving whatever part of the panel was built in place.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Reinitialize the ui with the new workflow information.
	 */
	protected void reinitialize()
	{
		try
		{
			// Controls are cleared up front so a reload with no definition leaves no values from
			// the previous workflow.
			m_wflNameTextField.setText("");
			m_subjectField.setText("");
			m_descriptionTextArea.setText("");
			// The base class label exists only when inherited properties are shown, hence the null
			// checks.
			if (m_baseWorkClassLabel != null)
				m_baseWorkClassLabel.setText("");

			if (m_authPropertyData != null)
			{
				VWWorkflowDefinition workflowDefinition = m_authPropertyData
						.getWorkflowDefinition();
				if (workflowDefinition != null)
				{
					// Set the workflow base class.
					if (m_baseWorkClassLabel != null)
					{
						String baseWorkClassName = workflowDefinition
								.getBaseWorkClassName();
						if (baseWorkClassName == null
								|| baseWorkClassName.length() == 0)
						{
							// A missing or zero-length base class name is displayed as
							// WorkObjectEx.
							baseWorkClassName = "WorkObjectEx";
						}
						// The leading space is only for display; performSelectWorkflowBaseClass
						// strips it before passing the name to the dialog.
						m_baseWorkClassLabel.setText(" " + baseWorkClassName);
					}

					// Set the workflow name.
					m_wflNameTextField.setText(workflowDefinition.getName());

					// Set the workflow subject, stripping the surrounding quotes.
					String subject = workflowDefinition.getSubject();
					if (subject != null)
					{
						// bFixup records that a leading or trailing quote was missing, so the
						// stored subject is rewritten in double-quoted form.
						boolean bFixup = false;
						// Examples: stored "Order" shows Order with no rewrite; stored Order fails
						// both checks, shows Order and is stored as "Order"; stored "Order loses
						// its leading quote, fails the end check and is stored as "Order". A
						// subject in single quotes at both ends is shown unquoted but left as
						// stored.
						if (subject.startsWith("\"")||subject.startsWith("\'"))
						{
							subject = subject.substring(1, subject.length());
						}
						else
						{
							bFixup = true;
						}
						if (subject.endsWith("\"")||subject.endsWith("\'"))
						{
							subject = subject.substring(0,
									subject.length() - 1);
						}
						else
						{
							bFixup = true;
						}
						if (bFixup)
						{
							workflowDefinition.setSubject('"' + subject + '"');
							// Rewriting the subject counts as an edit, so merely loading the panel
							// can mark the data dirty.
							m_authPropertyData.setDirty();
						}
					}
					// When the subject is null, the definition is left untouched and the field
					// gets null.
					m_subjectField.setText(subject);

					// Set the workflow description.
					m_descriptionTextArea.setText(workflowDefinition
							.getDescription());
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Release references.
	 */
	protected void releaseReferences()
	{
		// Expects init to have set m_authPropertyData, since it is dereferenced here without a
		// check and cleared at the end.
		m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener(
				this);
		// Each listener is detached before its control is nulled, so the released controls no
		// longer call back into this panel.
		if (m_baseWorkClassBorder != null)
		{
			m_baseWorkClassBorder.removeToolbarBorderActionNotifier(this);
			m_baseWorkClassBorder = null;
		}
		m_baseWorkClassLabel = null;

		if (m_workflowNameBorder != null)
		{
			m_workflowNameBorder.removeToolbarBorderActionNotifier(this);
			m_workflowNameBorder = null;
		}
		if (m_wflNameTextField != null)
		{
			m_wflNameTextField.removeFocusListener(this);
			m_wflNameTextField = null;
		}
		if (m_subjectField != null)
		{
			m_subjectField.removeFocusListener(this);
			m_subjectField = null;
		}
		if (m_descriptionTextArea != null)
		{
			m_descriptionTextArea.removeFocusListener(this);
			m_descriptionTextArea = null;
		}
		m_authPropertyData = null;
	}

	/**
	 * Perform select workflow base class.
	 */
	private void performSelectWorkflowBaseClass()
	{
		try
		{
			// Removes the display prefix added in reinitialize, so label text " WorkObjectEx"
			// becomes WorkObjectEx.
			String baseWorkClassName = m_baseWorkClassLabel.getText();
			if (baseWorkClassName != null && baseWorkClassName.charAt(0) == ' ')
				baseWorkClassName = baseWorkClassName.substring(1, baseWorkClassName.length());
			
			// The wait cursor is restored in the finally block, so it is reset even when the
			// dialog or the update throws.
			m_authPropertyData.getDesignerCoreData().displayWaitCursor();

			VWSelectBaseWorkflowDialog newDialog = new VWSelectBaseWorkflowDialog(m_authPropertyData, baseWorkClassName);
			if (newDialog != null)
			{
				newDialog.setVisible(true);

				// Only result 1 applies the choice; any other result leaves the base class
				// unchanged.
				if (newDialog.getResult() == 1)
				{
					String baseWorkflowClassName = newDialog.getBaseWorkflowClassName();
					// The chosen name is handed to the property data; this method does not set the
					// label itself.
					m_authPropertyData.updateWorkflowBaseClass(baseWorkflowClassName);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		finally
		{
			m_authPropertyData.getDesignerCoreData().restoreDefaultCursor();
		}
	}

	/**
	 * Perform check workflow name action.
	 */
	private void performCheckWorkflowNameAction()
	{
		// The name check dialog starts from the field's current text, which may hold edits that
		// focusLost has not yet applied.
		String workflowName = m_wflNameTextField.getText();
		VWCheckWorkflowNameDialog checkWorkflowNameDialog = new VWCheckWorkflowNameDialog(
				m_authPropertyData.getSessionInfo(), workflowName);
		checkWorkflowNameDialog.setVisible(true);
		// Exit status 0 accepts the dialog's name into the field; the definition changes only when
		// focusLost later renames from that text.
		if (checkWorkflowNameDialog.getExitStatus() == 0)
		{
			// user clicked OK so get the new name, if any
			String newWorkflowName = checkWorkflowNameDialog.getWorkflowName();
			m_wflNameTextField.setText(newWorkflowName);
		}
	}

	/**
	 * Get the workflow panel.
	 * 
	 * @return The workflow panel.
	 */
	private JPanel getWorkflowPanel()
	{
		// Rows are stacked by gridy in one column; each stretches horizontally but takes no extra
		// height until the filler row.
		JPanel workflowPanel = new JPanel(new GridBagLayout());
		try
		{
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 2, 2, 2);

			// Base Work Class
			if (m_authPropertyData.getShowInheritedProperties())
			{
				m_baseWorkClassBorder = new VWToolbarBorder(
						VWResource.s_baseWorkflow,
						32);
				m_baseWorkClassBorder
						.addToolbarBorderActionNotifier(VWGeneralPanel.this);
				JPanel baseWorkClassPanel = m_baseWorkClassBorder
						.getClientPanel();
				baseWorkClassPanel.setLayout(new GridLayout());
				m_baseWorkClassLabel = new JLabel("");
				baseWorkClassPanel.add(m_baseWorkClassLabel);

				workflowPanel.add(m_baseWorkClassBorder, gbCons);
			}

			// Workflow name
			gbCons.gridy++;
			gbCons.insets = new Insets(2, 2, 2, 2);
			m_workflowNameBorder = new VWToolbarBorder(
					VWResource.s_workflowNameStr,
					262144);
			m_workflowNameBorder
					.addToolbarBorderActionNotifier(VWGeneralPanel.this);
			JPanel workflowNamePanel = m_workflowNameBorder.getClientPanel();
			workflowNamePanel.setLayout(new GridLayout());

			// Requires a loaded definition: if getWorkflowDefinition returns null, the exception
			// is logged below and the name and subject rows are not added.
			String workflowName = m_authPropertyData.getWorkflowDefinition()
					.getName();
			// A name the proxy reports as a task workflow name is read-only, and its field gets no
			// focus listener, so focusLost never renames it.
			boolean bEditable = !m_authPropertyData
					.getWorkflowCollectionProxy().isTaskWorkflowName(
							workflowName);
			m_wflNameTextField = new JTextField();
			m_wflNameTextField.setName("m_wflNameTextField_VWGeneralPanel");
			m_wflNameTextField.setColumns(25);
			m_wflNameTextField.setEditable(bEditable);
			if (bEditable == true)
			{
				m_wflNameTextField.addFocusListener(VWGeneralPanel.this);
			}
			workflowNamePanel.add(m_wflNameTextField);
			workflowPanel.add(m_workflowNameBorder, gbCons);

			// Workflow subject
			gbCons.gridy++;
			VWToolbarBorder subjectBorder = new VWToolbarBorder(
					VWResource.s_subjectStr,
					1073741824);
			JPanel subjectPanel = subjectBorder.getClientPanel();
			subjectPanel.setLayout(new GridLayout());
			m_subjectField = new JTextField();
			m_subjectField.setName("m_subjectField_VWGeneralPanel");
			m_subjectField.setColumns(25);
			m_subjectField.addFocusListener(VWGeneralPanel.this);

			subjectPanel.add(m_subjectField);
			workflowPanel.add(subjectBorder, gbCons);

			// Fill
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weighty = 1.0;
			// The filler label takes all spare height, keeping the real rows at the top.
			workflowPanel.add(new JLabel(" "), gbCons);

		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return workflowPanel;
	}

	/**
	 * Get the description panel.
	 * 
	 * @return The description panel.
	 */
	private JPanel getDescriptionPanel()
	{
		// The border itself is returned and placed in the right column; the text area sits in its
		// client panel inside a scroll pane.
		VWToolbarBorder descriptionBorder = new VWToolbarBorder(
				VWResource.s_descriptionStr,
				1073741824);
		try
		{
			JPanel descriptionPanel = descriptionBorder.getClientPanel();
			descriptionPanel.setLayout(new BorderLayout());
			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea
					.setName("m_descriptionTextArea_VWGeneralPanel");
			// Word wrapping with five preferred rows keeps long descriptions inside the column
			// instead of scrolling sideways.
			m_descriptionTextArea.setLineWrap(true);
			m_descriptionTextArea.setWrapStyleWord(true);
			m_descriptionTextArea.setRows(5);
			m_descriptionTextArea.addFocusListener(VWGeneralPanel.this);
			descriptionPanel.add(new JScrollPane(m_descriptionTextArea),
					BorderLayout.CENTER);
			
			// Orientation follows the default locale, so right-to-left locales mirror the
			// description area.
			ComponentOrientation compOrientation = ComponentOrientation.getOrientation(Locale.getDefault());
			descriptionPanel.applyComponentOrientation(compOrientation);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return descriptionBorder;
	}
}
// ---------------------------------------------------------------------------
// end of class definition
//----------------------------------------------------------------------------
