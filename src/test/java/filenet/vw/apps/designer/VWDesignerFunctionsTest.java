/*
 * Exercises the process designer's function editing through its UI on a temporary copy of the
 * functions.xpdl resource. Each test opens the designer through openFunctions, works dialogs and
 * property tabs inside edt blocks, saves, and reads the saved file back to compare definitions.
 * The helpers build on one another. select gives a step's property panel, and parameters opens the
 * function parameters dialog for the system step at map node 2. builder opens the expression
 * builder on a table cell, while opens, message and pick wait for or drive the windows these
 * actions show. changed picks, for each instruction kind, the one value the first test edits, so
 * its case table can be checked against the file. closeDesigners runs after each test.
 */
package filenet.vw.apps.designer;

import static filenet.vw.apps.designer.VWDesignerTest.*;
import static filenet.vw.toolkit.runtime.VWTrkTestSupport.find;
import static org.junit.Assert.*;

import com.filenet.wcm.api.ObjectFactory;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWSimpleInstruction;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.dialog.VWFunctionParametersDialog;
import filenet.vw.toolkit.design.property.steps.VWComponentStepGeneralTab;
import filenet.vw.toolkit.design.property.steps.VWSystemStepGeneralTab;
import filenet.vw.toolkit.utils.IVWParameterConstants;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionBuilderDialog;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersAndGroupsDialog;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The designer's system functions, component steps and expression builder, from its start, on a copy of functions.xpdl. */
public class VWDesignerFunctionsTest
{
	/** A document attachment (3) of the Content Engine (3) in CMTOS: the version series of the sample's "Claim form". */
	static final String CLAIM_FORM = "\"3:3:CMTOS:{BB20B2CE-E4BA-4927-A71D-A3F0FE0E3274}:";

	/**
	 * JUnit 4 makes a new test object per test method, so each test gets its own helper and closes
	 * only its own designers.
	 */
	private final VWDesignerTest m_designerTest = new VWDesignerTest();

	@After
	public void closeDesigners() throws Exception
	{
		m_designerTest.closeDesigners();
	}

