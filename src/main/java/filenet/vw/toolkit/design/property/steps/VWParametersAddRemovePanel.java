/*
 * Builds a two-list editor for one step's parameters. redisplayParameters rebuilds both list
 * models from the step's parameters and the workflow's fields, with case (GUID) field properties
 * handled apart from plain fields. The Add and Remove buttons and the mode box all go through
 * actionPerformed, which changes the step definition and marks the data dirty. After an add or
 * remove it rebuilds the lists and clears the parent frame's selected-item view. A selection in
 * either list is passed to the parent frame. Changes to case-property parameters also resync the
 * step's post assignments and fire CHANGED_STEP_ASSIGNMENTS. setSelectedStep must come before a
 * redisplay can show anything.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.base.solution.CEObjectInfoCache;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The fields a step can pass (by the kinds shown: data fields, attachments, workflow groups, XML fields) with the
 * properties of its case (GUID) fields, and the step's parameters; Add makes a parameter of each chosen item in the
 * mode chosen, Remove deletes the chosen parameters, and the mode box changes the chosen parameter's mode. A case
 * property's parameter keeps the write-back assignments of its field in step (VWCaseParameterInfo).
 */
class VWParametersAddRemovePanel extends JPanel implements ActionListener, ListSelectionListener, IVWPropertyChangeSource
{
	private IVWSelectParametersParentFrame m_parentFrame = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private VWStepDefinition m_stepDefinition = null;
	/**
	 * Filter flags indexed by kind: 0 other fields, 1 attachments, 2 workflow groups, 3 XML
	 * fields. All start shown and are changed through display.
	 */
	private boolean[] m_bShow = { true, true, true, true };
	private DefaultListModel m_availableModel = new DefaultListModel();
	private DefaultListModel m_selectedModel = new DefaultListModel();
	private JList m_availableList = new JList(m_availableModel);
	private JList m_selectedList = new JList(m_selectedModel);
	private JButton m_addButton = new JButton(VWResource.s_add);
	private JButton m_removeButton = new JButton(VWResource.s_remove);
	/**
	 * Combo index i stands for mode number i + 1. actionPerformed adds 1 to the index and
	 * valueChanged subtracts 1 from the mode, so the item order must match the mode numbers.
	 */
	private JComboBox m_modeComboBox = new JComboBox(new String[] { VWResource.s_read, VWResource.s_write, VWResource.s_readWrite });
	/**
	 * Cleared and refilled with just the step each time assignments change, for listeners of the
	 * change event to read.
	 */
	private Vector m_itemsChanged = new Vector();

	VWParametersAddRemovePanel(IVWSelectParametersParentFrame parentFrame, VWAuthPropertyData authPropertyData)
	{
		super(new GridBagLayout());
		m_parentFrame = parentFrame;
		m_authPropertyData = authPropertyData;
		m_availableList.setName("m_availableList_VWParametersAddRemovePanel");
		m_selectedList.setName("m_selectedList_VWParametersAddRemovePanel");
		m_modeComboBox.setName("m_modeComboBox_VWParametersAddRemovePanel");
		// Index 2 selects the third item, read/write, so new parameters get mode 3 unless the user
		// picks another.
		m_modeComboBox.setSelectedIndex(2);
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.weightx = 1.0;
		gbCons.weighty = 1.0;
		gbCons.insets = new Insets(2, 2, 2, 2);
		add(createListPanel(VWResource.s_available, m_availableList, null), gbCons);
		JPanel buttons = new JPanel(new GridLayout(2, 1, 5, 5));
		buttons.add(m_addButton);
		buttons.add(m_removeButton);
		// The button column neither fills nor takes extra width, so spare width goes to the two
		// list columns. weighty is still 1.0.
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.weightx = 0.0;
		add(buttons, gbCons);
		JPanel mode = new JPanel(new BorderLayout(5, 5));
		mode.add(new JLabel(VWResource.s_mode), BorderLayout.LINE_START);
		mode.add(m_modeComboBox, BorderLayout.CENTER);
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.weightx = 1.0;
		add(createListPanel(VWResource.s_selected, m_selectedList, mode), gbCons);
		m_addButton.addActionListener(this);
		m_removeButton.addActionListener(this);
		m_modeComboBox.addActionListener(this);
		m_availableList.addListSelectionListener(this);
		m_selectedList.addListSelectionListener(this);
	}

