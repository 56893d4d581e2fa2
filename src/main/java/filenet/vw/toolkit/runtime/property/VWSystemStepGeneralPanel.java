/*
 * Shows, read-only, the instructions of a system step and the properties of the instruction
 * selected in the upper list. initData takes the instruction array from the step's map node when
 * that node is a compound step definition. updateDisplay loads the array into the function list
 * and selects the first entry. The resulting selection event reaches updateFunctionPropertyPanel,
 * which switches on the instruction's action code, builds the matching sub-panel on first use,
 * fills it from the instruction and swaps it into the lower bordered area. Every table uses the
 * one cell renderer built in preSetupLayout, and removeReferences drops all components, models and
 * arrays when the sheet closes.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWEventDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWSchema;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWFunctionStrings;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWTableHeaderRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class displays the general tab of the Step property sheet for system step.
 */
public class VWSystemStepGeneralPanel extends VWStepPropTabPanel implements ListSelectionListener
{
	/**
	 * Map node of the current step, set by initData; the function list is filled only when it is a
	 * compound step definition.
	 */
	private VWMapNode m_mapNode;
	/**
	 * Instructions of the compound step, or null when there is no step or the node is not
	 * compound; initFunctionModel copies them into the list model in the same order.
	 */
	private VWInstructionDefinition[] m_functions;
	/**
	 * Upper list of instructions; its selection decides which sub-panel the property area shows.
	 */
	private JList m_functionList;
	/**
	 * Created once by initFunctionModel and then cleared and refilled on each display update.
	 */
	private DefaultListModel m_functionListModel;
	/**
	 * Its title is switched to the localized action name of the selected instruction, or back to
	 * the default title.
	 */
	VWToolbarBorder m_functionPropertyBorder = null;
	/**
	 * Client area of the property border; it holds at most one sub-panel at a time, placed in
	 * BorderLayout.CENTER.
	 */
	private JPanel m_functionPropertyPanel = null;
	/**
	 * Shared by the assign, create, wait-for-event and parameter tables, and handed to the invoke,
	 * receive and reply panels.
	 */
	private DefaultTableCellRenderer m_tableCellRenderer = null;
	/**
	 * Passed to the header renderer of the workflow column in the event table, and cleared in
	 * removeReferences.
	 */
	private ImageIcon m_waitedForWorkflowIcon = null;

	/**
	 * Used for label rows so labels start at the left edge.
	 */
	private Insets noInsets = new Insets(0, 0, 0, 0);
	/**
	 * Indents each value field 6 pixels to the left edge of the label above it.
	 */
	private Insets insets = new Insets(0, 6, 0, 0);

	// "No Properties" panel
	private JPanel m_noPropPanel = null;

	// "Assign" panel
	private JPanel m_assignPanel = null;
	/**
	 * Lazily created with the assign panel; it gets its model on the first updateAssignPanel call.
	 */
	private VWTable m_assignTable = null;
	/**
	 * Created on the first assign update and then reused, only its data array being replaced.
	 */
	private AssignTableModel m_assignTableModel = null;
	/**
	 * Headers for every AssignTableModel, including the create and wait-for-event tables, because
	 * the model reads this array for its column names and its column count.
	 */
	private String[] m_assignColumnNames =
	{ VWResource.s_name, VWResource.s_expression };

	// "BeginTimer" panel
	private JPanel m_beginTimerPanel = null;
	/**
	 * Timer name expression of a begin-timer instruction.
	 */
	private JTextField m_beginTimerName = null;
	/**
	 * Expiration time of a begin-timer instruction.
	 */
	private JTextField m_beginTimerExpirationTime = null;
	/**
	 * Submap name of a begin-timer instruction.
	 */
	private JTextField m_beginTimerMap = null;

	// "DbExecute" panel
	private JPanel m_dbExecutePanel = null;
	/**
	 * Database name of a database-execute instruction.
	 */
	private JTextField m_dbConnectionAliasName = null;
	/**
	 * Stored procedure name of a database-execute instruction.
	 */
	private JTextField m_dbProcedureName = null;
	/**
	 * Parameters of a database-execute instruction, one string per row.
	 */
	private JList m_dbExecuteParameterList = null;

	// "Call" panel
	private JPanel m_callPanel = null;
	/**
	 * Submap called by a call instruction.
	 */
	private JTextField m_callMap = null;

	// "Create" panel
	private JPanel m_createPanel = null;
	/**
	 * Assignments made by a create instruction, shown through an AssignTableModel.
	 */
	private VWTable m_createAssignTable = null;
	/**
	 * Work class named by a create instruction.
	 */
	private JTextField m_createName = null;
	/**
	 * Created on the first create update and then reused with new data.
	 */
	private AssignTableModel m_createAssignTableModel = null;
	private String[] m_createAssignColumnNames =
	{ VWResource.s_name, VWResource.s_expression };

	// "Delay" panel
	private JPanel m_delayPanel = null;
	/**
	 * Delay expression of a delay instruction.
	 */
	private JTextField m_delayTimeToDelay = null;

	// "EndTimer" panel
	private JPanel m_endTimerPanel = null;
	/**
	 * Timer value of an end-timer instruction.
	 */
	private JTextField m_endTimerName = null;

	// "ResumeTimer" panel
	private JPanel m_resumeTimerPanel = null;
	/**
	 * Timer value of a resume-timer instruction.
	 */
	private JTextField m_resumeTimerName = null;

	// "Return" panel
	private JPanel m_returnPanel = null;
	/**
	 * Retry option of a return instruction.
	 */
	private JTextField m_returnRetry = null;

	// "SuspendTimer" panel
	private JPanel m_suspendTimerPanel = null;
	/**
	 * Timer value of a suspend-timer instruction.
	 */
	private JTextField m_suspendTimerName = null;

	// "RollBackCheckPoint" panel
	private JPanel m_rollbackCheckPointPanel = null;
	/**
	 * Redo flag of a rollback check point instruction.
	 */
	private JTextField m_rollbackResumeProcessingValue = null;
	/**
	 * Workflow fields that are rolled back, derived in updateRollbackCheckPointPanel.
	 */
	private JList m_rolledBackUserFields = null;
	/**
	 * Fields the instruction lists as not rolled back.
	 */
	private JList m_nonRolledBackUserFields = null;
	/**
	 * Map named by a rollback check point instruction.
	 */
	private JTextField m_rollbackMap = null;
	/**
	 * Cached workflow fields with system fields set to null; filled on the first rollback update
	 * and reused afterwards.
	 */
	private VWFieldDefinition[] m_allDataFields = null;

	// "Execute" panel
	private JPanel m_executePanel = null;
	/**
	 * Queue name of an execute instruction.
	 */
	private JTextField m_executeQueueName = null;
	/**
	 * Operation name of an execute instruction.
	 */
	private JTextField m_executeOperationName = null;
	/**
	 * Parameter strings of an execute instruction.
	 */
	private JList m_executeParameterList = null;

	// "Log" panel
	private JPanel m_logPanel = null;
	/**
	 * Event type expression of a log instruction.
	 */
	private JTextField m_eventType = null;
	/**
	 * Event message expression of a log instruction.
	 */
	private JTextField m_eventMessage = null;

	// >>>>>>>>>>>>>>>>>>>>>>>>>>>>> WaitForEvent panel >>>>>>>>>>>>>>
	private static final int EVENT_NUMBER = 0;
	/**
	 * Column index of the workflow (work class) name in the event table.
	 */
	private static final int EVENT_WORKFLOW_NAME = 1;
	/**
	 * Column index of the composed condition text in the event table.
	 */
	private static final int EVENT_CONDITION = 2;
	/**
	 * Headers of the event table; their count is the event model's column count, and the index
	 * constants above point into it.
	 */
	private String[] m_eventTableColumnNames =
	{ VWResource.s_poundSign, VWResource.s_workflow, VWResource.s_condition };
	/**
	 * Built on the first wait-for-event selection; until then the event table is null, which
	 * valueChanged checks.
	 */
	private JPanel m_waitForEventPanel = null;
	/**
	 * Timeout of the wait, or the never-expires text when the timeout is null or "0".
	 */
	private JTextField m_waitForEventTimeout = null;
	/**
	 * Data field that receives the condition result.
	 */
	private JTextField m_resultDataField = null;
	/**
	 * Table of events, one row per event; its selection listener fills the action area below.
	 */
	private VWTable m_waitForEventEventTable = null;
	/**
	 * Anonymous model that reads m_waitForEventEvents on every call, so replacing the array and
	 * firing a change refreshes it.
	 */
	private AbstractTableModel m_waitForEventEventTableModel = null;
	/**
	 * Events of the instruction now shown, shared by the event model and
	 * updateWaitForEventSelection.
	 */
	private VWEventDefinition[] m_waitForEventEvents = null;
	/**
	 * Submap called for the selected event.
	 */
	private JTextField m_waitForEventMap = null;
	/**
	 * Assignments of the selected event.
	 */
	private VWTable m_waitForEventAssignTable = null;
	/**
	 * Created on the first event selection and then reused with new data.
	 */
	private AssignTableModel m_waitForEventAssignTableModel = null;
	/**
	 * Returned by getTypeFromParam for attachment-by-value parameters that are not arrays.
	 */
	private static String ATTACH_BY_VALUE = null;
	/**
	 * Returned by getTypeFromParam for attachment-by-value array parameters.
	 */
	private static String ATTACH_BY_VALUE_ARRAY = null;
	/**
	 * Suffix getTypeFromParam appends to a type name for array parameters.
	 */
	private static final String ARRAY = "[ ]";

