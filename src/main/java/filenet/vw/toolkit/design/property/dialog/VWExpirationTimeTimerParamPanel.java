package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWLabelListCellRenderer;
import filenet.vw.toolkit.utils.table.VWSortedComboBoxModel;
import filenet.vw.toolkit.utils.table.VWTimerTypeListCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Class VWExpirationTimeTimerParamPanel This class defines the panel used to
 * configure an expiration timer
 */
public class VWExpirationTimeTimerParamPanel extends JPanel implements
		ActionListener, IVWExpressionTextFieldListener,
		IVWPropertyChangeListener {
	static final long serialVersionUID = 1L;

	/**
	 * Combo box displaying the timer type
	 */
	private JComboBox m_timerTypeComboBox = null;

	/**
	 * Text field containing an expression indicating the timer name when
	 * associated with named timer
	 */
	private VWExpressionTextField m_timerNameTextField = null;

	/**
	 * Combo box containing the name of the field used to specify the time..
	 */
	private JComboBox m_timeFieldComboBox = null;

	/**
	 * Authoring property data object
	 */
	private VWAuthPropertyData m_authPropertyData = null;

	/**
	 * Instruction object
	 */
	private VWInstructionDefinition m_instructionDef = null;

	/**
	 * init This method initializes the panel and registers it for property
	 * change events
	 */
	public void init(VWAuthPropertyData authPropertyData) {
		m_authPropertyData = authPropertyData;
		initControls();
		initTimeFieldComboBox();
		authPropertyData.getPropertyChangeEventNotifier()
				.addPropertyChangeListener(this);
	}

	/**
	 * setInstructionDefinition This method is used to set the instruction
	 * definition object
	 * 
	 * @param instructionDef
	 *            The instruction definition
	 */
	public void setInstructionDefinition(VWInstructionDefinition instructionDef) {
		String sTimerType;
		m_instructionDef = instructionDef;
		try {
			// remove listeners
			m_timerTypeComboBox.removeActionListener(this);
			m_timerTypeComboBox.setSelectedIndex(0);
			m_timerNameTextField.removeExpressionTextFieldListener(this);
			m_timeFieldComboBox.removeActionListener(this);
			
			// get the timer type
			sTimerType = VWInstruction
					.ExpirationTimeTimerInstructionGetType(m_instructionDef);
			m_timerTypeComboBox.setSelectedItem(sTimerType);
			// get the timer name
			String timerName = VWInstruction
					.ExpirationTimeTimerInstructionGetName(m_instructionDef);
			m_timerNameTextField.setText(timerName);

			// get the time field expression
			String timeFieldExpression = VWInstruction
					.ExpirationTimeTimerInstructionGetTimeField(m_instructionDef);
			m_timeFieldComboBox.setSelectedItem(timeFieldExpression);

			enableControls(sTimerType);
		} finally {
			// add listeners
			m_timerTypeComboBox.addActionListener(this);
			m_timerNameTextField.addExpressionTextFieldListener(this);			
			m_timeFieldComboBox.addActionListener(this);
		}
	}

	/**
	 * actionPerformed This method handles command events in order to set the
	 * timer type, timer name and timer time field
	 * 
	 * @param event
	 */
	public void actionPerformed(ActionEvent event) {
		try {
			// check timer type
			if (event.getSource().equals(m_timerTypeComboBox)) {
				String sTimerType = (String) m_timerTypeComboBox
						.getSelectedItem();
				if (VWStringUtils.compare(sTimerType, VWResource.s_none) == 0) {
					sTimerType = null;
				}
				VWInstruction.ExpirationTimeTimerInstructionSetType(
						m_instructionDef, sTimerType);
				m_authPropertyData.setDirty();
				enableControls(sTimerType);
			}
			// check timer time field
			else if (event.getSource().equals(m_timeFieldComboBox)) {
				String timeFieldExpression = (String) m_timeFieldComboBox
						.getSelectedItem();
				if (VWStringUtils.compare(timeFieldExpression, VWResource.s_none) == 0) {
					timeFieldExpression = null;
				}
				VWInstruction.ExpirationTimeTimerInstructionSetTimeField(
						m_instructionDef, timeFieldExpression);
				m_authPropertyData.setDirty();
			}

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * textUpdated This method handles a text updated event for the timer name
	 * text field by updating the instruction definition with the expression in
	 * the timer name text field
	 * 
	 * @param event
	 */
	public void textUpdated(VWExpressionTextFieldEvent event) {
		if (event.getSource().equals(m_timerNameTextField)) {
			updateTimerName();
		}
	}

	/**
	 * propertyChange This method is called when a property change event has
	 * occurred
	 * 
	 * @param event
	 *            The event that has occurred
	 */
	public void propertyChange(VWPropertyChangeEvent event) {
		switch (event.getID()) {
		case 511:
		case 512:
		case 513:
		case 514:
			initTimeFieldComboBox();
			break;
		}
	}

	/**
	 * initControls This initializes the panel controls
	 */
	private void initControls() {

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
		gbCons.insets = new Insets(0, 0, 0, 0);

		// (1) timer type
		VWToolbarBorder typeBorder = new VWToolbarBorder(VWResource.s_timerType,
				0);
		this.add(typeBorder, gbCons);
		JPanel typePanel = typeBorder.getClientPanel();
		typePanel.setLayout(new BorderLayout());
		VWTimerTypeListCellRenderer timerTypeRenderer = new VWTimerTypeListCellRenderer();
		m_timerTypeComboBox = new JComboBox(timerTypeRenderer
				.getTypeComboBoxModel());
		m_timerTypeComboBox.setRenderer(timerTypeRenderer);
		m_timerTypeComboBox.addActionListener(this);
		typePanel.add(m_timerTypeComboBox, java.awt.BorderLayout.CENTER);

		// (2) timer name expression
		gbCons.gridy++;
		VWToolbarBorder timerNameBorder = new VWToolbarBorder(
				VWResource.s_timerNameExpression);
		this.add(timerNameBorder, gbCons);

		JPanel clientPanel = timerNameBorder.getClientPanel();
		clientPanel.setLayout(new GridLayout());
		m_timerNameTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
		m_timerNameTextField.addExpressionTextFieldListener(this);
		m_timerNameTextField.setEnabled(false);
		clientPanel.add(m_timerNameTextField);

		// (3) timer time field
		gbCons.gridy++;
		VWToolbarBorder timeFieldBorder = new VWToolbarBorder(
				VWResource.s_expirationTimeField);
		this.add(timeFieldBorder, gbCons);

		JPanel expirationPanel = timeFieldBorder.getClientPanel();
		expirationPanel.setLayout(new GridLayout());
		m_timeFieldComboBox = new JComboBox(new VWSortedComboBoxModel());
		m_timeFieldComboBox.setRenderer(new VWLabelListCellRenderer());
		m_timeFieldComboBox.setEditable(true);
		m_timeFieldComboBox.addActionListener(this);
		expirationPanel.add(m_timeFieldComboBox);

		// --- add the glue component ---
		gbCons.gridy++;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.weighty = 1.0;
		this.add(new JPanel(), gbCons);

	}

	/**
	 * initTimeFieldComboBox Set up the contents of the time field combo box
	 */
	private void initTimeFieldComboBox() {
		m_timeFieldComboBox.removeActionListener(this);
		try {
			// get the time field name stored in the instruction
			String timeFieldExpression = null;
			if (m_instructionDef != null) {
				timeFieldExpression = VWInstruction
						.ExpirationTimeTimerInstructionGetTimeField(m_instructionDef);
			}

			// add the time field elements to the combo box, sorted by name
			VWSortedComboBoxModel model = (VWSortedComboBoxModel) m_timeFieldComboBox
					.getModel();
			if (model != null) {
				boolean bFound = false;
				model.removeAllElements();
				VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields();
				if (fieldDefs != null) {
					for (int i = 0; i < fieldDefs.length; i++) {
						VWFieldDefinition fieldDef = fieldDefs[i];
						String fieldName = fieldDef.getName();
						// only time fields are offered
						if (fieldDef.getFieldType() == 16) {
							model.addElement(fieldName);
						}
						if (!bFound && timeFieldExpression != null
								&& VWStringUtils.compare(fieldName,
										timeFieldExpression) == 0) {
							bFound = true;
						}
					}
				}
				if (!bFound && timeFieldExpression != null
						&& timeFieldExpression.length() > 0) {
					model.addElement(timeFieldExpression);
				}
				model.sort(null);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			return;
		} finally {
			m_timeFieldComboBox.addActionListener(this);
		}
	}

	/**
	 * updateTimerName This method is called to update the timer name in the
	 * instruction definition
	 */
	private void updateTimerName() {
		try {
			String timerName = m_timerNameTextField.getText();
			VWInstruction.ExpirationTimeTimerInstructionSetName(
					m_instructionDef, timerName);
			m_authPropertyData.setDirty();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * enableControls This method is called to enable or disable controls
	 * depending on the timer type
	 */
	private void enableControls(String sTimerType) {
		boolean bEnable = (VWStringUtils.compare(sTimerType,
				"NamedTimerType") == 0);
		m_timerNameTextField.setEnabled(bEnable);
		if (!bEnable) {
			m_timerNameTextField.setText(null);
			updateTimerName();
		}
	}

}