	VWDesigner openFunctions(File file) throws Exception
	{
		// createTempFile has already made the file, so the copy must replace it; without
		// REPLACE_EXISTING Files.copy would throw.
		Files.copy(getClass().getResourceAsStream("functions.xpdl"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		VWIDMBaseFactory.instance().getProperties().setProperty(IVWParameterConstants.SESSION, ObjectFactory.getSession("Process Designer", "Clear", "p8admin", "filenet"));
		return m_designerTest.open("p8admin", "filenet", file.getPath());
	}

	/** Selects the step of the main map and gives its property panel. */
	static Container select(VWDesigner designer, int stepId)
	{
		VWStepPropertiesTest.select(designer, stepId);
		return properties(designer);
	}

	/** Opens, from the system step's General tab, the function parameters dialog on its function of that index. */
	static VWFunctionParametersDialog parameters(VWDesigner designer, int nFunction) throws Exception
	{
		// Map node 2 is the system step whose instruction list holds the functions; selecting list
		// index nFunction picks the function the dialog opens on.
		Container general = edt(() ->
		{
			VWSystemStepGeneralTab tab = find(select(designer, 2), VWSystemStepGeneralTab.class).get(0);
			find(tab, JList.class).get(0).setSelectedIndex(nFunction);
			return tab;
		});
		// Pressed after edt returns, because the dialog is modal and opens waits for it to show.
		return opens(general, "Parameters...", VWFunctionParametersDialog.class);
	}

	/** Chooses the function of that index on the General tab; the open dialog shows its parameters. */
	static void showFunction(VWDesigner designer, int nFunction)
	{
		// Also works while the parameters dialog is open; the first test relies on this list
		// selection switching the card the dialog shows.
		find(find(properties(designer), VWSystemStepGeneralTab.class).get(0), JList.class).get(0).setSelectedIndex(nFunction);
	}

	/** Presses the button (by its text) of the container. */
	static void press(Container c, String text)
	{
		// Only showing buttons count, since hidden cards and tabs carry buttons with the same
		// text; get throws when none matches.
		find(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText()) && b.isShowing()).findFirst().get().doClick();
	}

	/** Presses the button later (it may open a modal dialog) and waits for a window of the type that was not showing. */
	static <T extends Window> T opens(Container c, String text, Class<T> type) throws Exception
	{
		return opened(() -> press(c, text), type);
	}

	/** Opens the expression builder of the expression cell of the table's row. */
	static VWExpressionBuilderDialog builder(JTable table, int row) throws Exception
	{
		VWExpressionTextField field = edt(() ->
		{
			// The last column holds the expression, and starting the edit installs a
			// VWExpressionTextField as the editor, whose "..." button opens the builder.
			table.editCellAt(row, table.getColumnCount() - 1);
			return (VWExpressionTextField)table.getEditorComponent();
		});
		return opens(field, "...", VWExpressionBuilderDialog.class);
	}

	static JTextArea editor(VWExpressionBuilderDialog builder)
	{
		// The builder's read-only text area shows a function's signature, so the only editable one
		// is the expression.
		return find(builder.getContentPane(), JTextArea.class).stream().filter(JTextArea::isEditable).findFirst().get();
	}

	/** Chooses the picker's source, and the item of that name in its list. */
	static void pick(VWExpressionBuilderDialog builder, String source, String item)
	{
		// Combo 0 is the source; both loops select by display text, the last match wins, and with
		// no match the selection stays as it was.
		JComboBox sources = find(builder.getContentPane(), JComboBox.class).get(0);
		for (int i = 0; i < sources.getItemCount(); i++)
			if (source.equals(sources.getItemAt(i).toString()))
				sources.setSelectedIndex(i);
		JList items = find(builder.getContentPane(), JList.class).get(0);
		for (int i = 0; i < items.getModel().getSize(); i++)
			if (item.equals(items.getModel().getElementAt(i).toString()))
				items.setSelectedIndex(i);
	}

	/** Waits for the message box that shows, and closes it; gives its message. */
	static String message() throws Exception
	{
		// Polls up to 200 times at 50 ms. Only a dialog holding a JOptionPane counts, so other
		// open dialogs are ignored, and an AssertionError follows after about 10 seconds.
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && !find((JDialog)w, JOptionPane.class).isEmpty())
					return edt(() ->
					{
						String text = find((JDialog)w, JOptionPane.class).get(0).getMessage().toString();
						// Disposing the modal box lets the invokeLater call that raised it return.
						w.dispose();
						return text;
					});
		throw new AssertionError("no message");
	}

	/** The parameter each case changes, as the reopened file holds it. */
	static String changed(VWInstructionDefinition i)
	{
		// Each action kind keeps the edited value in a different place, so the accessor is chosen
		// by kind; END_ALL_TIMERS has no parameter and gives null.
		switch (i.getAction())
		{
		case VWActionType.ACTION_TYPE_ASSIGN:
			// Assignments are [field, expression] pairs; [0][1] is the first expression, the table
			// cell the cases edit.
			return VWInstruction.AssignInstructionGetAssignment(i)[0][1];
		case VWActionType.ACTION_TYPE_BEGIN_TIMER:
			return VWInstruction.BeginTimerInstructionGetName(i);
		case VWActionType.ACTION_TYPE_CALL:
			return VWInstruction.CallInstructionGetSubmap(i);
		case VWActionType.ACTION_TYPE_CREATE:
			return VWInstruction.CreateInstructionGetAssignments(i)[0][1];
		case VWActionType.ACTION_TYPE_WAIT_FOR_EVENT:
			return VWInstruction.WaitForEventInstructionGetTimeOut(i);
		case VWActionType.ACTION_TYPE_ROLLBACK_CHECKPOINT:
			return VWInstruction.RollBackCheckPointInstructionGetReDoFlag(i);
		case VWActionType.ACTION_TYPE_EXPIRATION_TIME_TIMER:
			return VWInstruction.ExpirationTimeTimerInstructionGetName(i);
		case VWActionType.ACTION_TYPE_RESUME_DEADLINE_TIMER:
			return VWInstruction.ResumeDeadlineTimerInstructionGetDeadline(i);
		case VWActionType.ACTION_TYPE_END_ALL_TIMERS:
			return null;
		default:
			String[] params = ((VWSimpleInstruction)i).getParams();
			// Simple instructions keep their values in one params array. For actions from INVOKE
			// through REPLY, by constant value, the compared value sits at index 2, and for the
			// others at index 0.
			return params[i.getAction() >= VWActionType.ACTION_TYPE_INVOKE && i.getAction() <= VWActionType.ACTION_TYPE_REPLY ? 2 : 0];
		}
	}

