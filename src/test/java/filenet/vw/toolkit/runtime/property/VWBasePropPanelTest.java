/*
 * Drives the tracker's base property panel, shown in a real frame, on the sample workflow. It
 * checks the workflow's general fields, description, tab titles, maps and milestones, and its
 * tracker list. It changes the trackers through the Manage Trackers dialog and confirms that the
 * engine keeps the change. It also shows a system step and checks its functions and their
 * parameters. The model is built on the test thread, while the frame and panel are built, shown
 * and disposed on the event thread before and after each test. The helpers turn fields, table
 * columns and the tracker list into strings, adding " (editable)" where a cell or field can be
 * edited, so an expected value without that suffix also asserts that it is read-only.
 */
package filenet.vw.toolkit.runtime.property;

import static filenet.vw.toolkit.runtime.VWTrkTestSupport.*;
import static org.junit.Assert.*;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWWorkObject;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersPanel;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class VWBasePropPanelTest
{
	private VWTrkDataModel m_model;
	private JFrame m_frame;
	private VWBasePropPanel m_panel;

	@Before
	public void open() throws Exception
	{
		// Logging on runs on the test thread; only the Swing work goes through onEdt.
		m_model = new VWTrkDataModel(logon(), WORKFLOW);
		m_frame = onEdt(() -> new JFrame());
		m_panel = onEdt(() ->
		{
			VWBasePropPanel panel = new VWBasePropPanel(m_frame, m_model);
			m_frame.add(panel);
			m_frame.setSize(500, 600);
			m_frame.setVisible(true);
			return panel;
		});
	}

	@After
	public void close() throws Exception
	{
		onEdt(() ->
		{
			m_frame.dispose();
			return null;
		});
	}

	/**
	 * The first count text fields in tree order, each marked when editable. subList throws if the
	 * panel has fewer than count fields.
	 */
	private static List<String> texts(Container c, int count)
	{
		List<String> texts = new ArrayList<String>();
		for (JTextField f : find(c, JTextField.class).subList(0, count))
			texts.add(f.getText() + (f.isEditable() ? " (editable)" : ""));
		return texts;
	}

	/**
	 * One column's values as strings, built by concatenation, so a null cell reads "null".
	 */
	private static List<Object> cells(JTable table, int column)
	{
		List<Object> cells = new ArrayList<Object>();
		for (int row = 0; row < table.getRowCount(); row++)
			cells.add(table.getValueAt(row, column) + (table.isCellEditable(row, column) ? " (editable)" : ""));
		return cells;
	}

	/**
	 * The first JList in the panel lists the trackers; each element is cast to JLabel to read its
	 * name.
	 */
	private List<String> trackers()
	{
		JList list = find(m_panel, JList.class).get(0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getModel().getSize(); i++)
			names.add(((JLabel)list.getModel().getElementAt(i)).getText());
		return names;
	}

	@Test
	public void workflowPropertiesShowTheWorkflowItsTabsAndManageItsTrackers() throws Exception
	{
		// The first three text fields hold the workflow's values from the sample definition, and
		// none carries the editable marker.
		assertEquals(List.of("ClaimProcessing", "\"Claim \" + ClaimNumber", "WorkObjectEx"), onEdt(() -> texts(m_panel, 3)));
		assertEquals("Assess, approve and pay a claim", find(m_panel, JTextArea.class).get(0).getText());
		JTabbedPane tabs = find(m_panel, JTabbedPane.class).get(0);
		assertEquals("General Trackers Maps Milestones", onEdt(() -> tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " " + tabs.getTitleAt(2) + " " + tabs.getTitleAt(3)));
		// Selecting tabs and reading their contents happen in one event-thread call, so no other
		// event runs in between.
		onEdt(() ->
		{
			tabs.setSelectedIndex(2);
			JList maps = find((Container)tabs.getComponentAt(2), JList.class).get(0);
			assertEquals("Payment", ((JLabel)maps.getModel().getElementAt(1)).getText());
			tabs.setSelectedIndex(3);
			assertEquals(List.of("Milestone: claim assessed"), cells(find((Container)tabs.getComponentAt(3), JTable.class).get(0), 0));
			return null;
		});
		assertEquals(List.of("p8admin", "dave"), onEdt(() -> trackers()));
		// invokeLater keeps the test thread free in case the button opens a modal dialog and
		// blocks until it closes; shown then waits for that dialog.
		SwingUtilities.invokeLater(() -> button(m_panel, "Manage Trackers").doClick());
		JDialog dialog = shown(JDialog.class, "Manage Trackers");
		onEdt(() ->
		{
			// Replaces the chosen participants with p8admin and alice, dropping dave, then
			// confirms with OK.
			find(dialog.getContentPane(), VWFilteredUsersPanel.class).get(0).init(new VWParticipantItem[] { new VWParticipantItem("p8admin"),
				new VWParticipantItem("alice") });
			button(dialog.getContentPane(), "OK").doClick();
			return null;
		});
		assertEquals(List.of("p8admin", "alice"), onEdt(() -> trackers()));
		List<String> held = new ArrayList<String>();
		// A new model on the same session reads the trackers back from the engine rather than from
		// the panel.
		for (VWWorkObject tracker : new VWTrkDataModel(m_model.getSession(), WORKFLOW).getNoDuplicateTrackerList())
			held.add(tracker.getParticipantNamePx());
		assertEquals(List.of("p8admin", "alice"), held); // the engine holds the change
	}

	@Test
	public void aSystemStepsFunctionsShowTheirParametersReadOnly() throws Exception
	{
		// Index 3 of the step collection is the step VWTrkDataModelTest checks as "Settle".
		VWTrkStep settle = m_model.getStepCollection().get(3);
		VWSystemStepGeneralPanel general = onEdt(() ->
		{
			// showProperties switches the panel to the step, after which the system step's general
			// panel can be found in it.
			m_panel.showProperties(settle);
			return find(m_panel, VWSystemStepGeneralPanel.class).get(0);
		});
		JList functions = find(general, JList.class).get(0);
		List<Integer> actions = new ArrayList<Integer>();
		for (int i = 0; i < functions.getModel().getSize(); i++)
			actions.add(((VWInstructionDefinition)functions.getModel().getElementAt(i)).getAction());
		assertEquals(List.of(VWActionType.ACTION_TYPE_ASSIGN, VWActionType.ACTION_TYPE_LOG, VWActionType.ACTION_TYPE_INVOKE, VWActionType.ACTION_TYPE_CALL), actions);
		onEdt(() ->
		{
			VWTable assign = find(general, VWTable.class).get(0);
			// First row of the assign table: the field and its expression, neither editable.
			assertEquals(List.of("Status", "\"Settling\""), List.of(cells(assign, 0).get(0), cells(assign, 1).get(0)));
			// Selecting the third function brings up the invoke parameter panel, whose first two
			// fields and parameter table columns are then read.
			functions.setSelectedIndex(2);
			VWInvokeParamPanel invoke = find(general, VWInvokeParamPanel.class).get(0);
			assertEquals(List.of("Payments", "pay"), texts(invoke, 2));
			VWTable parameters = find(invoke, VWTable.class).get(0);
			assertEquals(List.of("amount", "receipt"), cells(parameters, 0));
			assertEquals(List.of("Float", "Attachment[ ]"), cells(parameters, 1));
			assertEquals(List.of("Amount", "Receipts"), cells(parameters, 2));
			// Selecting the fourth function, the call, shows its map name in the panel's first
			// text field.
			functions.setSelectedIndex(3);
			assertEquals(List.of("Payment"), texts(general, 1));
			return null;
		});
	}
}
