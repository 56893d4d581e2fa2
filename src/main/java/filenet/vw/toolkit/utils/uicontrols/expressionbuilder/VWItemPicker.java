/*
 * Pairs a chooser with a description area. On the left are a source combo, a function-group combo
 * and the item list; on the right is a card panel holding one description panel per kind of item.
 * The constructor builds the panels, and init fills the source combo from the flags and only then
 * wires the listeners. Each change of source, group or work class runs showItems, which refills
 * the list and selects its first item; that selection fires valueChanged, which pushes the item
 * into the description panel. getCurrentExpressionItem later reads the selection back out.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWWorkClassProxy;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The expression builder's item list: a source (the sources flags of VWExpressionBuilderDialog: data fields,
 * attachments, workflow groups, functions by group, the fields of another work class, XML and GUID fields, partner
 * links, the region's SLAs and work schedules), its items, and the description of the item chosen. The current item
 * is what the editor inserts: a function with its parameter hint, else what the item's description panel gives.
 */
class VWItemPicker extends JPanel implements IVWEditorTool, ActionListener, ListSelectionListener
{
	/**
	 * s_sources, s_sourceNames and m_descriptionPanels are parallel arrays indexed by source
	 * index, and each source combo item carries that index. Reordering one array means reordering
	 * all three.
	 */
	private static final int[] s_sources = { VWExpressionBuilderDialog.DATA_FIELDS, VWExpressionBuilderDialog.ATTACHMENT_FIELDS,
		VWExpressionBuilderDialog.WORKFLOW_GROUPS, VWExpressionBuilderDialog.FUNCTIONS, VWExpressionBuilderDialog.WAITED_FOR_WORKFLOW_FIELDS,
		VWExpressionBuilderDialog.CREATE_WORKFLOW_FIELDS, VWExpressionBuilderDialog.XML_DATA_FIELDS, VWExpressionBuilderDialog.PARTNERLINKS,
		VWExpressionBuilderDialog.GUID_FIELDS, VWExpressionBuilderDialog.SLA_DEFINITIONS, VWExpressionBuilderDialog.WORK_SCHEDULE_DEFINITIONS };
	private static final String[] s_sourceNames = { VWResource.s_dataFieldsStr, VWResource.s_attachmentsStr, VWResource.s_workflowGroupsStr,
		VWResource.s_functionsStr, VWResource.s_waitedForWorkflowFieldsStr, VWResource.s_createdWorkflowFieldsStr, VWResource.s_xmlFieldsStr,
		VWResource.s_partnerLinksStr, VWResource.s_guidFields, VWResource.s_slasStr, VWResource.s_workSchedulesStr };
	/**
	 * These names run parallel to s_functionGroups, so the group combo's selected index picks the
	 * function array in showItems. init's default sub item must be one of these names to be
	 * selected.
	 */
	private static final String[] s_functionGroupNames = { "Array", "Conversion", "General", "Message", "Numeric", "Null", "Step response",
		"String", "System", "Time", "XML", "Attachment templates", "XPath and XSLT", "Day adjustment" };
	/**
	 * Each function is a String[] holding its name at 0 and its parameter hints after it, which is
	 * how getFunctionText reads it.
	 */
	private static final String[][][] s_functionGroups = { VWFunctionConstants.ARRAY_FUNCTIONS, VWFunctionConstants.DATA_TYPE_CONVERSION_FUNCTIONS,
		VWFunctionConstants.GENERAL_FUNCTIONS, VWFunctionConstants.MSG_EXPANSION_FUNCTIONS, VWFunctionConstants.NUMERIC_FUNCTIONS,
		VWFunctionConstants.NULL_FUNCTIONS, VWFunctionConstants.STEP_RESPONSE_FUNCTIONS, VWFunctionConstants.STRING_FUNCTIONS,
		VWFunctionConstants.SYSTEM_INTERROGATION_FUNCTIONS, VWFunctionConstants.TIME_FUNCTIONS, VWFunctionConstants.XML_FUNCTIONS,
		VWFunctionConstants.ATTACHMENT_TEMPLATE_FUNCTIONS, VWFunctionConstants.XPATH_XSLT_FUNCTIONS, VWFunctionConstants.DAY_ADJUSTMENT_CONSTANTS };