	@Test
	public void eachFunctionsParametersAreShownChangedSavedAndReopened() throws Exception
	{
		// the function's index, the control changed (its index among the card's controls of that kind), shown, changed to
		String[][] cases = { { "0", "table", "Amount * 2", "Amount * 3" }, { "1", "field", "TimerName", "\"Reminder\"" },
			{ "2", "combo", "Escalate", "Workflow" }, { "3", "table", "\"New hire\"", "\"Judy\"" }, { "4", "field", "30", "45" },
			{ "5", "field", "TimerName", "\"T5\"" }, { "6", "field", "TimerName", "\"T6\"" }, { "7", "field", "false", "true" },
			{ "8", "field", "TimerName", "\"T8\"" }, { "9", "field", "1440", "720" }, { "10", "field", "ClaimsDB", "ArchiveDB" },
			{ "11", "field", "1", "2" }, { "12", "field", "Amount", "Amount + 1" }, { "13", "combo2", "TimerName", "Amount" },
			{ "14", "field", "\"done\"", "\"paid\"" }, { "15", "field", "TimerName", "\"T15\"" },
			{ "16", "field", "addminutes(systemtime(), 60)", "addminutes(systemtime(), 90)" }, { "17", "field", "true", "false" },
			{ "18", "label", "This function has no parameters.", null } };
		File file = File.createTempFile("functions", ".xpdl");
		VWDesigner designer = openFunctions(file);
		// One dialog serves every case; showFunction switches which function it shows, so the loop
		// never reopens it.
		VWFunctionParametersDialog dialog = parameters(designer, 0);
		for (String[] c : cases)
			edt(() ->
			{
				showFunction(designer, Integer.parseInt(c[0]));
				// The card for the current function is the showing panel whose class name ends in
				// ParamPanel; label cases only read its text.
				Container card = find(dialog.getContentPane(), JPanel.class).stream().filter(p -> p.isShowing() && p.getClass().getName().endsWith("ParamPanel")).findFirst().get();
				if (c[1].equals("table"))
				{
					JTable table = find(card, JTable.class).get(0);
					assertEquals(c[0], c[2], table.getValueAt(0, table.getColumnCount() - 1));
					table.setValueAt(c[3], 0, table.getColumnCount() - 1);
				}
				else if (c[1].startsWith("combo"))
				{
					// "combo" has length 5 and uses combo box 0, while "combo2" has length 6 and
					// uses combo box 2, the card's third.
					JComboBox combo = find(card, JComboBox.class).get(c[1].length() > 5 ? 2 : 0);
					assertEquals(c[0], c[2], combo.getSelectedItem());
					combo.setSelectedItem(c[3]);
				}
				else if (c[1].equals("field"))
				{
					JTextField field = find(find(card, VWExpressionTextField.class).get(0), JTextField.class).get(0);
					assertEquals(c[0], c[2], field.getText());
					type(field, c[3]);
				}
				else
					assertEquals(c[2], find(card, JLabel.class).get(0).getText());
				return null;
			});
		edt(() ->
		{
			designer.save();
			return null;
		});
		// Read back apart from the designer; function index i is instruction i of map node 2, so
		// c[0] indexes saved.
		VWInstructionDefinition[] saved = ((VWCompoundStepDefinition)read(file).getMainWorkflow().getMainMap().getMapNode(2)).getInstructions();
		for (String[] c : cases)
			assertEquals(c[0], c[3], changed(saved[Integer.parseInt(c[0])]));
	}

	@Test
	public void aSuspendDeadlineTimerStepShowsItsTabs() throws Exception
	{
		// Map node 4 is the suspend deadline timer step; its panel class and tab titles are
		// compared as one string.
		VWDesigner designer = openFunctions(File.createTempFile("functions", ".xpdl"));
		edt(() ->
		{
			JTabbedPane tabs = VWStepPropertiesTest.select(designer, 4);
			assertEquals("VWSuspendDeadlineTimerPropertiesPanel[General, Routing, Rules, Attributes, Description]", VWStepPropertiesTest.titles(tabs));
			Container tabsPanel = tabs.getParent();
			assertEquals("SuspendDeadline", named(tabsPanel, JTextField.class, "m_nameTextField_VWGeneralTab").getText());
			// Among the showing labels, the one starting with "This" is the no-parameters notice.
			assertEquals("This function has no parameters.", find(tabsPanel, JLabel.class).stream().filter(JLabel::isShowing).filter(l -> l.getText().startsWith("This")).findFirst().get().getText());
			return null;
		});
	}