	/**
	 * Built on the first invoke selection with this panel and the shared renderer, then given each
	 * newly selected instruction.
	 */
	VWInvokeParamPanel m_invokeParamPanel = null;
	/**
	 * Built on the first receive selection, then given each newly selected instruction.
	 */
	VWReceiveParamPanel m_receiveParamPanel = null;
	/**
	 * Built on the first reply selection, then given each newly selected instruction.
	 */
	VWReplyParamPanel m_replyParamPanel = null;

	// "ExpirationTimeTimerInstruction" panel
	private JPanel m_expirationTimeTimerPanel = null;
	/**
	 * Timer type of an expiration time timer instruction.
	 */
	private JTextField m_expirationTimeType = null;
	/**
	 * Timer name, or the none text when it is null or empty.
	 */
	private JTextField m_expirationTimeTimerName = null;
	/**
	 * Expiration time field of an expiration time timer instruction.
	 */
	private JTextField m_expirationTimeTimeField = null;

	// "ResumeDeadlineTimerInstruction" panel
	private JPanel m_resumeDeadlineTimerPanel = null;
	/**
	 * Deadline expression of a resume deadline timer instruction.
	 */
	private JTextField m_resumeDeadlineDeadline = null;
	/**
	 * Reminder expression of a resume deadline timer instruction.
	 */
	private JTextField m_resumeDeadlineReminder = null;

	/**
	 * Builds the empty frame of function list, property area and shared renderer at once; contents
	 * come later from initData and setupLayout.
	 */
	public VWSystemStepGeneralPanel(Frame parentFrame, VWBaseStepPropPanel propPanel)
	{
		super(parentFrame, propPanel);
		m_type = 1;
		preSetupLayout();
	}

	/**
	 * Caches the map node and its instructions for updateDisplay; it returns early once
	 * initialized and logs and rethrows any failure so the caller sees it.
	 */
	protected void initData() throws Exception
	{
		if (isInitialized())
			return;

		try
		{
			// With no step, both fields are cleared so the list shows nothing.
			if (m_step != null)
			{
				m_mapNode = m_step.getMapNode();
				// Only a compound step definition carries instructions; any other node type leaves
				// the list empty.
				if (m_mapNode instanceof VWCompoundStepDefinition)
				{
					m_functions = ((VWCompoundStepDefinition) m_mapNode).getInstructions();
				}
				else
				{
					m_functions = null;
				}
			}
			else
			{
				m_mapNode = null;
				m_functions = null;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			throw ex;
		}
	}

	/**
	 * Lays out the two bordered areas, hooks the list selection listener and creates the shared
	 * table renderer; it must run before any sub-panel is built, since those read
	 * m_tableCellRenderer.
	 */
	protected void preSetupLayout()
	{
		VWToolbarBorder functionBorder = new VWToolbarBorder(VWResource.s_functions, 0);
		JPanel functionPanel = functionBorder.getClientPanel();
		functionPanel.setLayout(new BorderLayout());
		m_functionList = new JList();
		JScrollPane scrollPane = new JScrollPane(m_functionList);
		// A small preferred height lets the GridBag weights below, not the list's content, decide
		// how vertical space is shared.
		scrollPane.setPreferredSize(new Dimension(10, 50));
		functionPanel.add(scrollPane, BorderLayout.CENTER);
		m_functionList.setCellRenderer(new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
			{
				super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
				// Shows each instruction by its localized action name; any other value renders as
				// an empty row.
				if ((value != null) && (value instanceof VWInstructionDefinition))
					setText(VWFunctionStrings.getLocalizedString(((VWInstructionDefinition) value).getAction()));
				else
					setText(null);
				return this;
			}
		});

		m_functionPropertyBorder = new VWToolbarBorder(VWResource.s_functionProperties, 0);
		m_functionPropertyPanel = m_functionPropertyBorder.getClientPanel();
		m_functionPropertyPanel.setLayout(new BorderLayout());

		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// Both areas span the full width and stretch in both directions.
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		// Weights 3 and 7 give the function list 30 percent and the property area 70 percent of
		// the extra height.
		c.weighty = 3;
		c.insets = new Insets(0, 4, 0, 4);
		add(functionBorder, c);
		++c.gridy;
		c.weighty = 7;
		add(m_functionPropertyBorder, c);

		// Selection changes in the list reach valueChanged, which rebuilds the property area.
		m_functionList.addListSelectionListener(this);

		// create the default table cell renderer for all tables
		m_tableCellRenderer = new DefaultTableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column)
			{
				// The superclass reuses one label for every cell, so all text, icon and alignment
				// set below must be reset on each call.
				Component component = super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, column);
				// Read on every call so cells follow the default locale: left-aligned for
				// left-to-right, right-aligned otherwise.
				ComponentOrientation compOrientation = ComponentOrientation.getOrientation(Locale.getDefault());
				component.applyComponentOrientation(compOrientation);