	private IVWPropertyData m_propertyData = null;
	private int m_flags = 0;
	private VWWorkClassProxy m_workClassProxy = null;
	private JComboBox m_sourceComboBox = new JComboBox();
	private JComboBox m_functionGroupComboBox = new JComboBox(s_functionGroupNames);
	private DefaultListModel m_itemListModel = new DefaultListModel();
	private JList m_itemList = new JList(m_itemListModel);
	private CardLayout m_descriptionLayout = new CardLayout();
	private JPanel m_descriptionPanel = new JPanel(m_descriptionLayout);
	private JTextArea m_functionHintTextArea = new JTextArea();
	/**
	 * These panels are indexed by source index, so several sources share one panel. The functions
	 * slot, 3, is null, and that source uses the hint text area instead.
	 */
	private IVWDescriptionPanel[] m_descriptionPanels = null;

	public VWItemPicker(JDialog parentDialog, IVWPropertyData propertyData, VWStepDefinition stepDefinition, int flags, int orientation)
	{
		super(new GridLayout(1, 2, 4, 0));
		m_propertyData = propertyData;
		m_flags = flags;
		VWDataFieldDescriptionPanel dataFieldPanel = new VWDataFieldDescriptionPanel();
		VWAttachmentFieldDescriptionPanel attachmentPanel = new VWAttachmentFieldDescriptionPanel();
		VWWorkflowGroupDescriptionPanel groupPanel = new VWWorkflowGroupDescriptionPanel();
		VWXMLDataFieldDescriptionPanel xmlPanel = new VWXMLDataFieldDescriptionPanel(parentDialog, propertyData.getWorkflowDefinition());
		VWPartnerLinkDescriptionPanel partnerLinkPanel = new VWPartnerLinkDescriptionPanel(propertyData);
		dataFieldPanel.init();
		attachmentPanel.init();
		groupPanel.init();
		xmlPanel.init();
		partnerLinkPanel.init();
		m_descriptionPanels = new IVWDescriptionPanel[] { dataFieldPanel, attachmentPanel, groupPanel, null, dataFieldPanel, dataFieldPanel,
			xmlPanel, partnerLinkPanel, dataFieldPanel, groupPanel, groupPanel };
		IVWDescriptionPanel[] cards = { dataFieldPanel, attachmentPanel, groupPanel, xmlPanel, partnerLinkPanel };
		// Each card is named by the first index holding its panel: data fields "0", attachments
		// "1", groups "2", XML "6", partner links "7". showItems derives the name the same way, so
		// the GUID source (8) shows card "0".
		for (int i = 0; i < cards.length; i++)
			m_descriptionPanel.add((JPanel)cards[i], String.valueOf(Arrays.asList(m_descriptionPanels).indexOf(cards[i])));
		m_functionHintTextArea.setEditable(false);
		m_functionHintTextArea.setLineWrap(true);
		VWToolbarBorder hintBorder = new VWToolbarBorder(VWResource.s_functionHintStr);
		hintBorder.getClientPanel().setLayout(new BorderLayout());
		hintBorder.getClientPanel().add(new JScrollPane(m_functionHintTextArea), BorderLayout.CENTER);
		// The hint card is named "3" because indexOf(null) finds the functions slot, which is the
		// only null.
		m_descriptionPanel.add(hintBorder, "3");

		JPanel choicePanel = new JPanel(new GridLayout(2, 1));
		choicePanel.add(m_sourceComboBox);
		choicePanel.add(m_functionGroupComboBox);
		JPanel listPanel = new JPanel(new BorderLayout());
		listPanel.add(choicePanel, BorderLayout.PAGE_START);
		listPanel.add(new JScrollPane(m_itemList), BorderLayout.CENTER);
		m_itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		add(listPanel);
		add(m_descriptionPanel);
	}

