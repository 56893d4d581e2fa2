package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWEventDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWParamExpressionCellEditor;
import filenet.vw.toolkit.utils.VWInstruction;

import java.awt.Dialog;
import java.util.ArrayList;

import javax.swing.JComboBox;

/**
 * The parameters of a wait for condition function: how long it waits, the field that receives the number of the
 * event that occurred, and the events: the workflow waited for and the value its tag is compared with.
 */
public class VWWaitForConditionParamPanel extends VWBaseParamPanel
{
	private VWExpressionTextField m_timeoutTextField = null;
	private JComboBox m_eventNumberComboBox = null;
	private VWParamTable m_eventTable = null;

	public VWWaitForConditionParamPanel(Dialog parentDialog)
	{
	}

	/** The display mode: 1 in the function parameters dialog. */
	public void init(VWAuthPropertyData authPropertyData, int nDisplayMode)
	{
		init(authPropertyData);
	}

	protected void createControls()
	{
		m_timeoutTextField = addExpressionField(VWResource.s_timeoutStr);
		m_eventNumberComboBox = addComboBox(VWResource.s_eventNumberFieldStr, false);
		m_eventTable = new VWParamTable(new String[] { VWResource.s_workflowClassStr, VWResource.s_conditionStr }, this);
		// Column 1, the condition, is edited as an expression; column 0 gets its choices from the
		// work class names in readInstruction.
		m_eventTable.setColumnEditor(1, new VWParamExpressionCellEditor(m_authPropertyData));
		addControl(VWResource.s_eventsStr, m_eventTable, 1.0);
	}

	protected void readInstruction()
	{
		m_timeoutTextField.setText(VWInstruction.WaitForEventInstructionGetTimeOut(m_instructionDef));
		// The event number goes into an int field, so only int fields are offered.
		fillComboBox(m_eventNumberComboBox, getFieldNames(VWFieldType.FIELD_TYPE_INT), VWInstruction.WaitForEventInstructionGetEventNumLoc(m_instructionDef));
		m_eventTable.setColumnChoices(0, m_authPropertyData.getVWSession().fetchWorkClassNames(false, null));
		VWEventDefinition[] events = VWInstruction.WaitForEventInstructionGetEvents(m_instructionDef);
		// No events gives an empty table rather than a failure.
		String[][] rows = new String[events == null ? 0 : events.length][];
		for (int i = 0; i < rows.length; i++)
			rows[i] = new String[] { events[i].getWorkClassName(), events[i].getValue() };
		// Each row keeps its event as its row object, so writeEvents updates that event instead of
		// making a new one.
		m_eventTable.setRows(rows, events);
	}

	protected void writeInstruction(Object source)
	{
		// Any other source is taken to be the event table, and every event is rewritten.
		if (source == m_timeoutTextField)
			VWInstruction.WaitForEventInstructionSetTimeOut(m_instructionDef, m_timeoutTextField.getText());
		else if (source == m_eventNumberComboBox)
			VWInstruction.WaitForEventInstructionSetEventNumLoc(m_instructionDef, getSelectedName(m_eventNumberComboBox));
		else
			writeEvents();
	}

	/** The events in the table's order: those shown keep their map and assignments, those added are created. */
	private void writeEvents()
	{
		String[][] rows = m_eventTable.getRows();
		ArrayList<VWEventDefinition> events = new ArrayList<VWEventDefinition>();
		for (int i = 0; i < rows.length; i++)
		{
			VWEventDefinition event = (VWEventDefinition)m_eventTable.getRowObject(i);
			if (event == null)
			{
				// A row added in the table has no event yet; one is created and kept on the row so
				// a later write reuses it.
				event = VWInstruction.WaitForEventInstructionCreateEvent(m_instructionDef);
				m_eventTable.setRowObject(i, event);
			}
			event.setWorkClassName(rows[i][0]);
			event.setValue(rows[i][1]);
			events.add(event);
		}
		// The whole list is replaced, so deleted rows lose their events and the order follows the
		// table.
		VWInstruction.WaitForEventInstructionSetEvents(m_instructionDef, events.toArray(new VWEventDefinition[0]));
	}
}
