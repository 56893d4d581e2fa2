/*
 * Exercises the designer's step property tabs, using the helpers from VWDesignerTest, on a fresh
 * copy of a steps collection per test or on the Claims solution. A VWDesignerTest instance held in
 * a field opens the designers and closes them after each test. Each test selects a step by
 * pressing its centre, edits tabs through named components, and checks the step definition in
 * memory or in the saved file. Dialogs the panel opens, such as SLA selection and error messages,
 * are awaited off the event thread with opened or click and answered on it.
 */
package filenet.vw.apps.designer;

import static filenet.vw.apps.designer.VWDesignerTest.*;
import static filenet.vw.toolkit.runtime.VWTrkTestSupport.find;
import static org.junit.Assert.*;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWSLASelectionDialog;
import filenet.vw.toolkit.design.property.steps.VWStepPropertyPanel;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/** The step property tabs of the designer, from its start, on a copy of the steps collection. */
public class VWStepPropertiesTest
{
	/**
	 * Used for its instance methods open and closeDesigners, which share one list of designers
	 * opened during a test.
	 */
	private final VWDesignerTest m_designerTest = new VWDesignerTest();

	@After
	public void closeDesigners() throws Exception
	{
		m_designerTest.closeDesigners();
	}

	VWDesigner openSteps(File file) throws Exception
	{
		// The temp file already exists, so the copy must replace it. Each test then edits its own
		// copy of the resource.
		Files.copy(getClass().getResourceAsStream("/filenet/vw/toolkit/design/property/steps/steps.xpdl"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return m_designerTest.open("p8admin", "filenet", file.getPath());
	}

	/** Selects the step of the map shown and gives its property panel's tabs. */
	static JTabbedPane select(VWDesigner designer, int stepId)
	{
		VWBaseWorkflowMapPane map = canvas(designer).getWorkflowPane().getActiveMapPane();
		press(map, centre(map, stepId));
		// The cast fails if the press did not bring up a step panel. The first tabbed pane inside
		// the panel holds the step's tabs.
		return find((VWStepPropertyPanel)properties(designer), JTabbedPane.class).get(0);
	}

	static String titles(JTabbedPane tabs)
	{
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles.add(tabs.getTitleAt(i));
		// Prefixes the titles with the simple class name of the tabs' parent, for example
		// "VWLaunchStepPropertyTabs[General, ...]". A single string then checks both the tab set
		// class and its titles.
		return tabs.getParent().getClass().getSimpleName() + titles;
	}

	@Test
	public void eachKindOfStepShowsItsTabSetAndAReadOnlyMapItsPanel() throws Exception
	{
		VWDesigner designer = openSteps(File.createTempFile("steps", ".xpdl"));
		edt(() ->
		{
			String all = "[General, Parameters, Routing, Assignments, Deadline, Rules, Attributes, Simulation, Description, Advanced]";
			String system = "[General, Routing, Rules, Attributes, Simulation, Description]";
			// Launch and general steps show all ten tabs. Submap, system and component steps show
			// six, without parameters, assignments, deadline or advanced settings.
			assertEquals("VWLaunchStepPropertyTabs" + all, titles(select(designer, 0)));
			assertEquals("VWGeneralStepPropertyTabs" + all, titles(select(designer, 1)));
			assertEquals("VWSubmapStepPropertyTabs" + system, titles(select(designer, 2)));
			assertEquals("VWSystemStepPropertyTabs" + system, titles(select(designer, 3)));
			assertEquals("VWComponentStepPropertyTabs" + system, titles(select(designer, 4)));
			// Steps of the third map open a read-only panel whose name field cannot be edited.
			named(canvas(designer).getWorkflowPane(), JTabbedPane.class, "m_mapTabs_VWBaseMapToolbar").setSelectedIndex(2);
			VWBaseWorkflowMapPane map = canvas(designer).getWorkflowPane().getActiveMapPane();
			press(map, centre(map, 0));
			JTextField name = named(properties(designer), JTextField.class, "m_nameTextField_VWReadOnlyStepPropertiesPanel");
			assertEquals("Register", name.getText());
			assertFalse(name.isEditable());
			return null;
		});
	}

	@Test
	public void aGeneralStepsEditsAreSavedIntoTheFile() throws Exception
	{
		File file = File.createTempFile("steps", ".xpdl");
		VWDesigner designer = openSteps(file);
		Container properties = edt(() ->
		{
			select(designer, 1);
			Container panel = properties(designer);
			type(named(panel, JTextField.class, "m_nameTextField_VWGeneralTab"), "Verify");
			type(named(panel, JTextField.class, "m_subjectTextField_VWGeneralTab"), "\"Verify \" + ClaimNumber");
			type(named(panel, JTextComponent.class, "m_instructionsTextArea_VWGeneralTab"), "Compare with the receipt");
			// Moving Amount to the selected list adds it with the default mode, shown there as
			// "Amount (Read/Write)".
			choose(list(designer, "available"), "Amount");
			doClick(designer, VWResource.s_add);
			choose(list(designer, "selected"), "Amount (Read/Write)");
			// The parameter description area is the only text area without a name.
			find(panel, JTextArea.class).stream().filter(t -> t.getName() == null).findFirst().get().setText("Amount to pay back");
			List<JTable> tables = find(panel, JTable.class);
			// The first table holds the assignments made before the step and the second those made
			// after, matching the saved pre- and post-assignments.
			tables.get(0).setValueAt("Number", 0, 0);
			tables.get(0).setValueAt("ClaimNumber", 0, 1);
			tables.get(1).setValueAt("Amount", 0, 0);
			tables.get(1).setValueAt("0.0", 0, 1);
			// The three rule set fields map in order to getRuleSet(0) through getRuleSet(2).
			List<JTextField> rules = find(panel, JTextField.class).stream().filter(t -> "m_ruleSetTextField_VWStepRuleSubPanel".equals(t.getName())).toList();
			for (int i = 0; i < 3; i++)
				type(rules.get(i), "Refunds" + i);
			named(panel, JComboBox.class, "m_beforeExecutionComboBox_VWStepAdvancedTab").setSelectedItem("Escalate");
			named(panel, JComboBox.class, "m_afterCompletionComboBox_VWStepAdvancedTab").setSelectedItem("Escalate");
			VWStepDefinition step = (VWStepDefinition)properties(designer).getDataObject();
			// The step's deadline expression is computed from the number and the unit. Unit index
			// 2 multiplies by 1440, so 2 gives 2880.
			named(panel, JTextField.class, "m_deadlineTextField_VWStepDeadlinePanel").setText("2");
			named(panel, JComboBox.class, "m_deadlineUnitCBox_VWStepDeadlinePanel").setSelectedIndex(2);
			assertEquals("2880", step.getDeadlineExpr());
			Container reminder = named(panel, VWExpressionTextField.class, "m_reminderExpTextField_VWStepReminderPanel");
			// The second radio button beside an expression field switches it to expression entry,
			// so the typed text becomes the reminder expression.
			find(reminder.getParent(), JRadioButton.class).get(1).doClick();
			type(find(reminder, JTextField.class).get(0), "Received - 60");
			assertEquals("Received - 60", step.getReminderExpr());
			return panel;
		});
		// The SLA dialog is modal, so it is opened only after the edit block has returned.
		VWSLASelectionDialog sla = openSLADialog(properties);
		edt(() ->
		{
			List<JComboBox> combos = find(sla.getContentPane(), JComboBox.class);
			assertEquals("\"StandardClaim\"", combos.get(0).getItemAt(0));
			combos.get(0).setSelectedIndex(0);
			combos.get(1).setSelectedItem("ClaimNumber");
			combos.get(2).setSelectedItem("\"OfficeHours\"");
			// The three combos supply the SLA name, the index field and the work schedule, in that
			// order in the formula checked after saving.
			find(sla.getContentPane(), AbstractButton.class).stream().filter(b -> VWResource.s_ok.equals(b.getText())).findFirst().get().doClick();
			return null;
		});
		waitHidden(sla);
		edt(() ->
		{
			designer.save();
			return null;
		});
		VWStepDefinition saved = (VWStepDefinition)read(file).getMainWorkflow().getMainMap().getMapNode(1);
		assertEquals("Verify", saved.getName());
		assertEquals("\"Verify \" + ClaimNumber", saved.getSubject());
		assertEquals("Compare with the receipt", saved.getInstructions());
		assertEquals("Amount to pay back", saved.getParameterDefinition("Amount").getDescription());
		assertEquals(VWModeType.MODE_TYPE_IN_OUT, saved.getParameterDefinition("Amount").getMode());
		assertEquals("[[Number, ClaimNumber]] [[Amount, 0.0]]", Arrays.deepToString(saved.getPreAssignments()) + " " + Arrays.deepToString(saved.getPostAssignments()));
		assertEquals("Refunds0 Refunds1 Refunds2", saved.getRuleSet(0) + " " + saved.getRuleSet(1) + " " + saved.getRuleSet(2));
		// Only the before and after maps were chosen, so the on-save map stays null.
		assertEquals("Escalate null Escalate", saved.getPreMap() + " " + saved.getOnSaveMap() + " " + saved.getPostMap());
		// Confirming the SLA dialog replaced both the deadline and the reminder expressions with
		// the formula built from the three combos.
		assertEquals("F_calculateDeadline(systemtime(), \"StandardClaim\", ClaimNumber, \"OfficeHours\")", saved.getDeadlineExpr());
		assertEquals("F_calculateReminder(systemtime(), \"StandardClaim\", ClaimNumber, \"OfficeHours\")", saved.getReminderExpr());
	}

	@Test
	public void aDuplicateParameterNameIsRefusedAndTheStepStaysAsItWas() throws Exception
	{
		VWDesigner designer = openSteps(File.createTempFile("steps", ".xpdl"));
		Container properties = edt(() ->
		{
			select(designer, 1);
			choose(list(designer, "available"), "Number");
			return properties(designer);
		});
		// The refusal message is modal, so click waits for it from this thread.
		JOptionPane message = find(click(properties, VWResource.s_add, JDialog.class), JOptionPane.class).get(0);
		assertEquals("The step \"Check\" already has a parameter \"Number\".", message.getMessage());
		edt(() ->
		{
			message.setValue(JOptionPane.OK_OPTION);
			VWStepDefinition step = (VWStepDefinition)properties(designer).getDataObject();
			// After the refusal, the step still has its single Number parameter with its original
			// value.
			assertEquals(1, step.getParameterDefinitions().length);
			assertEquals("ClaimNumber", step.getParameterDefinition("Number").getValue());
			return null;
		});
	}

	@Test
	public void aDeadlineExpressionThatDoesNotParseIsRefusedAndTheStepKeepsItsDeadline() throws Exception
	{
		VWDesigner designer = openSteps(File.createTempFile("steps", ".xpdl"));
		JTextField expression = edt(() ->
		{
			select(designer, 1);
			Container field = named(properties(designer), VWExpressionTextField.class, "m_deadlineExpTextField_VWStepDeadlinePanel");
			find(field.getParent(), JRadioButton.class).get(1).doClick();
			// A valid expression is committed first, so that there is a deadline to keep.
			type(find(field, JTextField.class).get(0), "Received + 1440");
			return find(field, JTextField.class).get(0);
		});
		// The invalid text goes through type inside opened, because losing focus shows a modal
		// error that would otherwise block this thread.
		JDialog dialog = opened(() -> type(expression, "Received + * 1440"), JDialog.class);
		JOptionPane message = find(dialog, JOptionPane.class).get(0);
		assertEquals("The expression is not valid: \"*\" is not expected at position 12.", message.getMessage());
		edt(() ->
		{
			message.setValue(JOptionPane.OK_OPTION);
			assertEquals("Received + 1440", ((VWStepDefinition)properties(designer).getDataObject()).getDeadlineExpr());
			// Both the step and the field go back to the last valid expression.
			assertEquals("Received + 1440", expression.getText());
			return null;
		});
	}

	/** Chooses an expression deadline and opens the SLA dialog. */
	static VWSLASelectionDialog openSLADialog(Container properties) throws Exception
	{
		edt(() ->
		{
			// The SLA button applies to expression deadlines, so the expression radio button is
			// chosen first.
			find(named(properties, VWExpressionTextField.class, "m_deadlineExpTextField_VWStepDeadlinePanel").getParent(), JRadioButton.class).get(1).doClick();
			return null;
		});
		// The SLA button has no text and is found by its tooltip. opened clicks it later because
		// the dialog is modal.
		return opened(() -> find(properties, AbstractButton.class).stream()
			.filter(b -> VWResource.s_useSLA.equals(b.getToolTipText())).findFirst().get().doClick(), VWSLASelectionDialog.class);
	}

	/** The SLA formula has a work schedule only when one is given, and needs a start time, an SLA and an index. */
	@Test
	public void theSLAFormulaIsBuiltFromTheValuesGiven() throws Exception
	{
		VWDesigner designer = openSteps(File.createTempFile("steps", ".xpdl"));
		VWSLASelectionDialog sla = openSLADialog(edt(() ->
		{
			select(designer, 1);
			return properties(designer);
		}));
		List<JComboBox> combos = edt(() -> find(sla.getContentPane(), JComboBox.class));
		Runnable ok = () -> find(sla.getContentPane(), AbstractButton.class).stream().filter(b -> VWResource.s_ok.equals(b.getText())).findFirst().get().doClick();
		// An index with no SLA name is refused with a modal message, and the SLA dialog stays
		// open.
		JOptionPane message = find(opened(() ->
		{
			combos.get(1).setSelectedItem("ClaimNumber");
			ok.run();
		}, JDialog.class), JOptionPane.class).get(0);
		assertEquals("Please specify a value for SLA name.", message.getMessage());
		edt(() ->
		{
			message.setValue(JOptionPane.OK_OPTION);
			return null;
		});
		// The OK click is queued again with invokeLater, so this block returns even if OK opens
		// another modal dialog.
		SwingUtilities.invokeAndWait(() ->
		{
			assertTrue(sla.isShowing());
			combos.get(0).setSelectedItem("\"StandardClaim\"");
			SwingUtilities.invokeLater(ok);
		});
		waitHidden(sla);
		// No work schedule was chosen, so both formulas have three arguments instead of four.
		assertEquals("F_calculateDeadline(systemtime(), \"StandardClaim\", ClaimNumber)", sla.getDeadlineExpression());
		assertEquals("F_calculateReminder(systemtime(), \"StandardClaim\", ClaimNumber)", sla.getReminderExpression());
	}

	/** The Parameters tab's lists and mode box. */
	static JList list(VWDesigner designer, String name)
	{
		// name is "available" or "selected", giving the Parameters tab's list of candidate fields
		// or of step parameters.
		return named(properties(designer), JList.class, "m_" + name + "List_VWParametersAddRemovePanel");
	}

	static void doClick(VWDesigner designer, String text)
	{
		// Presses the first button in the property panel whose text matches. get throws if there
		// is none.
		find(properties(designer), AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get().doClick();
	}

	static void choose(JList list, String item)
	{
		// Selects every matching entry in turn, so the last match wins. If nothing matches, the
		// selection is left as it was.
		for (int i = 0; i < list.getModel().getSize(); i++)
			if (item.equals(list.getModel().getElementAt(i).toString()))
				list.setSelectedIndex(i);
	}

	@Test
	public void caseObjectPropertiesMapToParametersWithTheirWriteBackAssignments() throws Exception
	{
		VWDesigner designer = m_designerTest.open("p8admin", "filenet", "CMTOS", SDF, "CLM_Claim");
		edt(() ->
		{
			select(designer, 1);
			// For the case type, the available list offers properties reached through
			// CLM_PolicyRef as well as the case's own CLM_Amount.
			assertEquals("[CLM_PolicyRef.CLM_Amount, CLM_PolicyRef.CLM_PolicyNumber, CLM_Amount]", items(list(designer, "available")));
			choose(list(designer, "available"), "CLM_PolicyRef.CLM_PolicyNumber");
			doClick(designer, VWResource.s_add);
			choose(list(designer, "available"), "CLM_PolicyRef.CLM_Amount");
			JComboBox mode = named(properties(designer), JComboBox.class, "m_modeComboBox_VWParametersAddRemovePanel");
			mode.setSelectedIndex(0);
			doClick(designer, VWResource.s_add);
			assertEquals("[CLM_PolicyRef.CLM_PolicyNumber (Read/Write), CLM_PolicyRef.CLM_Amount (Read)]", items(list(designer, "selected")));
			VWStepDefinition step = (VWStepDefinition)properties(designer).getDataObject();
			// Only the read/write parameter gets an assignment after the step, which writes the
			// step field back to the case property. The step field is created as a string field.
			assertEquals("[[CLM_PolicyNumber, CLM_PolicyRef.CLM_PolicyNumber]]", Arrays.deepToString(step.getPostAssignments()));
			assertEquals(VWFieldType.FIELD_TYPE_STRING, designer.getAuthPropertyData().getField("CLM_PolicyNumber").getFieldType());
			choose(list(designer, "selected"), "CLM_PolicyRef.CLM_Amount (Read)");
			// Changing CLM_Amount away from read-only adds its write-back as row 1 of the
			// after-step assignments.
			mode.setSelectedIndex(2);
			assertEquals("CLM_PolicyRef.CLM_Amount", step.getParameterDefinition("CLM_Amount").getValue());
			JTable after = find(properties(designer), JTable.class).get(1);
			assertEquals("CLM_Amount", after.getValueAt(1, 0));
			assertEquals("CLM_PolicyRef.CLM_Amount", after.getValueAt(1, 1));
			return null;
		});
	}

	/**
	 * Returns the list's elements as one bracketed string, in model order, through each element's
	 * toString.
	 */
	static String items(JList list)
	{
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getModel().getSize(); i++)
			items.add(list.getModel().getElementAt(i).toString());
		return items.toString();
	}
}