	/** Shows the default source (and for functions the group named by the sub item), or the first one. */
	public void init(int defaultItem, String defaultSubItem, VWWorkClassProxy workClassProxy)
	{
		m_workClassProxy = workClassProxy;
		// Only sources whose bit is set become combo items. A combo index can therefore differ
		// from the source index, and getSourceIndex maps between them.
		for (int i = 0; i < s_sources.length; i++)
			if ((m_flags & s_sources[i]) != 0)
				m_sourceComboBox.addItem(new VWExpressionItem(s_sourceNames[i], Integer.valueOf(i)));
		// The last match wins. With no match, the combo keeps the first source added, since adding
		// to an empty combo model selects that item.
		for (int i = 0; i < m_sourceComboBox.getItemCount(); i++)
			if (s_sources[getSourceIndex(i)] == defaultItem)
				m_sourceComboBox.setSelectedIndex(i);
		// A name not in s_functionGroupNames leaves the selection unchanged, so the first group
		// stays selected.
		if (defaultSubItem != null)
			m_functionGroupComboBox.setSelectedItem(defaultSubItem);
		// Listeners are attached only after the defaults are set, so setup fires no showItems; the
		// explicit call below lists the items once.
		m_sourceComboBox.addActionListener(this);
		m_functionGroupComboBox.addActionListener(this);
		m_itemList.addListSelectionListener(this);
		showItems();
	}

	/**
	 * The list is refilled for the current source, so the other-work-class sources show the new
	 * class's fields at once.
	 */
	public void setWorkClassProxy(VWWorkClassProxy workClassProxy)
	{
		m_workClassProxy = workClassProxy;
		showItems();
	}

	public String getCurrentExpressionItem()
	{
		// Function items carry a String[] and are recognised by that type. Any other item is
		// rendered by its source's description panel, which received the item through
		// valueChanged.
		VWExpressionItem item = (VWExpressionItem)m_itemList.getSelectedValue();
		if (item == null)
			return "";
		if (item.getExpressionItem() instanceof String[])
			return getFunctionText((String[])item.getExpressionItem());
		return m_descriptionPanels[getSourceIndex(m_sourceComboBox.getSelectedIndex())].getStringExpressionValue();
	}

	/** Inserting replaces the editor's selection when it has one; the list stays usable either way. */
	public void setEnableControls(boolean bEnable)
	{
	}

	/**
	 * Both combos land here, so a change of source or of function group refills the list.
	 */
	public void actionPerformed(ActionEvent event)
	{
		showItems();
	}

	/**
	 * This also fires when showItems clears the list (with a null item) and when it selects the
	 * first item.
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		VWExpressionItem item = (VWExpressionItem)m_itemList.getSelectedValue();
		IVWDescriptionPanel panel = m_descriptionPanels[getSourceIndex(m_sourceComboBox.getSelectedIndex())];
		// A null panel means the functions source, whose items hold String[], so the cast below
		// holds.
		if (panel != null)
			panel.setExpressionItem(item);
		else
			m_functionHintTextArea.setText(item == null ? "" : getFunctionText((String[])item.getExpressionItem()));
	}

	/** A function with its parameter hints; a constant or template as its value. */
	static String getFunctionText(String[] function)
	{
		// Constants and templates listed in MACROS insert element 1 as their value. Anything else
		// becomes a call: {"f", "a", "b"} gives "f(a, b)", and a one-element {"g"} gives "g()".
		if (Arrays.asList(VWFunctionConstants.MACROS).contains(function[0]))
			return function[1];
		StringBuilder text = new StringBuilder(function[0]).append('(');
		for (int i = 1; i < function.length; i++)
			text.append(i > 1 ? ", " : "").append(function[i]);
		return text.append(')').toString();
	}

	private int getSourceIndex(int comboIndex)
	{
		return ((Integer)((VWExpressionItem)m_sourceComboBox.getItemAt(comboIndex)).getExpressionItem()).intValue();
	}

