package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class VWSelectParametersPanel extends JPanel implements ActionListener, DocumentListener, IVWPropertyChangeListener,
		IVWSelectParametersParentFrame {
	private VWAuthPropertyData m_authPropertyData = null; // VWAuthPropertyData
	private VWStepDefinition m_stepDefinition = null; // VWStepDefinition

	private JCheckBox m_fieldsCheckBox = null; // JCheckBox
	private JCheckBox m_attachmentsCheckBox = null; // JCheckBox
	private JCheckBox m_wflGroupsCheckBox = null; // JCheckBox
	private JCheckBox m_xmlFieldsCheckBox = null; // JCheckBox

	private VWParametersAddRemovePanel m_parametersAddRemovePanel = null; // VWParametersAddRemovePanel

	private JTextArea m_descriptionTextArea = null; // JTextArea

	/**
	 * Passed during construction
	 * 
	 * @param authPropertyData
	 *            VWAuthPropertyData
	 */
	public VWSelectParametersPanel(VWAuthPropertyData authPropertyData) {
		m_authPropertyData = authPropertyData;
		createControls();
		m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
	}

	/**
	 * Event handling
	 * 
	 * @param actionEvent
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		try {
			// Extract source
			Object source = actionEvent.getSource();

			if (source == m_fieldsCheckBox) {
				m_parametersAddRemovePanel.displayFields(m_fieldsCheckBox.isSelected(), true);
			} else if (source == m_attachmentsCheckBox) {
				m_parametersAddRemovePanel.displayAttachments(m_attachmentsCheckBox.isSelected(), true);
			} else if (source == m_wflGroupsCheckBox) {
				m_parametersAddRemovePanel.displayWorkflowGroups(m_wflGroupsCheckBox.isSelected(), true);
			} else if (source == m_xmlFieldsCheckBox) {
				m_parametersAddRemovePanel.displayXMLFields(m_xmlFieldsCheckBox.isSelected(), true);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/*------------------------------------------------------------------------
	 * implements DocumentListener methods
	 *------------------------------------------------------------------------*/

	/**
	 * 
	 * @param documentEvent
	 *            DocumentEvent
	 */
	public void changedUpdate(DocumentEvent documentEvent) {
	}

	/**
	 * 
	 * @param documentEvent
	 *            DocumentEvent
	 */
	public void insertUpdate(DocumentEvent documentEvent) {
		handleDocumentEvent(documentEvent);
	}

	/**
	 * 
	 * @param documentEvent
	 *            DocumentEvent
	 */
	public void removeUpdate(DocumentEvent documentEvent) {
		handleDocumentEvent(documentEvent);
	}

	/*------------------------------------------------------------------------
	 * implements property change controls 
	 *------------------------------------------------------------------------*/

	/**
	 * Event handling. Handle property changes that affect the parameters of
	 * the selected step.
	 * 
	 * @param updateEvent
	 *            VWPropertyChangeEvent
	 */
	public void propertyChange(VWPropertyChangeEvent updateEvent) {
		try {
			switch (updateEvent.getID()) {
			case 506:
			case 508:
			case 509:
			case 511:
			case 513:
			case 514:
			case 553:
			case 558:
			case 560:
			case 561:
			case 563:
			case 564:
			case 565:

				// Retrieve and inspect the list of objects modified
				// If not empty, redisplay the selected step

				// Extract source
				IVWPropertyChangeSource source = (IVWPropertyChangeSource) updateEvent.getSource();

				// Items changed
				Vector changedItemsList = source.getItemsChanged();

				// Check for change(s)
				if (changedItemsList != null && !changedItemsList.isEmpty()) {
					setSelectedStep(m_stepDefinition);
				}
				break;
			}
		}

		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/*------------------------------------------------------------------------
	 * implements other methods
	 *------------------------------------------------------------------------*/

	/**
	 * Process selection of parameter from the Add List Update panel fields
	 * 
	 * @param vwParameterItem
	 *            VWParameterItem
	 */
	public void updateAvailableParameterProperties(VWParameterItem vwParameterItem) {
		try
		// Get VWParameterItem
		{
			// Check if a parameter has been selected
			if (vwParameterItem != null) {
				// Retrieve the field definition
				VWFieldDefinition fieldDef = vwParameterItem.getFieldDefinition();

				// Set description field
				m_descriptionTextArea.getDocument().removeDocumentListener(this);
				m_descriptionTextArea.setText(fieldDef.getDescription());
				m_descriptionTextArea.getDocument().addDocumentListener(this);
			} else {
				// Clear the fields
				m_descriptionTextArea.getDocument().removeDocumentListener(this);
				m_descriptionTextArea.setText("");
				m_descriptionTextArea.getDocument().addDocumentListener(this);
			}

			// Fields found in this panel are read-only
			m_descriptionTextArea.setEditable(false);
		}

		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Process selection of parameter from the Remove List Update panel fields
	 * 
	 * @param vwParameterItem
	 *            VWParameterItem
	 */
	public void updateSelectedParameterProperties(VWParameterItem vwParameterItem) {
		VWParameterDefinition paramDef = null;

		try {
			// Check if a parameter has been selected
			if (vwParameterItem != null) {
				paramDef = vwParameterItem.getParameterDefinition();
			}

			// Display the attributes
			updateParameterProperties(paramDef);

			// Only allow editing if a parameter has been selected
			m_descriptionTextArea.setEditable(paramDef != null);
		}

		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Update parameter panel from parameter definition
	 * 
	 * @param parameterDef
	 *            The definition for the parameter being updated
	 */
	public void updateParameterProperties(VWParameterDefinition parameterDef) {
		try {
			// Check if a parameter has been selected
			if (parameterDef != null) {
				// Set description field
				m_descriptionTextArea.getDocument().removeDocumentListener(this);
				m_descriptionTextArea.setText(parameterDef.getDescription());
				m_descriptionTextArea.getDocument().addDocumentListener(this);
			} else {
				// Clear the fields
				m_descriptionTextArea.getDocument().removeDocumentListener(this);
				m_descriptionTextArea.setText("");
				m_descriptionTextArea.getDocument().addDocumentListener(this);
			}

			// Fields found in this panel are read-only
			m_descriptionTextArea.setEditable(false);
		}

		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Set the selected step
	 * 
	 * @param stepDefinition
	 *            VWStepDefinition
	 */
	protected void setSelectedStep(VWStepDefinition stepDefinition) {
		try {
			m_stepDefinition = stepDefinition;

			// Set the parent step in the VWParametersAddRemovePanel
			m_parametersAddRemovePanel.setSelectedStep(stepDefinition);

			// If there is a selected step, redisplay properties
			if (m_stepDefinition != null) {
				// Redisplay fields / attachments / workflow groups / XML fields
				m_parametersAddRemovePanel.displayFields(m_fieldsCheckBox.isSelected(), false);
				m_parametersAddRemovePanel.displayAttachments(m_attachmentsCheckBox.isSelected(), false);
				m_parametersAddRemovePanel.displayWorkflowGroups(m_wflGroupsCheckBox.isSelected(), false);
				m_parametersAddRemovePanel.displayXMLFields(m_xmlFieldsCheckBox.isSelected(), false);

				// Refresh the display
				m_parametersAddRemovePanel.redisplayParameters();
			}

			reinitialize();
		}

		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Reinitialize panel
	 */
	protected void reinitialize() {
		try {
			// Ensure the parameter lists are cleared
			m_parametersAddRemovePanel.emptyLists();

			// Clear widget fields
			m_descriptionTextArea.getDocument().removeDocumentListener(this);
			m_descriptionTextArea.setText("");
			m_descriptionTextArea.getDocument().addDocumentListener(this);

			// Fields found in this panel are read-only
			m_descriptionTextArea.setEditable(false);
		}

		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Release references
	 */
	protected void releaseReferences() {
		// Remove as listener
		m_authPropertyData.getPropertyChangeEventNotifier().removePropertyChangeListener(this);

		if (m_attachmentsCheckBox != null) {
			m_attachmentsCheckBox.removeActionListener(this);
			m_attachmentsCheckBox.removeAll();
			m_attachmentsCheckBox = null;
		}

		if (m_fieldsCheckBox != null) {
			m_fieldsCheckBox.removeActionListener(this);
			m_fieldsCheckBox.removeAll();
			m_fieldsCheckBox = null;
		}

		if (m_wflGroupsCheckBox != null) {
			m_wflGroupsCheckBox.removeActionListener(this);
			m_wflGroupsCheckBox.removeAll();
			m_wflGroupsCheckBox = null;
		}

		if (m_xmlFieldsCheckBox != null) {
			m_xmlFieldsCheckBox.removeActionListener(this);
			m_xmlFieldsCheckBox.removeAll();
			m_xmlFieldsCheckBox = null;
		}

		if (m_parametersAddRemovePanel != null) {
			m_parametersAddRemovePanel.releaseReferences();
			m_parametersAddRemovePanel = null;
		}

		if (m_descriptionTextArea != null) {
			m_descriptionTextArea.getDocument().removeDocumentListener(this);
			m_descriptionTextArea = null;
		}

		m_stepDefinition = null;
	}

	/**
	 * Create controls
	 */
	private void createControls() {
		try {

			// Create layout manager
			setLayout(new GridBagLayout());

			// Set titled border
			setBorder(new VWTitledBorder(VWResource.s_parametersTabStr));

			// Create constraints
			GridBagConstraints gbCons = new GridBagConstraints();

			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = gbCons.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = gbCons.FIRST_LINE_START;
			gbCons.gridheight = 2;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(2, 10, 2, 10);

			// Add the filter panel
			add(createFilterPanel(), gbCons);

			// ------------------------------------
			gbCons.gridx++;
			gbCons.fill = gbCons.BOTH;
			gbCons.weightx = .5;
			gbCons.weighty = 1.0;

			// Selection list panels
			m_parametersAddRemovePanel = new VWParametersAddRemovePanel(this, m_authPropertyData);

			// Add it
			add(m_parametersAddRemovePanel, gbCons);

			// ------------------------------------
			gbCons.gridx++;
			gbCons.fill = gbCons.BOTH;
			gbCons.weighty = 1.0;
			gbCons.insets = new Insets(0, 0, 2, 0);

			// Add a panel for the description
			add(getDescriptionPanel(), gbCons);

		}

		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Create the panel containing the checkboxes for controlling filtering
	 */
	private JPanel createFilterPanel() {
		try {
			// Create & configure
			JPanel filterPanel = new JPanel(new GridBagLayout());

			// Create constraints
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = gbCons.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = gbCons.LINE_START;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 0, 5, 0);

			filterPanel.add(new JLabel(VWResource.s_show), gbCons);
			gbCons.gridy++;
			gbCons.insets = new Insets(0, 0, 3, 0);

			// Create and configure fields checkbox
			m_fieldsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("type/checkbox_fields_off.gif"));
			m_fieldsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("type/checkbox_fields_on.gif"));
			m_fieldsCheckBox.setToolTipText(VWResource.s_showHideDataFieldsStr);
			m_fieldsCheckBox.setSelected(true);
			m_fieldsCheckBox.addActionListener(this);
			filterPanel.add(m_fieldsCheckBox, gbCons);
			gbCons.gridy++;

			// Create and configure attachments checkboxes
			m_attachmentsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("type/checkbox_attachments_off.gif"));
			m_attachmentsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("type/checkbox_attachments_on.gif"));
			m_attachmentsCheckBox.setToolTipText(VWResource.s_showHideAttachmentsStr);
			m_attachmentsCheckBox.setSelected(true);
			m_attachmentsCheckBox.addActionListener(this);
			filterPanel.add(m_attachmentsCheckBox, gbCons);
			gbCons.gridy++;

			// Create and configure workflow groups checkbox
			m_wflGroupsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("type/checkbox_wfgroups_off.gif"));
			m_wflGroupsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("type/checkbox_wfgroups_on.gif"));
			m_wflGroupsCheckBox.setToolTipText(VWResource.s_showHideWorkflowGroupsStr);
			m_wflGroupsCheckBox.setSelected(true);
			m_wflGroupsCheckBox.addActionListener(this);
			filterPanel.add(m_wflGroupsCheckBox, gbCons);
			gbCons.gridy++;

			// Create and configure XML fields checkbox
			m_xmlFieldsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("type/checkbox_xml_fields_off.gif"));
			m_xmlFieldsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("type/checkbox_xml_fields_on.gif"));
			m_xmlFieldsCheckBox.setToolTipText(VWResource.s_showHideXMLFieldsStr);
			m_xmlFieldsCheckBox.setSelected(true);
			m_xmlFieldsCheckBox.addActionListener(this);
			filterPanel.add(m_xmlFieldsCheckBox, gbCons);

			return (filterPanel);

		}

		catch (Exception e) {
			VWDebug.logException(e);
			return (null);
		}
	}

	/**
	 * Panel for the description label and field
	 */
	private JPanel getDescriptionPanel() {
		try {
			// Create panel and layout manager
			JPanel descriptionPanel = new JPanel(new BorderLayout(6, 6));

			// Add label
			descriptionPanel.add(new JLabel(VWResource.s_prompt), BorderLayout.PAGE_START);

			// Create text area
			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea.setLineWrap(true);
			m_descriptionTextArea.setWrapStyleWord(true);
			m_descriptionTextArea.setRows(3);
			m_descriptionTextArea.getDocument().addDocumentListener(this);
			m_descriptionTextArea.setEditable(false);

			// Add scrollpane with text area to panel
			descriptionPanel.add(new JScrollPane(m_descriptionTextArea), BorderLayout.CENTER);

			// Return the panel
			return (descriptionPanel);

		} catch (Exception e) {
			VWDebug.logException(e);
			return (null);
		}
	}

	/**
	 * Text changed. Update the specific attribute.
	 * 
	 * @param documentEvent
	 *            DocumentEvent
	 */
	private void handleDocumentEvent(DocumentEvent documentEvent) {
		try
		// See if a step is selected
		{
			if (m_stepDefinition == null) {
				return;
			}

			// Check for the parameters panel
			if (m_parametersAddRemovePanel == null) {
				return;
			}

			// Check if the description field was modified
			if (documentEvent.getDocument() == m_descriptionTextArea.getDocument()) {
				// Retrieve the name of the modified parameter
				String parameterName = m_parametersAddRemovePanel.getSelectedParameterName();

				// Check its name
				if (parameterName != null) {
					// Retrieve the VWParameterDefinition
					VWParameterDefinition parameterDef = m_stepDefinition.getParameterDefinition(parameterName);

					// Check if found
					if (parameterDef != null) {
						// Set the description
						parameterDef.setDescription(m_descriptionTextArea.getText());

						// Set workspace dirty
						m_authPropertyData.setDirty();
					}
				}
			}
		}

		catch (Exception e) {
			VWDebug.logException(e);
		}
	}
}
