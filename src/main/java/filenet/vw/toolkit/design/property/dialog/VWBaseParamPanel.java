package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The parameter panel of a system function: its controls, each under a titled border, read from the instruction
 * when it is shown, and each change written back to the instruction (the workflow is then dirty).
 */
abstract class VWBaseParamPanel extends JPanel implements ActionListener, IVWExpressionTextFieldListener
{
	protected VWAuthPropertyData m_authPropertyData = null;
	protected VWInstructionDefinition m_instructionDef = null;
	private GridBagConstraints m_gbCons = new GridBagConstraints();
	private boolean m_bReading = false;

	public void init(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;
		setLayout(new GridBagLayout());
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 1.0;
		m_gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
		m_gbCons.insets = new Insets(0, 0, 0, 0);
		createControls();
		addControl(null, new JPanel(), 1.0);
	}

	public void setInstructionDefinition(VWInstructionDefinition instructionDef)
	{
		m_instructionDef = instructionDef;
		m_bReading = true;
		try
		{
			readInstruction();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		finally
		{
			m_bReading = false;
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		update(event.getSource());
	}

	public void textUpdated(VWExpressionTextFieldEvent event)
	{
		update(event.getSource());
	}

	/** Writes the change of a control into the instruction, unless the control is being filled from it. */
	protected void update(Object source)
	{
		if (m_bReading || m_instructionDef == null)
			return;
		try
		{
			writeInstruction(source);
			m_authPropertyData.setDirty();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/** Adds the control, under a titled border when a title is given; a weight above 0 lets it grow downwards. */
	protected void addControl(String title, Component control, double weighty)
	{
		Component c = control;
		if (title != null)
		{
			VWToolbarBorder border = new VWToolbarBorder(title);
			border.getClientPanel().setLayout(new BorderLayout());
			border.getClientPanel().add(control, BorderLayout.CENTER);
			c = border;
		}
		m_gbCons.fill = weighty > 0 ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		m_gbCons.weighty = weighty;
		add(c, m_gbCons);
		m_gbCons.gridy++;
	}

	protected VWExpressionTextField addExpressionField(String title)
	{
		VWExpressionTextField field = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
		field.addExpressionTextFieldListener(this);
		addControl(title, field, 0);
		return field;
	}

	protected JComboBox addComboBox(String title, boolean bEditable)
	{
		JComboBox comboBox = new JComboBox();
		comboBox.setEditable(bEditable);
		comboBox.addActionListener(this);
		addControl(title, comboBox, 0);
		return comboBox;
	}

	/** Fills the combo box with "(none)" and the names, and selects the value (added when it is not there). */
	protected static void fillComboBox(JComboBox comboBox, String[] names, String value)
	{
		comboBox.removeAllItems();
		comboBox.addItem(VWResource.s_noneItemStr);
		for (int i = 0; names != null && i < names.length; i++)
			comboBox.addItem(names[i]);
		if (value != null && value.length() > 0)
		{
			if (((DefaultComboBoxModel)comboBox.getModel()).getIndexOf(value) < 0)
				comboBox.addItem(value);
			comboBox.setSelectedItem(value);
		}
		else
			comboBox.setSelectedIndex(0);
	}

	/** The combo box's choice; null for "(none)". */
	protected static String getSelectedName(JComboBox comboBox)
	{
		Object item = comboBox.getSelectedItem();
		return item == null || VWResource.s_noneItemStr.equals(item) ? null : item.toString();
	}

	/** The names of the workflow's fields of the type (0: of any type). */
	protected String[] getFieldNames(int nFieldType)
	{
		ArrayList<String> names = new ArrayList<String>();
		VWFieldDefinition[] fields = m_authPropertyData.getFields();
		for (int i = 0; fields != null && i < fields.length; i++)
			if (nFieldType == 0 || fields[i].getFieldType() == nFieldType)
				names.add(fields[i].getName());
		return names.toArray(new String[0]);
	}

	protected abstract void createControls();

	protected abstract void readInstruction();

	protected abstract void writeInstruction(Object source);
}
