package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.VWTime;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.table.VWLabelListCellRenderer;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskField;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskMacros;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel for manipulating the deadline of a routing step
 */
class VWStepDeadlinePanel extends JPanel implements IVWPropertyTab, ActionListener, IVWMapChangedListener,
		DocumentListener, IVWExpressionTextFieldListener {
	protected static final long serialVersionUID = 1L;

	private VWStepDeadlineTab m_stepDeadlineTab = null;
	private VWStepDefinition m_stepDefinition = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private VWMaskMacros m_macros = null;

	private JRadioButton m_deadlineLiteralType = null;
	private VWMaskField m_deadlineTextField = null;
	private JComboBox m_deadlineUnitCBox = null;
	private JRadioButton m_deadlineExpType = null;
	private VWExpressionTextField m_deadlineExpTextField = null;
	private JButton m_slaDialogButton = null;
	private JComboBox m_deadlineMapComboBox = null;

	/**
	 * Constructor for deadline panel
	 */
	public VWStepDeadlinePanel(VWStepDeadlineTab stepDeadlineTab) {
		m_stepDeadlineTab = stepDeadlineTab;
	}

	/**
	 * Initializes runtime properties of the panel. This must be called before
	 * any other methods in this class.
	 * 
	 * @param authPropertyData
	 *            Holds data that allows access to workflow information.
	 * @param vwMapNode
	 *            Corresponding map node for step
	 */
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode) {
		try {
			m_authPropertyData = authPropertyData;
			// The '#' macro must exist before createControls, because the five-character mask of
			// the deadline field accepts only digits through it.
			m_macros = new VWMaskMacros();
			m_macros.addMacro('#', "[0-9]");

			// m_authPropertyData must already be set here: the expression field and the submap
			// list both read it.
			createControls();

			// handle map change events
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Sets the current selected step in the tab.
	 * 
	 * @param vwMapNode
	 *            Corresponding map node for step
	 */
	public void setSelectedStep(VWMapNode vwMapNode) {
		// A null step falls through with "0" and is shown as a literal 0.
		String deadline = "0";

		try {
			// A node that is not a step definition throws here, and the exception is only logged.
			m_stepDefinition = (VWStepDefinition) vwMapNode;

			if (m_stepDefinition == null) {
				enableControls(false);
			}
			else if (m_stepDefinition.getStepId() == 0) {
				// A step with id 0 always has its deadline forced to 0 and its controls disabled.
				m_stepDefinition.setDeadline(0L);
				enableControls(false);
			}
			else {
				deadline = m_stepDefinition.getDeadlineExpr();
				enableControls(true);
			}
			updateControls(deadline);
			// Second disable pass: updateControls runs the literal or expression action, which
			// re-enables the text field and unit box, so a null or id-0 step must be disabled
			// again afterwards.
			if (m_stepDefinition == null || m_stepDefinition.getStepId() == 0) {
				enableControls(false);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Allows the panel to clean itself up for a "gentle" shutdown
	 */
	public void releaseReferences() {
		// remove map change event
		m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener(this);

		if (m_deadlineLiteralType != null) {
			m_deadlineLiteralType.removeActionListener(this);
			m_deadlineLiteralType = null;
		}

		if (m_deadlineTextField != null) {
			m_deadlineTextField.getDocument().removeDocumentListener(this);
			m_deadlineTextField = null;
		}

		if (m_deadlineUnitCBox != null) {
			m_deadlineUnitCBox.removeActionListener(this);
			m_deadlineUnitCBox = null;
		}

		if (m_deadlineExpType != null) {
			m_deadlineExpType.removeActionListener(this);
			m_deadlineExpType = null;
		}

		if (m_deadlineExpTextField != null) {
			m_deadlineExpTextField.removeExpressionTextFieldListener(this);
			m_deadlineExpTextField = null;
		}

		if (m_slaDialogButton != null) {
			m_slaDialogButton.removeActionListener(this);
			m_slaDialogButton = null;
		}

		if (m_deadlineMapComboBox != null) {
			m_deadlineMapComboBox.removeActionListener(this);
			m_deadlineMapComboBox.removeAll();
			m_deadlineMapComboBox = null;
		}

		m_stepDeadlineTab = null;
		m_stepDefinition = null;
		m_authPropertyData = null;
		m_macros = null;

		removeAll();
	}

	/**
	 * Fires when any component control performs an action.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(m_deadlineUnitCBox)) {
			updateDeadlineDefinition();
		}
		else if (event.getSource().equals(m_deadlineLiteralType)) {
			performDeadlineLiteralTypeAction();
		}
		else if (event.getSource().equals(m_deadlineExpType)) {
			performDeadlineExpTypeAction();
		}
		else if (event.getSource().equals(m_slaDialogButton)) {
			// Display the SLA dialog box
			m_stepDeadlineTab.displaySLADialog();
		}
		else if (event.getSource().equals(m_deadlineMapComboBox)) {
			performDeadlineSubmapComboBox();
		}
	}

	/**
	 * Fires when an object such as a map specification has changed.
	 * 
	 * @param event
	 *            The event
	 */
	public void mapChanged(VWMapChangedEvent event) {
		switch (event.getID()) {
		case 516:
			initDeadlineSubmapComboBox();
			break;
		case 517:
		// These events also re-run setSelectedStep, so the step's map is reselected in the rebuilt
		// list and enabling is reapplied.
		case 519:
			initDeadlineSubmapComboBox(); // update values

			// force enable/disable map selection
			setSelectedStep(m_stepDefinition);
			break;

		default:
			break;
		}
	}

	public void changedUpdate(DocumentEvent event) {
		insertUpdate(event);
	}

	/**
	 * Fires when text box changes in the Deadline panel.
	 */
	public void insertUpdate(DocumentEvent event) {
		// Only the literal field's document carries this listener. All three document callbacks
		// route here.
		if (event.getDocument().equals(m_deadlineTextField.getDocument())) {
			updateDeadlineDefinition();
		}
	}

	/**
	 * Fires when text box changes in the Deadline panel.
	 */
	public void removeUpdate(DocumentEvent event) {
		insertUpdate(event);
	}

	/**
	 * Method called when an expression text is updated.
	 */
	public void textUpdated(VWExpressionTextFieldEvent event) {
		if (event.getSource().equals(m_deadlineExpTextField)) {
			updateExpDeadlineDefinition();
		}
	}

	/**
	 * Set deadline as an expression.
	 * 
	 * @param expression
	 */
	protected void setDeadlineExpression(String expression) {
		if (m_deadlineExpType != null && m_deadlineExpTextField != null) {
			// doClick fires the expression action, which clears the expression field, so the text
			// must be set after it and then written to the step.
			m_deadlineExpType.doClick();
			m_deadlineExpTextField.setText(expression);
			updateExpDeadlineDefinition();
		}
	}

	/**
	 * Creates the GUI controls of the panel.
	 */
	private void createControls() {
		try {
			setLayout(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = GridBagConstraints.LINE_START;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(5, 5, 5, 40);
			add(getDeadlinePanel(), gbCons);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.insets = new Insets(5, 5, 5, 10);
			add(getDeadlineSubmapPanel(), gbCons);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Returns the panel that has the deadline information.
	 * 
	 * @return The panel that has the deadline information.
	 */
	private JPanel getDeadlinePanel() {
		JPanel deadlinePanel = new JPanel(new GridBagLayout());

		try {
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = GridBagConstraints.LINE_START;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(0, 2, 0, 0);
			m_deadlineLiteralType = new JRadioButton();
			// Initial state matches literal mode: the expression field and SLA button start
			// disabled.
			m_deadlineLiteralType.setSelected(true);
			m_deadlineLiteralType.addActionListener(this);
			deadlinePanel.add(m_deadlineLiteralType, gbCons);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 0.5;
			gbCons.insets = new Insets(2, 0, 0, 0);
			m_deadlineTextField = new VWMaskField("#####", m_macros, ' ');
			m_deadlineTextField.setName("m_deadlineTextField_VWStepDeadlinePanel");
			m_deadlineTextField.setColumns(30);
			m_deadlineTextField.getDocument().addDocumentListener(this);
			deadlinePanel.add(m_deadlineTextField, gbCons);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.insets = new Insets(0, 5, 0, 0);
			m_deadlineUnitCBox = new JComboBox();
			m_deadlineUnitCBox.setName("m_deadlineUnitCBox_VWStepDeadlinePanel");
			m_deadlineUnitCBox.addItem(VWResource.s_minutes);
			m_deadlineUnitCBox.addItem(VWResource.s_hours);
			m_deadlineUnitCBox.addItem(VWResource.s_days);
			m_deadlineUnitCBox.addItem(VWResource.s_weeks);
			m_deadlineUnitCBox.setRenderer(new VWLabelListCellRenderer());
			m_deadlineUnitCBox.addActionListener(this);
			deadlinePanel.add(m_deadlineUnitCBox, gbCons);
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.insets = new Insets(5, 2, 0, 0);
			m_deadlineExpType = new JRadioButton();
			m_deadlineExpType.setSelected(false);
			m_deadlineExpType.addActionListener(this);
			deadlinePanel.add(m_deadlineExpType, gbCons);
			// The group keeps the two modes exclusive, so setSelected(true) on one clears the
			// other.
			ButtonGroup buttons = new ButtonGroup();
			buttons.add(m_deadlineLiteralType);
			buttons.add(m_deadlineExpType);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.insets = new Insets(5, 0, 0, 0);
			// pass main container and current props
			m_deadlineExpTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(),
					m_authPropertyData);
			m_deadlineExpTextField.setName("m_deadlineExpTextField_VWStepDeadlinePanel");
			m_deadlineExpTextField.setColumns(30);
			m_deadlineExpTextField.addExpressionTextFieldListener(this);
			m_deadlineExpTextField.setEnabled(false);
			deadlinePanel.add(m_deadlineExpTextField, gbCons);

			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.insets = new Insets(5, 5, 0, 0);
			m_slaDialogButton = (JButton) VWImageLoader.createToolBarButton("border/update.gif", VWResource.s_useSLA,
					false);
			m_slaDialogButton.setEnabled(false);
			m_slaDialogButton.addActionListener(this);
			deadlinePanel.add(m_slaDialogButton, gbCons);

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return deadlinePanel;
	}

	/**
	 * Returns the panel with the deadline submap label and combo box.
	 */
	private JPanel getDeadlineSubmapPanel() {
		JPanel submapPanel = new JPanel(new BorderLayout(5, 5));

		try {
			submapPanel.add(new JLabel(VWResource.s_deadlineSubmap), BorderLayout.PAGE_START);
			m_deadlineMapComboBox = new JComboBox();
			m_deadlineMapComboBox.setName("m_deadlineMapComboBox_VWStepDeadlinePanel");
			m_deadlineMapComboBox.setRenderer(new VWLabelListCellRenderer());
			m_deadlineMapComboBox.addActionListener(this);
			submapPanel.add(m_deadlineMapComboBox, BorderLayout.CENTER);
			initDeadlineSubmapComboBox();
		} catch (Exception e) {
			VWDebug.logException(e);
		}

		return submapPanel;
	}

	/**
	 * Initializes the comboBox for selecting maps. Note: remove listener
	 * before adding and removing all the elements
	 */
	private void initDeadlineSubmapComboBox() {
		try {
			// Removed while the list is rebuilt because removeAllItems and addItem fire action
			// events that would write a map name into the step. The finally block re-adds the
			// listener even if rebuilding fails.
			m_deadlineMapComboBox.removeActionListener(this);

			// add all available sub maps
			if (m_authPropertyData != null) {

				m_deadlineMapComboBox.removeAllItems();
				m_deadlineMapComboBox.addItem(VWResource.s_noneItemStr);
				String workflowMapName = "Workflow";
				m_deadlineMapComboBox.addItem(workflowMapName);

				String[] mapNames = null;
				VWMapDefinition[] mapDefs = m_authPropertyData.getMapCache().getMapDefinitions();

				if (mapDefs != null) {

					ArrayList<String> mapNameList = new ArrayList<String>();
					int len = mapDefs.length;

					for (int i = 0; i < len; i++) {
						String mapName = mapDefs[i].getName();

						// "Workflow" is already the fixed second entry, so a map with that name is
						// not added twice.
						if (VWStringUtils.compare(mapName, workflowMapName) != 0) {
							mapNameList.add(mapName);
						}
					}

					mapNames = mapNameList.toArray(new String[mapNameList.size()]);
				}

				// add sub maps to the comboBox
				if (mapNames != null && mapNames.length > 0) {
					// sort the map names first
					VWQuickSort sortMap = new VWQuickSort(mapNames, 0);
					// The sort bounds are inclusive, hence length - 1.
					sortMap.sort(0, mapNames.length - 1);

					for (int i = 0; i < mapNames.length; i++) {
						String mapName = mapNames[i];
						// Blank map names are never listed.
						if (VWStringUtils.compareIgnoreCase(mapName, "") != 0) {
							m_deadlineMapComboBox.addItem(mapName);
						}
					}
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		} finally {
			m_deadlineMapComboBox.addActionListener(this);
		}
	}

	/**
	 * Enables or disables the deadline controls.
	 * 
	 * @param bEnable
	 *            Enables or disables step fields
	 */
	private void enableControls(boolean bEnable) {
		try {
			m_deadlineUnitCBox.setEnabled(bEnable);
			m_deadlineTextField.setEnabled(bEnable);
			// Only the literal controls and the map list are toggled. The radio buttons, the
			// expression field and the SLA button keep their state.
			m_deadlineMapComboBox.setEnabled(bEnable);
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Updates the controls based on passed in parameters
	 */
	private void updateControls(String deadline) {

		// A null or empty deadline is shown as a literal 0.
		if (deadline == null || deadline.length() == 0) {
			deadline = "0";
		}

		try {
			// A value that parses as a long, negative included, is treated as a literal number of
			// minutes. Anything else falls to the expression path.
			long deadlineValue = Long.parseLong(deadline);
			updateDeadlineControls(deadlineValue);
		} catch (Exception ex) {
			// Exception occurs here when the deadline contains an expression
			updateDeadlineExpControls(deadline);
		}

		// update Deadline Map
		String deadlineMap = null;
		if (m_stepDefinition != null) {
			deadlineMap = m_stepDefinition.getDeadlineMap();
		}

		try {
			// Programmatic selection must not reach performDeadlineSubmapComboBox, which would set
			// the map and mark the editor dirty.
			m_deadlineMapComboBox.removeActionListener(this);

			if (deadlineMap != null) {
				DefaultComboBoxModel cbModel = (DefaultComboBoxModel) m_deadlineMapComboBox.getModel();
				if (cbModel.getIndexOf(deadlineMap) == -1) {
					// A saved map name missing from the rebuilt list is inserted at index 2, just
					// after the "none" and "Workflow" entries, so the step's stored value can
					// still be shown and selected.
					cbModel.insertElementAt(deadlineMap, 2);
				}
				m_deadlineMapComboBox.setSelectedItem(deadlineMap);
			}
			else {
				m_deadlineMapComboBox.setSelectedItem(VWResource.s_noneItemStr);
			}
		} finally {
			m_deadlineMapComboBox.addActionListener(this);
		}
	}

	/**
	 * Updates the deadline expression controls based on given string.
	 * 
	 * @param deadline
	 *            Deadline
	 */
	private void updateDeadlineExpControls(String deadline) {
		try {
			// Detached for the same reason: filling the controls from the step must not fire
			// updates that store a deadline back into it.
			m_deadlineTextField.getDocument().removeDocumentListener(this);
			m_deadlineUnitCBox.removeActionListener(this);
			m_deadlineExpTextField.removeExpressionTextFieldListener(this);

			// set deadline expression as selected
			m_deadlineExpType.setSelected(true);
			performDeadlineExpTypeAction();

			m_deadlineTextField.setText("");
			m_deadlineUnitCBox.setSelectedIndex(0);
			m_deadlineExpTextField.setText(deadline);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		} finally {
			m_deadlineTextField.getDocument().addDocumentListener(this);
			m_deadlineUnitCBox.addActionListener(this);
			m_deadlineExpTextField.addExpressionTextFieldListener(this);
		}
	}

	/**
	 * Updates the controls based on given value.
	 * 
	 * @param deadline
	 *            Deadline
	 */
	private void updateDeadlineControls(long deadline) {
		try {
			// deadline is given in minutes (unit 0)
			VWTime deadlineTime = new VWTime(deadline, 0);

			// A non-zero minute count is shown in the first unit, trying weeks, days and hours in
			// turn, for which convertTime reports success. The unit index must match the unit
			// combo order: 0 minutes, 1 hours, 2 days, 3 weeks.
			if (deadline != 0) {
				// try weeks, days, hours in turn
				if (!deadlineTime.convertTime(3)) {
					if (!deadlineTime.convertTime(2)) {
						if (!deadlineTime.convertTime(1)) {
							// just get max minutes if nothing else works
							deadlineTime.convertTime(0);
						}
					}
				}
			}
			else {
				deadlineTime.convertTime(0);
			}

			// Listeners are detached so the programmatic setText and setSelectedIndex below,
			// including the "0" from performDeadlineLiteralTypeAction, do not write back to the
			// step or mark the map dirty.
			m_deadlineTextField.getDocument().removeDocumentListener(this);
			m_deadlineUnitCBox.removeActionListener(this);
			m_deadlineExpTextField.removeExpressionTextFieldListener(this);

			// set deadline literal as selected
			m_deadlineLiteralType.setSelected(true);
			performDeadlineLiteralTypeAction();

			// update the textfield part
			m_deadlineTextField.setText(deadlineTime.getTime() + "");
			m_deadlineUnitCBox.setSelectedIndex(deadlineTime.getUnit());

			m_deadlineExpTextField.setText("");

			m_deadlineTextField.getDocument().addDocumentListener(this);
			m_deadlineUnitCBox.addActionListener(this);
			m_deadlineExpTextField.addExpressionTextFieldListener(this);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Stores the deadline expression in the step definition, using "0" for an
	 * empty expression.
	 */
	private void updateExpDeadlineDefinition() {
		try {
			String deadlineString = m_deadlineExpTextField.getText();
			// An emptied expression is stored as "0", which updateControls parses as a number, so
			// the step reopens in literal mode showing 0.
			if (deadlineString.length() == 0) {
				deadlineString = "0";
			}
			m_stepDefinition.setDeadlineExpr(deadlineString);

			// update the map editor
			m_authPropertyData.setDirty();
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Parses the literal deadline and the selected unit, converts it to
	 * minutes and updates the step definition accordingly.
	 */
	private void updateDeadlineDefinition() {
		try {
			String deadlineString = m_deadlineTextField.getText();

			if (deadlineString.length() == 0) {
				deadlineString = "0";
			}

			// Determine deadline length based on selected units
			Long deadline = new Long(deadlineString.trim());
			int deadlineUnit = m_deadlineUnitCBox.getSelectedIndex();
			VWTime timeDeadline = new VWTime(deadline.longValue(), deadlineUnit);
			// For example, 2 with hours selected (index 1) is stored as 120 minutes.
			timeDeadline.convertTime(0); // turn into minutes

			m_stepDefinition.setDeadline(timeDeadline.getTime());

			// update the map editor
			m_authPropertyData.setDirty();
		} catch (NumberFormatException nfe) {
			// ignore input that is not a number
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Performs the action for when a deadline literal type is selected
	 */
	private void performDeadlineLiteralTypeAction() {
		m_deadlineTextField.setEnabled(true);
		// When the user clicks the literal button, the document listener is attached, so this "0"
		// is written to the step as 0 minutes.
		m_deadlineTextField.setText("0");
		m_deadlineUnitCBox.setEnabled(true);
		m_deadlineExpTextField.setEnabled(false);
		m_deadlineExpTextField.setText("");
		m_slaDialogButton.setEnabled(false);
	}

	/**
	 * Performs the action for when a deadline expression type is selected
	 */
	private void performDeadlineExpTypeAction() {
		m_deadlineTextField.setEnabled(false);
		// When the user clicks, clearing the literal field fires the document listener, which
		// treats empty text as "0" and stores a 0 deadline.
		m_deadlineTextField.setText("");
		m_deadlineUnitCBox.setEnabled(false);
		m_deadlineExpTextField.setEnabled(true);
		m_deadlineExpTextField.setText("");
		m_slaDialogButton.setEnabled(true);
	}

	/**
	 * Performs actions for sub deadline map combo box.
	 */
	private void performDeadlineSubmapComboBox() {
		try {
			// set sub map
			String mapName = (String) m_deadlineMapComboBox.getSelectedItem();
			// The "none" entry is stored as a null map, and updateControls maps null back to
			// "none".
			if (VWStringUtils.compare(mapName, VWResource.s_noneItemStr) == 0) {
				m_stepDefinition.setDeadlineMap(null);
			}
			else {
				m_stepDefinition.setDeadlineMap(mapName);
			}

			// update the map editor
			m_authPropertyData.setDirty();
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}
}