				String string = null;
				// Reset values
				((JLabel) component).setText("");
				((JLabel) component).setIcon(null);
				if (compOrientation.isLeftToRight())
					((JLabel) component).setHorizontalAlignment(SwingConstants.LEFT);
				else
					((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);
				if (value != null)
				{
					// Integers are centered, as in the event table's number column, where row 0
					// shows 1.
					if (value instanceof Integer)
					{
						string = ((Integer) value).toString();
						((JLabel) component).setText(string);
						((JLabel) component).setHorizontalAlignment(SwingConstants.CENTER);
					}
					else if (value instanceof JLabel)
					{
						string = ((JLabel) value).getText();
						((JLabel) component).setIcon(((JLabel) value).getIcon());
						((JLabel) component).setText(string);
						((JLabel) component).setHorizontalAlignment(((JLabel) value).getHorizontalAlignment());
					}
					else if (value instanceof String)
					{
						string = (String) value;
						((JLabel) component).setText(string);
					}
				}
				// For null or unhandled values the string stays null and is passed to
				// formatToolTip as such.
				if (component != null && component instanceof JComponent)
					((JComponent) component).setToolTipText(VWStringUtils.formatToolTip(string, 0));
				return component;
			}
		};
	}

	/**
	 * Fills the frame built by preSetupLayout from the data that initData cached.
	 */
	protected void setupLayout()
	{
		updateDisplay();
	}

	/**
	 * Refills the function list and selects its first entry, which triggers the property panel
	 * update through valueChanged.
	 */
	protected void updateDisplay()
	{
		if (m_mapNode != null)
		{
		}

		// A non-compound node leaves the list and property area as they are.
		if (m_mapNode instanceof VWCompoundStepDefinition)
		{
			// fill function list
			initFunctionModel();
			m_functionList.setModel(m_functionListModel);
			if (m_functionListModel.getSize() > 0)
			{
				// Selecting the first entry fires a selection event, so the property area shows
				// that instruction without a click.
				m_functionList.setSelectedIndex(0);
			}
			else
			{
				// With no instructions, any selection is cleared so no stale entry stays selected.
				m_functionList.setSelectedIndex(-1);
			}
			m_functionList.updateUI();
		}
	}

	/**
	 * Builds or reuses the sub-panel for the selected instruction's action code, fills it, and
	 * places it alone in the property area under a title naming the action.
	 */
	private void updateFunctionPropertyPanel()
	{
		String borderTitle = VWResource.s_functionProperties;
		JPanel panel = null;
		Object obj = m_functionList.getSelectedValue();

		// No selection, or a value that is not an instruction, empties the property area and keeps
		// the default title.
		if (obj != null && obj instanceof VWInstructionDefinition)
		{
			VWInstructionDefinition instruction = (VWInstructionDefinition) obj;
			int action = instruction.getAction();
			// The title is the localized action name, replaced by the default title only in the
			// default case.
			borderTitle = VWFunctionStrings.getLocalizedString(action);

			// Each case builds its panel once, on first use, and refreshes it from the instruction
			// on every selection.
			switch (action)
			{
			case 0: // assign
				// The null check after setup guards the update call, so a panel that failed to
				// build leaves the area empty.
				if (m_assignPanel == null)
					setupAssignPanel();
				if (m_assignPanel != null)
				{
					updateAssignPanel(instruction);
					panel = m_assignPanel;
				}
				break;
			case 1: // begin timer
				if (m_beginTimerPanel == null)
					setupBeginTimerPanel();
				if (m_beginTimerPanel != null)
				{
					updateBeginTimerPanel(instruction);
					panel = m_beginTimerPanel;
				}
				break;
			case 5: // call
				if (m_callPanel == null)
					setupCallPanel();
				if (m_callPanel != null)
				{
					updateCallPanel(instruction);
					panel = m_callPanel;
				}
				break;
			case 6: // create
				if (m_createPanel == null)
					setupCreatePanel();
				if (m_createPanel != null)
				{
					updateCreatePanel(instruction);
					panel = m_createPanel;
				}
				break;
			case 7: // delay
				if (m_delayPanel == null)
					setupDelayPanel();
				if (m_delayPanel != null)
				{
					updateDelayPanel(instruction);
					panel = m_delayPanel;
				}
				break;
			case 9: // end timer
				if (m_endTimerPanel == null)
					setupEndTimerPanel();
				if (m_endTimerPanel != null)
				{
					updateEndTimerPanel(instruction);
					panel = m_endTimerPanel;
				}
				break;
			case 13: // resume timer
				if (m_resumeTimerPanel == null)
					setupResumeTimerPanel();
				if (m_resumeTimerPanel != null)
				{
					updateResumeTimerPanel(instruction);
					panel = m_resumeTimerPanel;
				}
				break;
			case 14: // return
				if (m_returnPanel == null)
					setupReturnPanel();
				if (m_returnPanel != null)
				{
					updateReturnPanel(instruction);
					panel = m_returnPanel;
				}
				break;
			case 16: // suspend timer
				if (m_suspendTimerPanel == null)
					setupSuspendTimerPanel();
				if (m_suspendTimerPanel != null)
				{
					updateSuspendTimerPanel(instruction);
					panel = m_suspendTimerPanel;
				}
				break;
			case 19: // wait for event
				if (m_waitForEventPanel == null)
					setupWaitForEventPanel();
				if (m_waitForEventPanel != null)
				{
					updateWaitForEventPanel(instruction);
					panel = m_waitForEventPanel;
				}
				break;
			case 23: // execute
				if (m_executePanel == null)
					setupExecutePanel();
				if (m_executePanel != null)
				{
					updateExecutePanel(instruction);
					panel = m_executePanel;
				}
				break;
			case 29: // rollback check point
				if (m_rollbackCheckPointPanel == null)
					setupRollbackCheckPointPanel();
				if (m_rollbackCheckPointPanel != null)
				{
					updateRollbackCheckPointPanel(instruction);
					panel = m_rollbackCheckPointPanel;
				}
				break;
			case 37: // database execute
				if (m_dbExecutePanel == null)
					setupDbExecutePanel();
				if (m_dbExecutePanel != null)
				{
					updateDbExecutePanel(instruction);
					panel = m_dbExecutePanel;
				}
				break;
			case 38: // log
				if (m_logPanel == null)
				{
					setupLogPanel();
				}
				if (m_logPanel != null)
				{
					updateLogPanel(instruction);
					panel = m_logPanel;
				}
				break;
			case 39: // invoke
				// The panel is constructed with the first instruction, but
				// setInstructionDefinition below runs on every selection, including that first
				// one.
				if (m_invokeParamPanel == null)
				{
					m_invokeParamPanel = new VWInvokeParamPanel(this, m_tableCellRenderer, instruction);
				}
				m_invokeParamPanel.setInstructionDefinition(instruction);
				panel = m_invokeParamPanel;

				break;

			case 40: // receive
				if (m_receiveParamPanel == null)
				{
					m_receiveParamPanel = new VWReceiveParamPanel(this, m_tableCellRenderer, instruction);
				}
				if (m_receiveParamPanel != null)
				{
					m_receiveParamPanel.setInstructionDefinition(instruction);
					panel = m_receiveParamPanel;
				}
				break;

			case 41: // reply
				if (m_replyParamPanel == null)
				{
					m_replyParamPanel = new VWReplyParamPanel(this, m_tableCellRenderer, instruction);
				}
				m_replyParamPanel.setInstructionDefinition(instruction);
				panel = m_replyParamPanel;
				break;

			case 43: // expiration time timer
				if (m_expirationTimeTimerPanel == null)
					setupExpirationTimeTimerPanel();
				if (m_expirationTimeTimerPanel != null)
				{
					updateExpirationTimeTimerPanel(instruction);
					panel = m_expirationTimeTimerPanel;
				}
				break;

			case 44: // resume deadline timer
				if (m_resumeDeadlineTimerPanel == null)
					setupResumeDeadlineTimerPanel();
				if (m_resumeDeadlineTimerPanel != null)
				{
					updateResumeDeadlineTimerPanel(instruction);
					panel = m_resumeDeadlineTimerPanel;
				}
				break;

			// Any action code without its own case shows the shared "no parameters" panel under
			// the default title.
			default:
				borderTitle = VWResource.s_functionProperties;
				if (m_noPropPanel == null)
					setupNoPropPanel();
				panel = m_noPropPanel;
				break;
			}
		}
		else
		{
			panel = null;
		}
		// removeAll before adding keeps exactly one sub-panel in the area; updateUI then refreshes
		// the swapped content.
		m_functionPropertyBorder.setTitle(borderTitle);
		m_functionPropertyPanel.removeAll();
		if (panel != null)
			m_functionPropertyPanel.add(panel, BorderLayout.CENTER);
		m_functionPropertyPanel.updateUI();
	}

	/**
	 * A single scrolling table in the center so it takes all of the panel's space.
	 */
	private void setupAssignPanel()
	{
		m_assignPanel = new JPanel();
		m_assignPanel.setLayout(new BorderLayout());
		m_assignTable = new VWTable();
		m_assignPanel.add(new JScrollPane(m_assignTable), BorderLayout.CENTER);
	}

	/**
	 * Shows the instruction's assignments; the first call creates the model and installs the
	 * shared renderer on every column, and later calls only swap the data array.
	 */
	private void updateAssignPanel(VWInstructionDefinition instruction)
	{
		// Two-dimensional array whose rows AssignTableModel reads by column index.
		String[][] assignments = VWInstruction.AssignInstructionGetAssignment(instruction);

		if (m_assignTableModel == null)
		{
			m_assignTableModel = new AssignTableModel(assignments);
			m_assignTable.setModel(m_assignTableModel);
			// The column model has columns only after setModel, so the renderer loop must come
			// after it.
			TableColumnModel columnModel = m_assignTable.getColumnModel();
			for (int i = 0; i < m_assignTableModel.getColumnCount(); ++i)
			{
				columnModel.getColumn(i).setCellRenderer(m_tableCellRenderer);
			}
		}
		else
		{
			// setData does not notify the table, so the fireTableDataChanged below is needed for
			// both branches.
			m_assignTableModel.setData(assignments);
		}
		m_assignTableModel.fireTableDataChanged();
		// Columns are refitted to the new content after each refresh.
		m_assignTable.fitColumnsInTable();
	}

	/**
	 * Stacks label, value, label, value rows for the timer name, expiration time and map.
	 */
	private void setupBeginTimerPanel()
	{
		m_beginTimerPanel = new JPanel();
		m_beginTimerPanel.setLayout(new BorderLayout());

		JPanel panel = new JPanel(new GridBagLayout());
		JLabel nameLabel = new JLabel(VWResource.s_label.toString(VWResource.s_timerNameExpression));
		m_beginTimerName = new JTextField();
		m_beginTimerName.setEditable(false);
		m_beginTimerName.setBorder(null);
		JLabel expirationLabel = new JLabel(VWResource.s_label.toString(VWResource.s_expirationTime));
		m_beginTimerExpirationTime = new JTextField();
		m_beginTimerExpirationTime.setEditable(false);
		m_beginTimerExpirationTime.setBorder(null);
		JLabel mapLabel = new JLabel(VWResource.s_label.toString(VWResource.s_map));
		m_beginTimerMap = new JTextField();
		m_beginTimerMap.setEditable(false);
		m_beginTimerMap.setBorder(null);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		// REMAINDER width with RELATIVE y below puts each added component on a new row under the
		// previous one.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(nameLabel, c);
		c.gridy = GridBagConstraints.RELATIVE;
		c.insets = insets;
		panel.add(m_beginTimerName, c);
		c.insets = noInsets;
		panel.add(expirationLabel, c);
		c.insets = insets;
		panel.add(m_beginTimerExpirationTime, c);
		c.insets = noInsets;
		panel.add(mapLabel, c);
		c.insets = insets;
		panel.add(m_beginTimerMap, c);

		// PAGE_START keeps the rows at the top instead of spreading them over the panel's height.
		m_beginTimerPanel.add(panel, BorderLayout.PAGE_START);
	}

	/**
	 * setTextField shows the none text for any null value.
	 */
	private void updateBeginTimerPanel(VWInstructionDefinition instruction)
	{
		setTextField(m_beginTimerName, VWInstruction.BeginTimerInstructionGetName(instruction));
		setTextField(m_beginTimerExpirationTime, VWInstruction.BeginTimerInstructionGetExpirationTime(instruction));
		setTextField(m_beginTimerMap, VWInstruction.BeginTimerInstructionGetSubmapName(instruction));
	}

	/**
	 * Stacks the connection alias and procedure name rows, then a bordered list of parameters.
	 */
	private void setupDbExecutePanel()
	{
		m_dbExecutePanel = new JPanel();
		m_dbExecutePanel.setLayout(new BorderLayout());

		JPanel panel = new JPanel(new GridBagLayout());
		JLabel dbConnectionLabel = new JLabel(VWResource.s_label.toString(VWResource.s_databaseConnectionAlias));
		m_dbConnectionAliasName = new JTextField();
		m_dbConnectionAliasName.setEditable(false);
		m_dbConnectionAliasName.setBorder(null);

		JLabel procedureLabel = new JLabel(VWResource.s_label.toString(VWResource.s_procedureName));
		m_dbProcedureName = new JTextField();
		m_dbProcedureName.setEditable(false);
		m_dbProcedureName.setBorder(null);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(dbConnectionLabel, c);

		c.gridy = GridBagConstraints.RELATIVE;
		c.insets = insets;
		panel.add(m_dbConnectionAliasName, c);

		c.insets = noInsets;
		panel.add(procedureLabel, c);
		c.insets = insets;
		panel.add(m_dbProcedureName, c);

		// Parameters
		VWToolbarBorder fieldsBorder = new VWToolbarBorder(VWResource.s_fields, 0);
		JPanel fieldsPanel = fieldsBorder.getClientPanel();
		// With rows fixed at 1, GridLayout derives the column count from the number of children,
		// so the single parameter list fills the whole width.
		fieldsPanel.setLayout(new GridLayout(1, 2, 6, 0));

		// Create the parameter list
		m_dbExecuteParameterList = new JList();
		JPanel dbParametersPanel = new JPanel(new BorderLayout());
		dbParametersPanel.add(new JScrollPane(m_dbExecuteParameterList), BorderLayout.CENTER);
		fieldsPanel.add(dbParametersPanel);

		c.insets = noInsets;
		c.gridy = GridBagConstraints.RELATIVE;
		panel.add(fieldsBorder, c);

		m_dbExecutePanel.add(panel, BorderLayout.PAGE_START);
	}

	/**
	 * Shows the connection alias, procedure name and parameters; the list is only refreshed when
	 * the parameter array is not null.
	 */
	private void updateDbExecutePanel(VWInstructionDefinition instruction)
	{
		setTextField(m_dbConnectionAliasName, VWInstruction.DatabaseExecuteInstructionGetDatabaseName(instruction));
		setTextField(m_dbProcedureName, VWInstruction.DatabaseExecuteInstructionGetStoredProcName(instruction));
		String[] params = VWInstruction.DatabaseExecuteInstructionGetParameters(instruction);
		if (params != null)
		{
			m_dbExecuteParameterList.setListData(params);
		}
	}

	/**
	 * Places the map label, a 6-pixel gap and the map field on one horizontal line.
	 */
	private void setupCallPanel()
	{
		m_callPanel = new JPanel();
		m_callPanel.setLayout(new BorderLayout(10, 10));
		JLabel label = new JLabel(VWResource.s_label.toString(VWResource.s_map));
		m_callMap = new JTextField();
		m_callMap.setEditable(false);
		m_callMap.setBorder(null);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.add(label);
		panel.add(Box.createHorizontalStrut(6));
		panel.add(m_callMap);
		m_callPanel.add(panel, BorderLayout.PAGE_START);
	}

	private void updateCallPanel(VWInstructionDefinition instruction)
	{
		setTextField(m_callMap, VWInstruction.CallInstructionGetSubmap(instruction));
	}

	/**
	 * Row 0 holds the workflow label and name side by side, row 1 the assignments label, and row 2
	 * the table, which alone takes extra height.
	 */
	private void setupCreatePanel()
	{
		m_createPanel = new JPanel();
		m_createPanel.setLayout(new GridBagLayout());
		JLabel nameLabel = new JLabel(VWResource.s_label.toString(VWResource.s_workflow));
		m_createName = new JTextField();
		m_createName.setEditable(false);
		m_createName.setBorder(null);
		JLabel assignmentsLabel = new JLabel(VWResource.s_label.toString(VWResource.s_assignments));
		m_createAssignTable = new VWTable();
		JScrollPane scrollPane = new JScrollPane(m_createAssignTable);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		{
			JPanel panel = new JPanel(new BorderLayout(10, 0));
			panel.add(nameLabel, BorderLayout.LINE_START);
			panel.add(m_createName, BorderLayout.CENTER);
			m_createPanel.add(panel, c);
		}
		++c.gridy;
		m_createPanel.add(assignmentsLabel, c);
		c.gridx = 0;
		++c.gridy;
		c.weightx = 1.0;
		// Only the table row gets vertical weight, so the name and label rows keep their natural
		// height.
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		m_createPanel.add(scrollPane, c);
	}

	/**
	 * Shows the work class and its assignments, creating the model and renderers once as
	 * updateAssignPanel does; the headers come from m_assignColumnNames.
	 */
	private void updateCreatePanel(VWInstructionDefinition instruction)
	{
		String workclassName = VWInstruction.CreateInstructionGetWorkClass(instruction);
		setTextField(m_createName, workclassName);
		String[][] assignments = VWInstruction.CreateInstructionGetAssignments(instruction);

		if (m_createAssignTableModel == null)
		{
			m_createAssignTableModel = new AssignTableModel(assignments);
			m_createAssignTable.setModel(m_createAssignTableModel);
			TableColumnModel columnModel = m_createAssignTable.getColumnModel();
			for (int i = 0; i < m_createAssignTableModel.getColumnCount(); ++i)
			{
				columnModel.getColumn(i).setCellRenderer(m_tableCellRenderer);
			}
		}
		else
		{
			m_createAssignTableModel.setData(assignments);
		}
		m_createAssignTableModel.fireTableDataChanged();
		m_createAssignTable.fitColumnsInTable();
	}

	/**
	 * One label row and one indented value row for the delay expression.
	 */
	private void setupDelayPanel()
	{
		m_delayPanel = new JPanel();
		m_delayPanel.setLayout(new BorderLayout());
		JPanel panel = new JPanel(new GridBagLayout());
		JLabel label = new JLabel(VWResource.s_label.toString(VWResource.s_delayExpression));
		m_delayTimeToDelay = new JTextField();
		m_delayTimeToDelay.setEditable(false);
		m_delayTimeToDelay.setBorder(null);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(label, c);
		c.gridy = GridBagConstraints.RELATIVE;
		c.insets = insets;
		panel.add(m_delayTimeToDelay, c);

		m_delayPanel.add(panel, BorderLayout.PAGE_START);
	}

	private void updateDelayPanel(VWInstructionDefinition instruction)
	{
		setTextField(m_delayTimeToDelay, VWInstruction.DelayInstructionGetTime(instruction));
	}

	/**
	 * One label row and one indented value row for the timer name.
	 */
	private void setupEndTimerPanel()
	{
		m_endTimerPanel = new JPanel();
		m_endTimerPanel.setLayout(new BorderLayout());
		JPanel panel = new JPanel(new GridBagLayout());
		JLabel label = new JLabel(VWResource.s_label.toString(VWResource.s_timerNameExpression));
		m_endTimerName = new JTextField();
		m_endTimerName.setEditable(false);
		m_endTimerName.setBorder(null);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(label, c);
		c.gridy = GridBagConstraints.RELATIVE;
		c.insets = insets;
		panel.add(m_endTimerName, c);

		m_endTimerPanel.add(panel, BorderLayout.PAGE_START);
	}

	private void updateEndTimerPanel(VWInstructionDefinition instruction)
	{
		setTextField(m_endTimerName, VWInstruction.EndTimerInstructionGetTime(instruction));
	}

	/**
	 * Centered text shown for actions that have no sub-panel of their own.
	 */
	private void setupNoPropPanel()
	{
		m_noPropPanel = new JPanel();
		m_noPropPanel.setLayout(new BorderLayout());
		JLabel none = new JLabel(VWResource.s_noParameters);
		none.setHorizontalAlignment(SwingConstants.CENTER);
		m_noPropPanel.add(none, BorderLayout.CENTER);
	}

	/**
	 * Stacks three titled borders for queue name, operation name and parameters; only the
	 * parameter border gets vertical weight.
	 */
	private void setupExecutePanel()
	{
		m_executePanel = new JPanel();
		m_executePanel.setLayout(new GridBagLayout());
		VWToolbarBorder queueNameBorder = new VWToolbarBorder(VWResource.s_queueName, 0);
		JPanel panel = queueNameBorder.getClientPanel();
		panel.setLayout(new BorderLayout());
		m_executeQueueName = new JTextField();
		m_executeQueueName.setEditable(false);
		m_executeQueueName.setBorder(null);
		panel.add(m_executeQueueName, BorderLayout.PAGE_START);
		VWToolbarBorder operationNameBorder = new VWToolbarBorder(VWResource.s_operationName, 0);
		panel = operationNameBorder.getClientPanel();
		panel.setLayout(new BorderLayout());
		m_executeOperationName = new JTextField();
		m_executeOperationName.setEditable(false);
		m_executeOperationName.setBorder(null);
		panel.add(m_executeOperationName, BorderLayout.PAGE_START);
		VWToolbarBorder executeParameterListBorder = new VWToolbarBorder(VWResource.s_operationParameters, 0);
		panel = executeParameterListBorder.getClientPanel();
		panel.setLayout(new BorderLayout());
		m_executeParameterList = new JList();
		panel.add(new JScrollPane(m_executeParameterList), BorderLayout.PAGE_START);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		m_executePanel.add(queueNameBorder, c);
		c.gridy = GridBagConstraints.RELATIVE;
		m_executePanel.add(operationNameBorder, c);
		// The parameter list alone absorbs extra height, so the two name fields stay compact at
		// the top.
		c.weighty = 1.0;
		m_executePanel.add(executeParameterListBorder, c);
	}

	/**
	 * Shows queue name, operation name and parameters; the parameter array goes straight to the
	 * list.
	 */
	private void updateExecutePanel(VWInstructionDefinition instruction)
	{
		setTextField(m_executeQueueName, VWInstruction.ExecuteInstructionGetQueueName(instruction));
		setTextField(m_executeOperationName, VWInstruction.ExecuteInstructionGetOperationName(instruction));
		String[] params = VWInstruction.ExecuteInstructionGetParameterList(instruction);
		m_executeParameterList.setListData(params);
	}

	/**
	 * Label and indented value rows for timer type, timer name and expiration time field, each on
	 * an explicitly counted grid row.
	 */
	private void setupExpirationTimeTimerPanel()
	{
		m_expirationTimeTimerPanel = new JPanel();
		m_expirationTimeTimerPanel.setLayout(new BorderLayout());
		JPanel panel = new JPanel(new GridBagLayout());

		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
		gbCons.gridwidth = GridBagConstraints.REMAINDER;
		gbCons.gridheight = 1;

		JLabel expirationTimeTypeLabel = new JLabel(VWResource.s_label.toString(VWResource.s_timerType));
		panel.add(expirationTimeTypeLabel, gbCons);

		++gbCons.gridy;
		gbCons.insets = insets;
		m_expirationTimeType = new JTextField();
		m_expirationTimeType.setEditable(false);
		m_expirationTimeType.setBorder(null);
		panel.add(m_expirationTimeType, gbCons);

		++gbCons.gridy;
		gbCons.insets = noInsets;
		JLabel timerNameLabel = new JLabel(VWResource.s_label.toString(VWResource.s_timerNameExpression));
		panel.add(timerNameLabel, gbCons);

		++gbCons.gridy;
		gbCons.insets = insets;
		m_expirationTimeTimerName = new JTextField();
		m_expirationTimeTimerName.setEditable(false);
		m_expirationTimeTimerName.setBorder(null);
		panel.add(m_expirationTimeTimerName, gbCons);

		++gbCons.gridy;
		gbCons.insets = noInsets;
		JLabel timeFieldExpLabel = new JLabel(VWResource.s_label.toString(VWResource.s_expirationTimeField));
		panel.add(timeFieldExpLabel, gbCons);

		++gbCons.gridy;
		gbCons.insets = insets;
		m_expirationTimeTimeField = new JTextField();
		m_expirationTimeTimeField.setEditable(false);
		m_expirationTimeTimeField.setBorder(null);
		panel.add(m_expirationTimeTimeField, gbCons);

		m_expirationTimeTimerPanel.add(panel, BorderLayout.PAGE_START);
	}

	/**
	 * A null or empty timer name shows the none text, the same as setTextField does for null.
	 */
	private void updateExpirationTimeTimerPanel(VWInstructionDefinition instruction)
	{
		setTextField(m_expirationTimeType, VWInstruction.ExpirationTimeTimerInstructionGetType(instruction));
		String timerName = VWInstruction.ExpirationTimeTimerInstructionGetName(instruction);
		setTextField(m_expirationTimeTimerName, (timerName != null && timerName.length() > 0) ? timerName : VWResource.s_none);
		setTextField(m_expirationTimeTimeField, VWInstruction.ExpirationTimeTimerInstructionGetTimeField(instruction));
	}

	/**
	 * Label and indented value rows for the event type and event message expressions.
	 */
	private void setupLogPanel()
	{
		m_logPanel = new JPanel();
		m_logPanel.setLayout(new BorderLayout());

		JPanel panel = new JPanel(new GridBagLayout());
		JLabel eventTypeLabel = new JLabel(VWResource.s_label.toString(VWResource.s_eventTypeExpression));
		m_eventType = new JTextField();
		m_eventType.setEditable(false);
		m_eventType.setBorder(null);

		JLabel eventMessageLabel = new JLabel(VWResource.s_label.toString(VWResource.s_eventMessageExpression));
		m_eventMessage = new JTextField();
		m_eventMessage.setEditable(false);
		m_eventMessage.setBorder(null);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(eventTypeLabel, c);
		c.gridy = GridBagConstraints.RELATIVE;
		c.insets = insets;
		panel.add(m_eventType, c);

		c.insets = noInsets;
		panel.add(eventMessageLabel, c);
		c.insets = insets;
		panel.add(m_eventMessage, c);
		m_logPanel.add(panel, BorderLayout.PAGE_START);
	}

	private void updateLogPanel(VWInstructionDefinition instruction)
	{
		setTextField(m_eventType, VWInstruction.LogInstructionGetEventType(instruction));
		setTextField(m_eventMessage, VWInstruction.LogInstructionGetEventMessage(instruction));
	}

	/**
	 * One label row and one indented value row for the timer name.
	 */
	private void setupResumeTimerPanel()
	{
		m_resumeTimerPanel = new JPanel();
		m_resumeTimerPanel.setLayout(new BorderLayout());
		JPanel panel = new JPanel(new GridBagLayout());
		JLabel label = new JLabel(VWResource.s_label.toString(VWResource.s_timerNameExpression));
		m_resumeTimerName = new JTextField();
		m_resumeTimerName.setEditable(false);
		m_resumeTimerName.setBorder(null);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(label, c);
		c.gridy = GridBagConstraints.RELATIVE;
		c.insets = insets;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(m_resumeTimerName, c);

		m_resumeTimerPanel.add(panel, BorderLayout.PAGE_START);
	}

	/**
	 * Label and indented value rows for the deadline and reminder expressions.
	 */
	private void setupResumeDeadlineTimerPanel()
	{
		m_resumeDeadlineTimerPanel = new JPanel();
		m_resumeDeadlineTimerPanel.setLayout(new BorderLayout());
		JPanel panel = new JPanel(new GridBagLayout());

		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
		gbCons.gridwidth = GridBagConstraints.REMAINDER;
		gbCons.gridheight = 1;

		JLabel deadlineLabel = new JLabel(VWResource.s_label.toString(VWResource.s_deadlineExpression));
		panel.add(deadlineLabel, gbCons);

		++gbCons.gridy;
		gbCons.insets = insets;
		m_resumeDeadlineDeadline = new JTextField();
		m_resumeDeadlineDeadline.setEditable(false);
		m_resumeDeadlineDeadline.setBorder(null);
		panel.add(m_resumeDeadlineDeadline, gbCons);

		++gbCons.gridy;
		gbCons.insets = noInsets;
		JLabel reminderLabel = new JLabel(VWResource.s_label.toString(VWResource.s_reminderExpression));
		panel.add(reminderLabel, gbCons);

		++gbCons.gridy;
		gbCons.insets = insets;
		m_resumeDeadlineReminder = new JTextField();
		m_resumeDeadlineReminder.setEditable(false);
		m_resumeDeadlineReminder.setBorder(null);
		panel.add(m_resumeDeadlineReminder, gbCons);

		m_resumeDeadlineTimerPanel.add(panel, BorderLayout.PAGE_START);
	}

	private void updateResumeDeadlineTimerPanel(VWInstructionDefinition instruction)
	{
		setTextField(m_resumeDeadlineDeadline, VWInstruction.ResumeDeadlineTimerInstructionGetDeadline(instruction));
		setTextField(m_resumeDeadlineReminder, VWInstruction.ResumeDeadlineTimerInstructionGetReminder(instruction));
	}

	private void updateResumeTimerPanel(VWInstructionDefinition instruction)
	{
		setTextField(m_resumeTimerName, VWInstruction.ResumeTimerInstructionGetTime(instruction));
	}

	/**
	 * One label row and one indented value row for the retry option.
	 */
	private void setupReturnPanel()
	{
		m_returnPanel = new JPanel();
		m_returnPanel.setLayout(new BorderLayout());
		JPanel panel = new JPanel(new GridBagLayout());
		JLabel label = new JLabel(VWResource.s_label.toString(VWResource.s_returnExpression));
		m_returnRetry = new JTextField();
		m_returnRetry.setEditable(false);
		m_returnRetry.setBorder(null);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(label, c);
		c.gridy = GridBagConstraints.RELATIVE;
		c.insets = insets;
		panel.add(m_returnRetry, c);

		m_returnPanel.add(panel, BorderLayout.PAGE_START);
	}

	private void updateReturnPanel(VWInstructionDefinition instruction)
	{
		setTextField(m_returnRetry, VWInstruction.ReturnInstructionGetRetryOption(instruction));
	}

	/**
	 * Builds a resume-processing row, a map row, and a bordered area with the rolled-back and
	 * non-rolled-back field lists side by side.
	 */
	private void setupRollbackCheckPointPanel()
	{
		GridBagConstraints c = null;

		m_rollbackCheckPointPanel = new JPanel();
		m_rollbackCheckPointPanel.setLayout(new GridBagLayout());

		JLabel resumeProcessingLabel = new JLabel(VWResource.s_label.toString(VWResource.s_resumeProcessingExpression));
		m_rollbackResumeProcessingValue = new JTextField();
		m_rollbackResumeProcessingValue.setEditable(false);
		m_rollbackResumeProcessingValue.setBorder(null);

		JPanel resumePanel = new JPanel(new BorderLayout(10, 10));
		resumePanel.add(resumeProcessingLabel, BorderLayout.LINE_START);
		resumePanel.add(m_rollbackResumeProcessingValue, BorderLayout.CENTER);

		JLabel mapLabel = new JLabel(VWResource.s_label.toString(VWResource.s_map));
		m_rollbackMap = new JTextField();
		m_rollbackMap.setEditable(false);
		m_rollbackMap.setBorder(null);
		JPanel mapPanel = new JPanel(new BorderLayout(10, 10));
		mapPanel.add(mapLabel, BorderLayout.LINE_START);
		mapPanel.add(m_rollbackMap, BorderLayout.CENTER);

		// fields panel
		VWToolbarBorder fieldsBorder = new VWToolbarBorder(VWResource.s_fields, 0);
		JPanel panel = fieldsBorder.getClientPanel();
		// Two children give two columns of equal width with a 6-pixel gap.
		panel.setLayout(new GridLayout(1, 2, 6, 0));

		// Create the field lists
		m_rolledBackUserFields = new JList();
		m_nonRolledBackUserFields = new JList();

		// create 1st column
		JPanel rollBackPanel = new JPanel(new BorderLayout());
		rollBackPanel.add(new JLabel(VWResource.s_label.toString(VWResource.s_rollBack)), BorderLayout.PAGE_START);
		rollBackPanel.add(new JScrollPane(m_rolledBackUserFields), BorderLayout.CENTER);

		// create 2nd column
		JPanel nonRollBackPanel = new JPanel(new BorderLayout());
		nonRollBackPanel.add(new JLabel(VWResource.s_label.toString(VWResource.s_nonRollBack)), BorderLayout.PAGE_START);
		nonRollBackPanel.add(new JScrollPane(m_nonRolledBackUserFields), BorderLayout.CENTER);

		// add 2 panels to field panel
		panel.add(rollBackPanel);
		panel.add(nonRollBackPanel);

		// add panel to parent panel
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;

		m_rollbackCheckPointPanel.add(resumePanel, c);

		c.gridy = GridBagConstraints.RELATIVE;
		m_rollbackCheckPointPanel.add(mapPanel, c);

		// Only the fields area stretches vertically; the two rows above keep their height.
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 0.5;
		m_rollbackCheckPointPanel.add(fieldsBorder, c);
	}

	/**
	 * Shows the redo flag, map and both field lists; the rolled-back list is every workflow field
	 * except system fields and the instruction's non-rolled-back names. For fields F_Id, Amount,
	 * Owner, Status with non-rolled-back {Owner}, the result is Amount, Status.
	 */
	private void updateRollbackCheckPointPanel(VWInstructionDefinition instruction)
	{
		String[] nonRollBackedFields = null;
		Vector rollBackedFields = new Vector();

		setTextField(m_rollbackResumeProcessingValue, VWInstruction.RollBackCheckPointInstructionGetReDoFlag(instruction));

		// The nonRollBackedFields defined by user
		nonRollBackedFields = VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList(instruction);
		m_nonRolledBackUserFields.setListData(nonRollBackedFields);

		// map
		setTextField(m_rollbackMap, VWInstruction.RollBackCheckPointInstructionGetMap(instruction));

		// Construct rollBackedFields
		if (m_allDataFields == null)
		{
			VWTrkDataModel dataModel = m_propPanel.getDataModel();
			VWWorkflowDefinition def = dataModel.getWorkflowDefinition();
			try
			{
				m_allDataFields = def.getFields();
				for (int i = 0; i < m_allDataFields.length; i++)
				{
					// skip system fields starting with "F_"
					String name = m_allDataFields[i].getName();
					// A name starting with "F_" counts as a system field and is set to null in
					// place, keeping the array length; names shorter than two characters are kept.
					if (name.length() >= 2 && name.charAt(0) == 'F' && name.charAt(1) == '_')
					{
						m_allDataFields[i] = null;
					}
				}
			}
			catch (VWException ex)
			{
			}
		}

		// With no fields at all, the rolled-back list is shown empty.
		if ((m_allDataFields != null) && (m_allDataFields.length > 0))
		{
			// Remove the fields in the nonRollBackedFields from the All fields
			int i;
			for (i = 0; i < m_allDataFields.length; i++)
			{
				if (m_allDataFields[i] != null && m_allDataFields[i].getName() != null)
				{
					rollBackedFields.add(m_allDataFields[i].getName());
				}
			}

			String name1 = null;
			String name2 = null;
			int j = 0;
			// Each non-rolled-back name removes at most one matching entry, since the inner loop
			// breaks after the first match.
			for (i = 0; i < nonRollBackedFields.length; i++)
			{
				name1 = nonRollBackedFields[i];
				if (name1 != null)
				{
					for (j = 0; j < rollBackedFields.size(); j++)
					{
						name2 = (String) rollBackedFields.elementAt(j);
						// compare returning 0 means the names match.
						if (name2 != null && VWStringUtils.compare(name1, name2) == 0)
						{
							rollBackedFields.removeElementAt(j);
							break;
						}
					}
				}
			}
		}
		// setListData with the Vector shows the remaining names in workflow field order.
		m_rolledBackUserFields.setListData(rollBackedFields);
	}

	/**
	 * One label row and one indented value row for the timer name.
	 */
	private void setupSuspendTimerPanel()
	{
		m_suspendTimerPanel = new JPanel();
		m_suspendTimerPanel.setLayout(new BorderLayout());
		JPanel panel = new JPanel(new GridBagLayout());
		JLabel label = new JLabel(VWResource.s_label.toString(VWResource.s_timerNameExpression));
		m_suspendTimerName = new JTextField();
		m_suspendTimerName.setEditable(false);
		m_suspendTimerName.setBorder(null);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(label, c);
		c.gridy = GridBagConstraints.RELATIVE;
		c.insets = insets;
		panel.add(m_suspendTimerName, c);

		m_suspendTimerPanel.add(panel, BorderLayout.PAGE_START);
	}

	private void updateSuspendTimerPanel(VWInstructionDefinition instruction)
	{
		setTextField(m_suspendTimerName, VWInstruction.SuspendTimerInstructionGetTime(instruction));
	}

	/**
	 * Builds timeout and result-field rows, a conditions table of events, and an actions area with
	 * the selected event's assignments and map.
	 */
	private void setupWaitForEventPanel()
	{
		m_waitForEventPanel = new JPanel();
		m_waitForEventPanel.setLayout(new GridBagLayout());

		JLabel timeoutLabel = new JLabel(VWResource.s_label.toString(VWResource.s_timeout));
		m_waitForEventTimeout = new JTextField();
		m_waitForEventTimeout.setEditable(false);
		m_waitForEventTimeout.setBorder(null);
		JPanel timeoutPanel = new JPanel(new BorderLayout(10, 0));
		timeoutPanel.add(timeoutLabel, BorderLayout.LINE_START);
		timeoutPanel.add(m_waitForEventTimeout, BorderLayout.CENTER);

		JLabel resultDataFieldLabel = new JLabel(VWResource.s_label.toString(VWResource.s_fieldForConditionResult));
		m_resultDataField = new JTextField();
		m_resultDataField.setEditable(false);
		m_resultDataField.setBorder(null);
		JPanel resultDataFieldPanel = new JPanel(new BorderLayout(10, 0));
		resultDataFieldPanel.add(resultDataFieldLabel, BorderLayout.LINE_START);
		resultDataFieldPanel.add(m_resultDataField, BorderLayout.CENTER);

		VWToolbarBorder eventBorder = new VWToolbarBorder(VWResource.s_conditions, 0);
		JPanel eventPanel = eventBorder.getClientPanel();
		eventPanel.setLayout(new BorderLayout());
		eventPanel.setBorder(BorderFactory.createEtchedBorder());
		m_waitForEventEventTable = new VWTable();
		m_waitForEventEventTable.setRowSelectionAllowed(true);
		m_waitForEventEventTable.setColumnSelectionAllowed(false);
		m_waitForEventEventTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The table's selection model reports to valueChanged, which tells it apart from the
		// function list by the event source.
		m_waitForEventEventTable.getSelectionModel().addListSelectionListener(this);
		eventPanel.add(new JScrollPane(m_waitForEventEventTable), BorderLayout.CENTER);

		// Action Panel
		VWToolbarBorder actionBorder = new VWToolbarBorder(VWResource.s_actions, 0);
		JPanel actionPanel = actionBorder.getClientPanel();
		actionPanel.setLayout(new GridBagLayout());

		JLabel mapLabel = new JLabel(VWResource.s_label.toString(VWResource.s_map));
		m_waitForEventMap = new JTextField();
		m_waitForEventMap.setEditable(false);
		m_waitForEventMap.setBorder(null);
		JPanel mapPanel = new JPanel(new BorderLayout(10, 0));
		mapPanel.add(mapLabel, BorderLayout.LINE_START);
		mapPanel.add(m_waitForEventMap, BorderLayout.CENTER);

		JLabel assignmentsLabel = new JLabel(VWResource.s_label.toString(VWResource.s_fieldAssignments));
		m_waitForEventAssignTable = new VWTable();
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// This overrides the weight set above, so the assignments label keeps its natural height.
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		actionPanel.add(assignmentsLabel, c);
		c.gridy = GridBagConstraints.RELATIVE;
		// Only the assignments table grows inside the actions area.
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		actionPanel.add(new JScrollPane(m_waitForEventAssignTable), c);
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		actionPanel.add(mapPanel, c);

		// Layout the sub panel
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		m_waitForEventPanel.add(timeoutPanel, c);
		c.gridy = GridBagConstraints.RELATIVE;
		m_waitForEventPanel.add(resultDataFieldPanel, c);
		// The conditions and actions areas both get weight 1, so they share the extra height
		// equally.
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		m_waitForEventPanel.add(eventBorder, c);
		m_waitForEventPanel.add(actionBorder, c);
	}

	/**
	 * Shows the timeout and result field, publishes the events to the table model, and selects the
	 * first event so its actions are shown.
	 */
	private void updateWaitForEventPanel(VWInstructionDefinition instruction)
	{
		String timeout = VWInstruction.WaitForEventInstructionGetTimeOut(instruction);
		// A null timeout or one equal to "0" is shown as the never-expires text.
		if (timeout != null && VWStringUtils.compare(timeout, "0") != 0)
			setTextField(m_waitForEventTimeout, timeout);
		else
			setTextField(m_waitForEventTimeout, VWResource.s_neverExpires);
		setTextField(m_resultDataField, VWInstruction.WaitForEventInstructionGetEventNumLoc(instruction));

		// Stored in the field because the table model and the event selection handler both read it
		// later.
		m_waitForEventEvents = VWInstruction.WaitForEventInstructionGetEvents(instruction);
		// A null event array leaves the table as it was and skips the row selection.
		if (m_waitForEventEvents != null)
		{
			if (m_waitForEventEventTableModel == null)
			{
				// Created once, on the first wait-for-event update that has events; later updates
				// only fire a data change.
				m_waitForEventEventTableModel = new AbstractTableModel()
				{
					public boolean isCellEditable(int row, int col)
					{
						return false;
					}

					public String getColumnName(int col)
					{
						if (col >= 0 && col < m_eventTableColumnNames.length)
							return m_eventTableColumnNames[col];
						return null;
					}

					public int getColumnCount()
					{
						return m_eventTableColumnNames.length;
					}

					public int getRowCount()
					{
						if (m_waitForEventEvents != null)
							return m_waitForEventEvents.length;
						return 0;
					}

					public Object getValueAt(int row, int col)
					{
						if (m_waitForEventEvents != null && row >= 0 && row < m_waitForEventEvents.length)
						{
							VWEventDefinition event = m_waitForEventEvents[row];
							String workclass = event.getWorkClassName();
							switch (col)
							{
							case EVENT_NUMBER:
								// Boxed to Integer so the shared renderer centers it; row 0 shows
								// 1.
								return row + 1;
							case EVENT_WORKFLOW_NAME:
								return workclass;
							case EVENT_CONDITION:
								// The condition text is the work class signature's tag expression,
								// the operator, a space and the value; with expression "X",
								// operator "=" and value "5" it reads "X= 5". The signature is
								// fetched on each render of the cell.
								if (workclass != null && workclass.length() > 0)
								{
									try
									{
										String condition = VWDefaultSessionProxy.getSession().fetchWorkflowSignature(workclass).getFTagExpression();
										condition += event.getComparisonOperator();
										condition += " ";
										condition += event.getValue();
										return condition;
									}
									catch (Exception ex)
									{}
								}
								// An empty work class or any failure while building the condition
								// leaves the cell empty.
								break;
							}
						}
						return null;
					}
				};
				m_waitForEventEventTable.setModel(m_waitForEventEventTableModel);
			}
			m_waitForEventEventTableModel.fireTableDataChanged();
			m_waitForEventEventTable.fitColumnsInTable();
			m_waitForEventEventTable.updateUI();
			// Selecting the first row fires the table's selection listener, which fills the map
			// and assignments for that event.
			if (m_waitForEventEvents.length > 0)
				m_waitForEventEventTable.setRowSelectionInterval(0, 0);
		}
		m_waitForEventPanel.updateUI();
	}

	/**
	 * Sets the event table's column renderers and fits the number column; it must run after the
	 * model is set, since it reads columns by index.
	 */
	private void setupWaitForEventEventTable()
	{
		FontMetrics fm = null;
		Font font = getFont();
		if (font != null)
			fm = getFontMetrics(font);
		// num column
		TableColumnModel columnModel = m_waitForEventEventTable.getColumnModel();
		TableColumn envetNumberColumn = columnModel.getColumn(EVENT_NUMBER);
		envetNumberColumn.setCellRenderer(m_tableCellRenderer);
		// Starts at a fixed 20 pixels; with font metrics the maximum and preferred widths are
		// recomputed below, the minimum staying 20.
		envetNumberColumn.setMinWidth(20);
		envetNumberColumn.setMaxWidth(20);
		if (fm != null)
		{
			int width = fm.stringWidth(m_eventTableColumnNames[EVENT_NUMBER]);
			int w = fm.stringWidth("0") * 2;
			// Wide enough for the header or two digits, whichever is wider; for a header 8 pixels
			// wide and a "0" 7 pixels wide, width is 14, plus 10 gives 24.
			width = Math.max(w, width);
			if (width != 0)
			{
				width += 10;
				envetNumberColumn.setMaxWidth(width);
				envetNumberColumn.setPreferredWidth(width);
			}
		}

		// workflow
		TableColumn nameColumn = columnModel.getColumn(EVENT_WORKFLOW_NAME);
		// The header renderer gets the column name, the icon field and a descriptive text for the
		// waited-for workflow.
		nameColumn.setHeaderRenderer(new VWTableHeaderRenderer(m_eventTableColumnNames[EVENT_WORKFLOW_NAME], m_waitedForWorkflowIcon, VWResource.s_waitedForWorkflowName));
		nameColumn.setCellRenderer(m_tableCellRenderer);

		// condition
		columnModel.getColumn(EVENT_CONDITION).setCellRenderer(m_tableCellRenderer);
	}

	/**
	 * Fills the map field and assignment table from the event in the selected row; a cleared
	 * selection (index -1) or an out-of-range row changes nothing.
	 */
	private void updateWaitForEventSelection()
	{
		if ((m_waitForEventEventTable != null) && (m_waitForEventEvents != null))
		{
			int index = m_waitForEventEventTable.getSelectedRow();
			if (index >= 0 && index < m_waitForEventEvents.length)
			{
				VWEventDefinition event = m_waitForEventEvents[index];

				// Get the action submap from the event step.
				setTextField(m_waitForEventMap, event.getCallISName());

				// Fill the assignments table.
				String[][] waitForEventAssignments = event.getAssignments();

				// The model is created and the renderers installed once; later selections only
				// replace the data.
				if (m_waitForEventAssignTableModel == null)
				{
					m_waitForEventAssignTableModel = new AssignTableModel(waitForEventAssignments);
					m_waitForEventAssignTable.setModel(m_waitForEventAssignTableModel);
					TableColumnModel columnModel = m_waitForEventAssignTable.getColumnModel();
					for (int i = 0; i < m_waitForEventAssignTableModel.getColumnCount(); ++i)
					{
						columnModel.getColumn(i).setCellRenderer(m_tableCellRenderer);
					}
				}
				else
				{
					m_waitForEventAssignTableModel.setData(waitForEventAssignments);
				}

				// Re-applies the event table's column setup on every event selection.
				setupWaitForEventEventTable();

				m_waitForEventAssignTableModel.fireTableDataChanged();
				m_waitForEventAssignTable.fitColumnsInTable();
				m_waitForEventAssignTable.updateUI();
			}
		}
	}

	/**
	 * Routes selection changes: the function list rebuilds the property area, and the event
	 * table's selection model refreshes the action area.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// Adjusting events from a selection still in progress are ignored, so panels are rebuilt
		// once per finished change.
		if (!e.getValueIsAdjusting())
		{
			if (e.getSource() == m_functionList)
				updateFunctionPropertyPanel();
			else if ((m_waitForEventEventTable != null) && (e.getSource() == m_waitForEventEventTable.getSelectionModel()))
				updateWaitForEventSelection();
		}
	}

	/**
	 * Looks up a schema by name in the workflow definition; returns null for a missing definition,
	 * a null or empty name, or any exception.
	 */
	protected VWSchema getSchemaFromWorkflow(String name)
	{
		try
		{
			VWTrkDataModel dataModel = m_propPanel.getDataModel();
			VWWorkflowDefinition def = dataModel.getWorkflowDefinition();

			if (def == null || name == null || name.length() <= 0)
			{
				return null;
			}
			return def.getSchema(name);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * Gives the display type of a web service parameter: an attachment-by-value marker for data
	 * type 32 when the parameter is attached by value, else the localized field type name, with "[
	 * ]" added for arrays. Any exception is logged and gives null.
	 */
	protected Object getTypeFromParam(VWWebServiceParameterDefinition paramDef)
	{
		try
		{
			if (paramDef == null)
				return null;
			else if (paramDef.getDataType() == 32 && paramDef.isAttachmentByValue())
			{
				if (paramDef.getIsArray())
					return ATTACH_BY_VALUE_ARRAY;
				else
					return ATTACH_BY_VALUE;
			}

			// For an array parameter of a type whose localized name is "T", the result is "T[ ]".
			StringBuffer buffer = new StringBuffer(VWFieldType.getLocalizedString(paramDef.getDataType()));
			if (paramDef.getIsArray())
			{
				buffer.append(ARRAY);
			}
			return buffer.toString();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Shows text in a read-only field, or the none text for null; non-null text also becomes the
	 * tooltip.
	 */
	protected void setTextField(JTextField field, String text)
	{
		if (text == null)
		{
			field.setText(VWResource.s_none);
		}
		else
		{
			field.setText(text);
			field.setToolTipText(VWStringUtils.formatToolTip(text, 0));
		}
		// updateUI reinstalls the look and feel, which can put back a border, so the border is
		// cleared again afterwards.
		field.updateUI();
		field.setBorder(null);
	}

	/**
	 * Installs the shared renderer on each of the model's columns; the table must already hold
	 * that model's columns.
	 */
	protected void setupTableCellRenderer(VWTable table, AbstractTableModel tableModel)
	{
		TableColumnModel columnModel = table.getColumnModel();

		for (int i = 0; i < tableModel.getColumnCount(); ++i)
		{
			columnModel.getColumn(i).setCellRenderer(m_tableCellRenderer);
		}
	}

	/**
	 * Refills the shared list model with the cached instructions in order; a null or empty array
	 * leaves it empty.
	 */
	private void initFunctionModel()
	{
		int index = 0;

		if (m_functionListModel == null)
		{
			m_functionListModel = new DefaultListModel();
		}
		m_functionListModel.removeAllElements();
		if (m_functions != null && (m_functions.length > 0))
		{
			for (index = 0; index < m_functions.length; ++index)
				m_functionListModel.addElement(m_functions[index]);
		}
	}

	/**
	 * The assign table model.
	 */
	private class AssignTableModel extends AbstractTableModel
	{
		/**
		 * Rows of the table; each row is read by column index, so it needs at least as many
		 * entries as there are columns.
		 */
		String[][] m_data = null;

		public AssignTableModel(String[][] data)
		{
			m_data = data;
		}

		/**
		 * Replaces the rows without notifying listeners; callers fire fireTableDataChanged
		 * afterwards.
		 */
		public void setData(String[][] data)
		{
			m_data = data;
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}

		/**
		 * Headers come from the outer m_assignColumnNames, whichever table uses the model.
		 */
		public String getColumnName(int col)
		{
			if (col >= 0 && col < m_assignColumnNames.length)
				return m_assignColumnNames[col];
			return null;
		}

		public int getColumnCount()
		{
			return m_assignColumnNames.length;
		}

		public int getRowCount()
		{
			// A null data array yields an empty table rather than an error.
			if (m_data != null)
				return m_data.length;
			return 0;
		}

		public Object getValueAt(int row, int col)
		{
			// Out-of-range rows or columns give null, which the shared renderer shows as an empty
			// cell.
			if (m_data != null && row >= 0 && row < m_data.length && row >= 0 && row < m_data.length && col >= 0 && col < m_assignColumnNames.length)
				return m_data[row][col];
			return null;
		}
	}

	/**
	 * This function is called when the panel exits. All data models and
	 * references should be released here.
	 */
	public void removeReferences()
	{
		m_mapNode = null;
		if (m_functionListModel != null)
		{
			m_functionListModel.removeAllElements();
			m_functionListModel = null;
		}

		if (m_functionList != null)
		{
			// Detaching model and renderer lets the list drop its references to the instructions.
			m_functionList.setModel(null);
			m_functionList.setCellRenderer(null);
			m_functionList = null;
		}
		if (m_functionPropertyBorder != null)
		{
			m_functionPropertyBorder.removeAll();
			m_functionPropertyBorder = null;
		}
		m_functionPropertyPanel = null;
		m_tableCellRenderer = null;
		m_waitedForWorkflowIcon = null;

		if (m_noPropPanel != null)
		{
			m_noPropPanel.removeAll();
			m_noPropPanel = null;
		}

		if (m_assignPanel != null)
		{
			m_assignPanel.removeAll();
			m_assignPanel = null;
		}
		if (m_assignTable != null)
		{
			// VWTable's own removeReferences runs before the field is dropped.
			m_assignTable.removeReferences();
			m_assignTable = null;
		}
		if (m_assignTableModel != null)
		{
			m_assignTableModel.setData((String[][]) null);
			m_assignTableModel = null;
		}
		// The AssignTableModel reads this array, so after it is cleared the panel cannot be
		// refreshed again.
		for (int i = 0; i < m_assignColumnNames.length; ++i)
		{
			m_assignColumnNames[i] = null;
		}
		m_assignColumnNames = null;

		if (m_beginTimerPanel != null)
		{
			m_beginTimerPanel.removeAll();
			m_beginTimerPanel = null;
		}
		m_beginTimerName = null;
		m_beginTimerExpirationTime = null;
		m_beginTimerMap = null;

		if (m_dbExecutePanel != null)
		{
			m_dbExecutePanel.removeAll();
			m_dbExecutePanel = null;
		}
		m_dbConnectionAliasName = null;
		m_dbProcedureName = null;
		m_dbExecuteParameterList = null;

		if (m_callPanel != null)
		{
			m_callPanel.removeAll();
			m_callPanel = null;
		}
		m_callMap = null;

		m_createPanel = null;
		if (m_createAssignTable != null)
		{
			m_createAssignTable.removeReferences();
			m_createAssignTable = null;
		}
		if (m_createAssignTableModel != null)
		{
			m_createAssignTableModel.setData((String[][]) null);
			m_createAssignTableModel = null;
		}
		m_createName = null;
		for (int i = 0; i < m_createAssignColumnNames.length; ++i)
		{
			m_createAssignColumnNames[i] = null;
		}
		m_createAssignColumnNames = null;

		if (m_delayPanel != null)
		{
			m_delayPanel.removeAll();
			m_delayPanel = null;
		}
		m_delayTimeToDelay = null;

		if (m_endTimerPanel != null)
		{
			m_endTimerPanel.removeAll();
			m_endTimerPanel = null;
		}
		m_endTimerName = null;

		if (m_resumeTimerPanel != null)
		{
			m_resumeTimerPanel.removeAll();
			m_resumeTimerPanel = null;
		}
		m_resumeTimerName = null;

		if (m_returnPanel != null)
		{
			m_returnPanel.removeAll();
			m_returnPanel = null;
		}
		m_returnRetry = null;

		if (m_suspendTimerPanel != null)
		{
			m_suspendTimerPanel.removeAll();
			m_suspendTimerPanel = null;
		}
		m_suspendTimerName = null;

		if (m_rollbackCheckPointPanel != null)
		{
			m_rollbackCheckPointPanel.removeAll();
			m_rollbackCheckPointPanel = null;
		}
		m_rollbackResumeProcessingValue = null;
		m_rolledBackUserFields = null;
		m_nonRolledBackUserFields = null;
		m_rollbackMap = null;
		m_allDataFields = null;

		if (m_executePanel != null)
		{
			m_executePanel.removeAll();
			m_executePanel = null;
		}
		m_executeQueueName = null;
		m_executeOperationName = null;
		m_executeParameterList = null;

		// The event table model reads this array for its columns, so no event table update may
		// follow.
		for (int i = 0; i < m_eventTableColumnNames.length; ++i)
		{
			m_eventTableColumnNames[i] = null;
		}
		m_eventTableColumnNames = null;

		if (m_waitForEventPanel != null)
		{
			m_waitForEventPanel.removeAll();
			m_waitForEventPanel = null;
		}
		m_waitForEventTimeout = null;
		m_resultDataField = null;
		if (m_waitForEventEventTable != null)
		{
			m_waitForEventEventTable.removeReferences();
			m_waitForEventEventTable = null;
		}
		m_waitForEventEventTableModel = null;
		m_waitForEventEvents = null;
		m_waitForEventMap = null;
		if (m_waitForEventAssignTable != null)
		{
			m_waitForEventAssignTable.removeReferences();
			m_waitForEventAssignTable = null;
		}
		if (m_waitForEventAssignTableModel != null)
		{
			m_waitForEventAssignTableModel.setData((String[][]) null);
			m_waitForEventAssignTableModel = null;
		}

		// The parameter panels release their own references before being dropped.
		if (m_invokeParamPanel != null)
		{
			m_invokeParamPanel.removeReferences();
			m_invokeParamPanel = null;
		}
		if (m_receiveParamPanel != null)
		{
			m_receiveParamPanel.removeReferences();
			m_receiveParamPanel = null;
		}
		if (m_replyParamPanel != null)
		{
			m_replyParamPanel.removeReferences();
			m_replyParamPanel = null;
		}

		if (m_expirationTimeTimerPanel != null)
		{
			m_expirationTimeTimerPanel.removeAll();
			m_expirationTimeTimerPanel = null;
		}
		m_expirationTimeType = null;
		m_expirationTimeTimerName = null;
		m_expirationTimeTimeField = null;

		if (m_resumeDeadlineTimerPanel != null)
		{
			m_resumeDeadlineTimerPanel.removeAll();
			m_resumeDeadlineTimerPanel = null;
		}
		m_resumeDeadlineDeadline = null;
		m_resumeDeadlineReminder = null;
	}
}