	private JPanel createListPanel(String title, JList list, JPanel bottom)
	{
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.add(new JLabel(title), BorderLayout.PAGE_START);
		panel.add(new JScrollPane(list), BorderLayout.CENTER);
		if (bottom != null)
			panel.add(bottom, BorderLayout.PAGE_END);
		return panel;
	}

	public void displayFields(boolean bShow, boolean bRedisplay)
	{
		display(0, bShow, bRedisplay);
	}

	public void displayAttachments(boolean bShow, boolean bRedisplay)
	{
		display(1, bShow, bRedisplay);
	}

	public void displayWorkflowGroups(boolean bShow, boolean bRedisplay)
	{
		display(2, bShow, bRedisplay);
	}

	public void displayXMLFields(boolean bShow, boolean bRedisplay)
	{
		display(3, bShow, bRedisplay);
	}

	/**
	 * With bRedisplay false, several filters can be set before one final rebuild.
	 */
	private void display(int nKind, boolean bShow, boolean bRedisplay)
	{
		m_bShow[nKind] = bShow;
		if (bRedisplay)
			redisplayParameters();
	}

	public void setSelectedStep(VWStepDefinition stepDefinition)
	{
		m_stepDefinition = stepDefinition;
	}

	/** Which filter shows a field: 1 attachments, 2 workflow groups, 3 XML fields, 0 the other fields. */
	private boolean isShown(VWFieldDefinition field)
	{
		// A participant array counts as a workflow group (index 2) and a single participant as an
		// ordinary field (index 0). GUID fields reach the default branch, but redisplayParameters
		// leaves them out before calling this.
		switch (field.getFieldType())
		{
			case VWFieldType.FIELD_TYPE_ATTACHMENT:
				return m_bShow[1];
			case VWFieldType.FIELD_TYPE_PARTICIPANT:
				return m_bShow[field.isArray() ? 2 : 0];
			case VWFieldType.FIELD_TYPE_XML:
				return m_bShow[3];
			default:
				return m_bShow[0];
		}
	}