	@Test
	public void aComponentStepsOperationsAreAddedMovedAndDeletedSavedAndReopened() throws Exception
	{
		File file = File.createTempFile("functions", ".xpdl");
		VWDesigner designer = openFunctions(file);
		edt(() ->
		{
			// Map node 3 is the component step, which starts with three operations.
			VWComponentStepGeneralTab tab = find(select(designer, 3), VWComponentStepGeneralTab.class).get(0);
			JTable table = find(tab, JTable.class).get(0);
			assertEquals(3, table.getRowCount());
			assertEquals("Conductor", find(tab, JComboBox.class).get(0).getSelectedItem());
			// Adding notify makes four rows, so the moves below act on rows 0 to 3.
			find(tab, JList.class).get(0).setSelectedValue("notify", false);
			press(tab, "Add");
			// Each pair is a row to select and an index into buttons: row 3 (the last) Move Down,
			// row 0 Move Down, row 2 Move Up, then row 0 Delete, which leaves three rows.
			int[][] moves = { { 3, 0 }, { 0, 0 }, { 2, 1 }, { 0, 2 } };
			String[] buttons = { "Move Down", "Move Up", "Delete" };
			for (int[] move : moves)
			{
				table.setRowSelectionInterval(move[0], move[0]);
				press(tab, buttons[move[1]]);
			}
			assertEquals(3, table.getRowCount());
			assertEquals("Conductor", table.getValueAt(2, 1));
			designer.save();
			return null;
		});
		// The saved order is expected to be archive, fileDocument, notify, with notify carrying
		// one parameter.
		VWInstructionDefinition[] saved = ((VWCompoundStepDefinition)read(file).getMainWorkflow().getMainMap().getMapNode(3)).getInstructions();
		String[] operations = new String[saved.length];
		for (int i = 0; i < saved.length; i++)
			operations[i] = VWInstruction.ExecuteInstructionGetOperationName(saved[i]);
		assertEquals("[archive, fileDocument, notify]", Arrays.toString(operations));
		assertEquals("[TimerName]", Arrays.toString(VWInstruction.ExecuteInstructionGetParameterList(saved[2])));
	}