	/** Lists the items of the source chosen and shows its description panel. */
	private void showItems()
	{
		// The list is cleared first, so when the flags selected no source at all the list stays
		// empty and nothing else happens.
		m_itemListModel.removeAllElements();
		if (m_sourceComboBox.getSelectedIndex() < 0)
			return;
		int nSource = getSourceIndex(m_sourceComboBox.getSelectedIndex());
		// The group combo is visible only while functions are the source.
		m_functionGroupComboBox.setVisible(s_sources[nSource] == VWExpressionBuilderDialog.FUNCTIONS);
		m_descriptionLayout.show(m_descriptionPanel, String.valueOf(Arrays.asList(m_descriptionPanels).indexOf(m_descriptionPanels[nSource])));
		try
		{
			switch (s_sources[nSource])
			{
			case VWExpressionBuilderDialog.DATA_FIELDS:
				// The types are OR'd bits; addFields keeps each field whose type shares a bit with
				// them.
				addFields(m_propertyData.getFields(), VWFieldType.FIELD_TYPE_INT | VWFieldType.FIELD_TYPE_STRING | VWFieldType.FIELD_TYPE_BOOLEAN
					| VWFieldType.FIELD_TYPE_FLOAT | VWFieldType.FIELD_TYPE_TIME);
				break;
			case VWExpressionBuilderDialog.ATTACHMENT_FIELDS:
				addFields(m_propertyData.getFields(), VWFieldType.FIELD_TYPE_ATTACHMENT);
				break;
			case VWExpressionBuilderDialog.WORKFLOW_GROUPS:
				addFields(m_propertyData.getFields(), VWFieldType.FIELD_TYPE_PARTICIPANT);
				break;
			case VWExpressionBuilderDialog.FUNCTIONS:
				String[][] functions = s_functionGroups[m_functionGroupComboBox.getSelectedIndex()];
				for (int i = 0; i < functions.length; i++)
					m_itemListModel.addElement(new VWExpressionItem(functions[i][0], functions[i]));
				break;
			case VWExpressionBuilderDialog.WAITED_FOR_WORKFLOW_FIELDS:
			case VWExpressionBuilderDialog.CREATE_WORKFLOW_FIELDS:
				// -1 has every bit set, so fields of any type are listed. Without a proxy set by
				// init or setWorkClassProxy, the list stays empty.
				if (m_workClassProxy != null)
					addFields(m_workClassProxy.getFields(), -1);
				break;
			case VWExpressionBuilderDialog.XML_DATA_FIELDS:
				addFields(m_propertyData.getFields(), VWFieldType.FIELD_TYPE_XML);
				break;
			case VWExpressionBuilderDialog.PARTNERLINKS:
				VWPartnerLinkDefinition[] partnerLinks = m_propertyData.getWorkflowDefinition().getPartnerLinks();
				for (int i = 0; partnerLinks != null && i < partnerLinks.length; i++)
					m_itemListModel.addElement(new VWExpressionItem(partnerLinks[i].getName(), partnerLinks[i]));
				break;
			case VWExpressionBuilderDialog.GUID_FIELDS:
				addFields(m_propertyData.getFields(), VWFieldType.FIELD_TYPE_GUID);
				break;
			case VWExpressionBuilderDialog.SLA_DEFINITIONS:
				// The region's list is fetched from the session each time this source is shown or
				// the list is refilled.
				addItems(m_propertyData.getVWSession().fetchRegionSLAList(null, -1, false).getSLADefinitions());
				break;
			// Of the sources in s_sources, only work schedules are left for this branch.
			default:
				addItems(m_propertyData.getVWSession().fetchRegionWorkScheduleList(null, -1, false).getWorkScheduleDefinitions());
				break;
			}
		}
		catch (Exception ex)
		{
			// A failure partway is only logged; the items added before it stay listed, and the
			// first of them is still selected below.
			VWDebug.logException(ex);
		}
		// Selecting the first item fires valueChanged, so the description matches the list; an
		// empty list leaves the description as it was.
		if (!m_itemListModel.isEmpty())
			m_itemList.setSelectedIndex(0);
	}

	/** The fields whose type is one of the types' bits (-1: of any type). */
	private void addFields(VWFieldDefinition[] fields, int nTypes)
	{
		// A null array adds nothing. For example, with ATTACHMENT as the mask, only fields of that
		// type pass.
		for (int i = 0; fields != null && i < fields.length; i++)
			if ((fields[i].getFieldType() & nTypes) != 0)
				m_itemListModel.addElement(new VWExpressionItem(fields[i].getName(), fields[i]));
	}

	/** SLA and work schedule definitions, shown by their names. */
	private void addItems(Object[] definitions)
	{
		// An item's label is its definition's toString text.
		for (int i = 0; definitions != null && i < definitions.length; i++)
			m_itemListModel.addElement(new VWExpressionItem(definitions[i].toString(), definitions[i]));
	}
}