	/** Fills both lists from the step and the workflow's fields. */
	public void redisplayParameters()
	{
		// Both models are cleared first, so with no step selected the lists stay empty.
		m_availableModel.clear();
		m_selectedModel.clear();
		if (m_stepDefinition == null)
			return;
		try
		{
			VWParameterDefinition[] parameters = m_stepDefinition.getParameterDefinitions();
			String[] guidFieldNames = VWCaseParameterInfo.getGuidFieldNames(m_authPropertyData);
			// Maps each GUID field name to the infos of the step parameters that stand for its
			// properties. The loop below reads the list for every GUID field name from this map.
			HashMap<String, ArrayList<VWCaseParameterInfo>> selectedProperties = VWCaseParameterInfo.getSelectedProperties(guidFieldNames, parameters);
			HashSet<VWParameterDefinition> caseParameters = new HashSet<VWParameterDefinition>();
			HashSet<String> boundFields = new HashSet<String>();
			CEObjectInfoCache cache = m_authPropertyData.getDesignerCoreData().getCEObjectInfoCache();
			for (int i = 0; guidFieldNames != null && i < guidFieldNames.length; i++)
			{
				VWFieldDefinition field = m_authPropertyData.getField(guidFieldNames[i]);
				// Loads the field's Content Engine class definition only when none is set and a
				// cache exists, so that getSupportedProperties can list the class's properties.
				if (field.getCEObjectInfo() == null && cache != null)
					field.setCEObjectInfo(cache.getCEClassDefinition(field.getRequiredClass()));
				HashSet<String> selectedNames = new HashSet<String>();
				for (VWCaseParameterInfo info : selectedProperties.get(guidFieldNames[i]))
				{
					m_selectedModel.addElement(new VWParameterItem(field, info, true));
					caseParameters.add(info.getParameterDefinition());
					selectedNames.add(info.getName());
				}
				VWCaseParameterInfo[] supported = VWCaseParameterInfo.getSupportedProperties(field);
				// Unselected case properties appear only while ordinary fields are shown. A
				// property that is already a parameter is skipped by name, so it appears on one
				// side only.
				for (int j = 0; m_bShow[0] && j < supported.length; j++)
					if (!selectedNames.contains(supported[j].getName()))
						m_availableModel.addElement(new VWParameterItem(field, supported[j], true));
			}
			// Every parameter's bound field goes into boundFields. Parameters not already shown as
			// case properties are listed as plain items, wrapped in an info named after the
			// parameter.
			for (int i = 0; i < parameters.length; i++)
			{
				boundFields.add(parameters[i].getValue());
				if (!caseParameters.contains(parameters[i]))
					m_selectedModel.addElement(new VWParameterItem(m_authPropertyData.getField(parameters[i].getValue()),
						new VWCaseParameterInfo(parameters[i].getName(), parameters[i]), false));
			}
			VWFieldDefinition[] fields = m_authPropertyData.getFields();
			// A field is available when it is not a GUID field, its kind is shown, and no
			// parameter is bound to it. For example, a parameter whose value is Amount hides the
			// field Amount.
			for (int i = 0; fields != null && i < fields.length; i++)
				if (fields[i].getFieldType() != VWFieldType.FIELD_TYPE_GUID && isShown(fields[i]) && !boundFields.contains(fields[i].getName()))
					m_availableModel.addElement(new VWParameterItem(fields[i], null, false));
		}
		catch (Exception ex)
		{
			// On an exception the lists keep whatever was filled before it happened.
			VWDebug.logException(ex);
		}
	}

	/** Clears the lists' choices. */
	public void emptyLists()
	{
		m_availableList.clearSelection();
		m_selectedList.clearSelection();
	}

	public String getSelectedParameterName()
	{
		VWParameterItem item = (VWParameterItem)m_selectedList.getSelectedValue();
		return item == null ? null : item.getParameterDefinition().getName();
	}

	public Vector getItemsChanged()
	{
		return m_itemsChanged;
	}