	@Test
	public void theExpressionBuilderInsertsItemsAndAnInvalidExpressionIsReported() throws Exception
	{
		File file = File.createTempFile("functions", ".xpdl");
		VWDesigner designer = openFunctions(file);
		VWFunctionParametersDialog dialog = parameters(designer, 0);
		// Two Add presses create rows 2 and 3, whose fields are set to Approvers and Documents;
		// their builders then browse users and attachments.
		JTable table = edt(() ->
		{
			JTable assignments = find(dialog.getContentPane(), JTable.class).stream().filter(JTable::isShowing).findFirst().get();
			press(dialog.getContentPane(), "Add");
			press(dialog.getContentPane(), "Add");
			assignments.setValueAt("Approvers", 2, 0);
			assignments.setValueAt("Documents", 3, 0);
			return assignments;
		});

		VWExpressionBuilderDialog builder = builder(table, 2);
		// Each window is waited for outside edt and worked inside it, and waitHidden after OK
		// keeps the next step from starting while it is still closing.
		VWFilteredUsersAndGroupsDialog users = opens(builder.getContentPane(), "Browse...", VWFilteredUsersAndGroupsDialog.class);
		edt(() ->
		{
			named(users.getContentPane(), JTextField.class, "m_patternField_VWItemFilterPanel").setText("al");
			press(users.getContentPane(), "Find");
			JList available = find(users.getContentPane(), JList.class).get(0);
			// The pattern "al" is expected to match only alice.
			assertEquals(1, available.getModel().getSize());
			assertEquals("alice", available.getModel().getElementAt(0).toString());
			available.setSelectedIndex(0);
			named(users.getContentPane(), AbstractButton.class, "m_addButton_VWFilteredUsersPanel").doClick();
			press(users.getContentPane(), "OK");
			return null;
		});
		waitHidden(users);
		edt(() ->
		{
			// The chosen user is inserted as a string-array literal.
			assertEquals("{\"alice\"}", editor(builder).getText());
			press(builder.getContentPane(), "OK");
			return null;
		});
		waitHidden(builder);

		VWExpressionBuilderDialog attachmentBuilder = builder(table, 3);
		JDialog browse = opens(attachmentBuilder.getContentPane(), "Browse...", JDialog.class);
		edt(() ->
		{
			JTree tree = find(browse.getContentPane(), JTree.class).get(0);
			// getRowCount is read again on each pass of the loop, so children that appear below an
			// expanded row are expanded in the same pass.
			for (int row = 0; row < tree.getRowCount(); row++)
				tree.expandRow(row);
			for (int row = 0; row < tree.getRowCount(); row++)
				if ("Claim form".equals(tree.getPathForRow(row).getLastPathComponent().toString()))
					tree.setSelectionRow(row);
			press(browse.getContentPane(), "Select");
			return null;
		});
		edt(() ->
		{
			// Only the prefix is checked, since the inserted text goes on past the constant's
			// trailing colon.
			assertTrue(editor(attachmentBuilder).getText(), editor(attachmentBuilder).getText().startsWith(CLAIM_FORM));
			press(attachmentBuilder.getContentPane(), "OK");
			return null;
		});
		waitHidden(attachmentBuilder);

		VWExpressionBuilderDialog fieldBuilder = builder(table, 1);
		edt(() ->
		{
			// Clear empties the editor so the expression is built only from the inserts, each
			// appended in order: TimerName, +, upper(string_expr), +, "OfficeHours".
			press(fieldBuilder.getContentPane(), "Clear");
			pick(fieldBuilder, "Data Fields", "TimerName");
			press(fieldBuilder.getContentPane(), "Insert");
			press(fieldBuilder.getContentPane(), "+");
			// Between two picks from Functions, combo box 1 switches the category to String, where
			// upper is listed.
			pick(fieldBuilder, "Functions", "");
			find(fieldBuilder.getContentPane(), JComboBox.class).get(1).setSelectedItem("String");
			pick(fieldBuilder, "Functions", "upper");
			assertEquals("upper(string_expr)", find(fieldBuilder.getContentPane(), JTextArea.class).stream().filter(t -> !t.isEditable() && t.isShowing()).findFirst().get().getText());
			press(fieldBuilder.getContentPane(), "Insert");
			press(fieldBuilder.getContentPane(), "+");
			// A work schedule is inserted as its quoted name.
			pick(fieldBuilder, "Work Schedules", "OfficeHours");
			press(fieldBuilder.getContentPane(), "Insert");
			assertEquals("TimerName+upper(string_expr)+\"OfficeHours\"", editor(fieldBuilder).getText());
			press(fieldBuilder.getContentPane(), "OK");
			return null;
		});
		waitHidden(fieldBuilder);

		VWExpressionBuilderDialog invalidBuilder = builder(table, 0);
		edt(() ->
		{
			editor(invalidBuilder).setText("Amount * (2");
			return null;
		});
		// OK is pressed later because the error box is modal; message waits for the box, reads it
		// and closes it.
		SwingUtilities.invokeLater(() -> press(invalidBuilder.getContentPane(), "OK"));
		assertEquals("The expression is not complete.", message());
		edt(() ->
		{
			// Stops the open cell edit before saving; the assert below expects row 0 to keep
			// Amount * 2, so the incomplete text is not saved.
			table.getCellEditor().stopCellEditing();
			designer.save();
			return null;
		});
		// The params alternate field and expression, so table rows 0 to 3 map to params 1, 3, 5
		// and 7.
		String[] params = ((VWSimpleInstruction)((VWCompoundStepDefinition)read(file).getMainWorkflow().getMainMap().getMapNode(2)).getInstructions()[0]).getParams();
		assertEquals("Amount * 2", params[1]);
		assertEquals("TimerName+upper(string_expr)+\"OfficeHours\"", params[3]);
		assertEquals("{\"alice\"}", params[5]);
		assertTrue(params[7], params[7].startsWith(CLAIM_FORM));
	}
}