	public void valueChanged(ListSelectionEvent event)
	{
		// Ignores intermediate events while a selection is still being dragged, so the parent
		// frame is updated once per change.
		if (event.getValueIsAdjusting())
			return;
		if (event.getSource() == m_availableList)
			m_parentFrame.updateAvailableParameterProperties((VWParameterItem)m_availableList.getSelectedValue());
		else
		{
			VWParameterItem item = (VWParameterItem)m_selectedList.getSelectedValue();
			if (item != null)
			{
				// The listener is detached while the combo is set to the item's mode. Otherwise
				// setSelectedIndex would fire actionPerformed and write that mode back as a user
				// edit.
				m_modeComboBox.removeActionListener(this);
				m_modeComboBox.setSelectedIndex(item.getCaseParameterInfo().getMode() - 1);
				m_modeComboBox.addActionListener(this);
			}
			m_parentFrame.updateSelectedParameterProperties(item);
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		int nMode = m_modeComboBox.getSelectedIndex() + 1;
		try
		{
			if (event.getSource() == m_addButton)
			{
				// Items are added one at a time. An exception stops the loop with the earlier
				// items already added, and the lists are still rebuilt afterwards.
				for (Object item : m_availableList.getSelectedValuesList())
					addParameter((VWParameterItem)item, nMode);
			}
			else if (event.getSource() == m_removeButton)
			{
				for (Object item : m_selectedList.getSelectedValuesList())
					removeParameter((VWParameterItem)item);
			}
			else if (m_selectedList.getSelectedValue() != null)
			{
				VWParameterItem item = (VWParameterItem)m_selectedList.getSelectedValue();
				item.getCaseParameterInfo().setMode(nMode);
				if (item.isCaseProperty())
					updatePostAssignments(item.getFieldDefinition().getName());
				m_authPropertyData.setDirty();
				m_selectedList.repaint();
				return;
			}
			else
				return;
		}
		catch (VWException ex)
		{
			VWDebug.logException(ex);
			// The failure is logged and also shown to the user in a dialog.
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), 1);
		}
		// Runs after an add or remove, whether it succeeded or failed. The rebuilt lists have no
		// selection, so the parent frame's detail view is cleared to match.
		redisplayParameters();
		m_parentFrame.updateSelectedParameterProperties(null);
	}

	/** A parameter of the field's name bound to it, or of the case property (with its write-back assignment). */
	private void addParameter(VWParameterItem item, int nMode) throws VWException
	{
		// A plain field becomes a parameter with the field's own name, bound to that field, with
		// its type and array flag. A case property instead creates its parameter through its info,
		// and then the field's post assignments are resynced.
		VWFieldDefinition field = item.getFieldDefinition();
		if (item.isCaseProperty())
		{
			item.getCaseParameterInfo().setMode(nMode);
			item.getCaseParameterInfo().createParameterDefinition(field.getName(), m_stepDefinition, m_authPropertyData);
			updatePostAssignments(field.getName());
		}
		else
			m_stepDefinition.createParameter(field.getName(), nMode, field.getName(), field.getFieldType(), field.isArray());
		m_authPropertyData.setDirty();
	}

	private void removeParameter(VWParameterItem item) throws VWException
	{
		VWParameterDefinition parameter = item.getParameterDefinition();
		// Assignments tied to the parameter are removed before the parameter is deleted. The
		// change event fires only when removePostAssignments reports that something was removed.
		if (item.isCaseProperty() && VWCaseParameterInfo.removePostAssignments(new VWParameterDefinition[] { parameter }, m_stepDefinition))
			notifyAssignmentsChanged();
		m_stepDefinition.deleteParameter(parameter.getName());
		m_authPropertyData.setDirty();
	}

	/** Brings the write-back assignments of the case field in step with the parameters on its properties. */
	private void updatePostAssignments(String fieldName) throws VWException
	{
		ArrayList<VWParameterDefinition> parameters = new ArrayList<VWParameterDefinition>();
		// Collects every current step parameter on this field's properties, after the add or mode
		// change, so updatePostAssignments receives the field's full set.
		for (VWCaseParameterInfo info : VWCaseParameterInfo.getSelectedProperties(new String[] { fieldName },
			m_stepDefinition.getParameterDefinitions()).get(fieldName))
			parameters.add(info.getParameterDefinition());
		VWCaseParameterInfo.updatePostAssignments(fieldName, m_stepDefinition, m_authPropertyData, parameters.toArray(new VWParameterDefinition[0]));
		notifyAssignmentsChanged();
	}

	private void notifyAssignmentsChanged()
	{
		// The list is replaced rather than appended to, so it always names only the step that just
		// changed.
		m_itemsChanged.clear();
		m_itemsChanged.add(m_stepDefinition);
		m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(new VWPropertyChangeEvent(this, VWPropertyChangeEvent.CHANGED_STEP_ASSIGNMENTS));
	}

	public void releaseReferences()
	{
		m_addButton.removeActionListener(this);
		m_removeButton.removeActionListener(this);
		m_modeComboBox.removeActionListener(this);
		m_availableList.removeListSelectionListener(this);
		m_selectedList.removeListSelectionListener(this);
		// References are dropped only after all listeners are detached, so no late event reaches
		// the nulled fields.
		m_stepDefinition = null;
		m_parentFrame = null;
		m_authPropertyData = null;
		removeAll();
	}
}
