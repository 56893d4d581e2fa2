/*
 * Drives the process designer end to end through its Swing components and checks each result by
 * reading back the saved collection file or the solution's stored workflow. Each test opens a
 * designer through open, which records it so that the @After method closes it and disposes every
 * window. Helpers find components by class and name, simulate mouse presses and focus loss, and
 * poll for dialogs that a click queued with invokeLater has opened. Components are touched inside
 * edt, but waits for a dialog happen on the test thread, because a modal dialog holds the event
 * thread until it closes. Sample files are temporary copies, so saving never changes the example
 * resource.
 */
package filenet.vw.apps.designer;

import static filenet.vw.toolkit.runtime.VWTrkTestSupport.find;
import static org.junit.Assert.*;

import filenet.vw.api.VWException;
import filenet.vw.api.VWGuid;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowCollectionDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.WflCollectionWrapper;
import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.canvas.process.diagram.VWDiagramCanvasPanel;
import filenet.vw.toolkit.design.canvas.process.diagram.VWDiagramProcessPropertyPanel;
import filenet.vw.toolkit.design.canvas.process.diagram.VWDiagramPropertyPanel;
import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowPane;
import filenet.vw.toolkit.design.property.dialog.VWCheckWorkflowNameDialog;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.workflow.VWSelectBaseWorkflowDialog;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/** The Process Designer's jobs, from its start, on a copy of the sample collection and on the stand-ins' Claims solution. */
public class VWDesignerTest
{
	static
	{
		// the mouse event class is loaded before a window's first crossing event can load it on the toolkit's thread
		new java.awt.event.MouseEvent(new javax.swing.JPanel(), 0, 0, 0, 0, 0, 0, false);
	}

	/**
	 * Solution identifier passed after "CMTOS" both to VWDesigner.open and to SolutionContextInfo,
	 * so the solution tests and fetch address the same solution.
	 */
	static final String SDF = "{65884D48-D895-408E-B188-94B156242318}";
	/**
	 * Class identifier typed into a GUID field's required class in the file test and compared with
	 * the saved field afterwards.
	 */
	static final String POLICY = "{3E5C1A92-7B4D-4F08-9C61-2D7A8E4B5F10}";

	/**
	 * Every designer that open returns is kept here until closeDesigners runs after the test.
	 */
	private final List<VWDesigner> m_designers = new ArrayList<VWDesigner>();

	/**
	 * Skips designers whose frame is no longer displayable, such as one a test already closed, so
	 * close is not run twice. It then disposes every window, including dialogs left open by a
	 * failed test, so the next test starts with none showing. VWStepPropertiesTest calls this
	 * through its own instance.
	 */
	@After
	public void closeDesigners() throws Exception
	{
		edt(() ->
		{
			for (VWDesigner designer : m_designers)
				if (designer.getFrame().isDisplayable())
					designer.close();
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	/**
	 * Runs the callable on the event thread and blocks until it finishes. A checked exception
	 * caught there is handed back through the reference and thrown again on the caller's thread.
	 * Errors such as AssertionError are not caught by the catch; invokeAndWait reports them as an
	 * InvocationTargetException. It must not be called from the event thread, where invokeAndWait
	 * refuses to run.
	 */
	static <T> T edt(Callable<T> call) throws Exception
	{
		AtomicReference<Object> result = new AtomicReference<Object>();
		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				result.set(call.call());
			}
			catch (Exception e)
			{
				result.set(e);
			}
		});
		// An Exception in the reference can only have come from the catch, so it is thrown rather
		// than returned as the value.
		if (result.get() instanceof Exception)
			throw (Exception)result.get();
		return (T)result.get();
	}

	/**
	 * The session is built on the test thread against connection point "CP1", and only the
	 * designer is created on the event thread. If VWDesigner.open throws, nothing is recorded. The
	 * content engine test relies on that exception reaching the caller. The source arguments are
	 * either a file path or "CMTOS", the solution identifier and a case type, optionally followed
	 * by "ce".
	 */
	VWDesigner open(String user, String pw, String... source) throws Exception
	{
		VWSession session = new VWSession(user, pw, "CP1");
		VWDesigner designer = edt(() -> VWDesigner.open(session, source));
		m_designers.add(designer);
		return designer;
	}

	static File sample() throws Exception
	{
		// createTempFile already creates an empty file, which is why the copy needs
		// REPLACE_EXISTING. deleteOnExit removes the copy when the JVM ends.
		File file = File.createTempFile("claims", ".xpdl");
		file.deleteOnExit();
		Files.copy(new File("examples/src/main/resources/claims.xpdl").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return file;
	}

	/**
	 * Parses the file again from disk, so assertions see what the designer wrote rather than its
	 * model in memory. The stream is closed by the try block even when parsing fails.
	 */
	static VWWorkflowCollectionDefinition read(File file) throws Exception
	{
		try (InputStream in = new FileInputStream(file))
		{
			return VWWorkflowCollectionDefinition.read(in);
		}
	}

	/**
	 * The cast assumes the active tab holds a diagram canvas, which is true for every workflow
	 * these tests open.
	 */
	static VWDiagramCanvasPanel canvas(VWDesigner designer)
	{
		return (VWDiagramCanvasPanel)designer.getTabbedCanvasPanel().getActiveCanvasPanel();
	}

	/**
	 * Returns the panel currently shown by the first diagram property panel. It changes with the
	 * selection, so callers fetch it again after every press.
	 */
	static VWDesignerBasePropertyPanel properties(VWDesigner designer)
	{
		return find(canvas(designer), VWDiagramPropertyPanel.class).get(0).getPropertyPanel();
	}


	/**
	 * Returns the first component of the type under c whose name matches exactly. If none matches,
	 * the AssertionError names the missing component instead of failing later with a
	 * NullPointerException.
	 */
	static <T extends Component> T named(Container c, Class<T> type, String name)
	{
		for (T t : find(c, type))
			if (name.equals(t.getName()))
				return t;
		throw new AssertionError("no " + name);
	}

	/** Types the text into the field and leaves it, as the panels take edits when the focus goes. */
	static void type(JTextComponent field, String text)
	{
		field.setText(text);
		// Calling each focus listener directly commits the edit without the field ever holding
		// real keyboard focus. typeFocused covers the case where focus is actually held.
		for (FocusListener listener : field.getFocusListeners())
			listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
	}

	/**
	 * Dispatches a single-click press and release of button 1 at the same point. dispatchEvent is
	 * synchronous, so inside edt the selection change has been handled by the time this returns.
	 */
	static void press(VWBaseWorkflowMapPane mapPane, Point point)
	{
		mapPane.dispatchEvent(new MouseEvent(mapPane, MouseEvent.MOUSE_PRESSED, 0, 0, point.x, point.y, 1, false, MouseEvent.BUTTON1));
		mapPane.dispatchEvent(new MouseEvent(mapPane, MouseEvent.MOUSE_RELEASED, 0, 0, point.x, point.y, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Returns the centre of the step's bounds in map pane coordinates, so a press there lands on
	 * the step with the given id.
	 */
	static Point centre(VWBaseWorkflowMapPane mapPane, int stepId)
	{
		Rectangle r = mapPane.findStepUI(stepId).getBounds();
		return new Point((int)r.getCenterX(), (int)r.getCenterY());
	}

	/** Presses the button later (it may open a modal dialog) and waits for the window of the type to show. */
	static <T extends Window> T click(Container c, String text, Class<T> type) throws Exception
	{
		// Queued with invokeLater because the click may open a modal dialog, which would block
		// this thread. get throws if no button has the text.
		SwingUtilities.invokeLater(() -> find(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get().doClick());
		// Polls 200 times at 50 ms, about ten seconds. This may return a window of the type that
		// was already showing; opened excludes those.
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
		throw new AssertionError("no " + type.getSimpleName());
	}

	static void waitHidden(Window w) throws Exception
	{
		// Reads isShowing on the event thread for up to about ten seconds. The final assertion
		// fails the test if the window never hides.
		for (int i = 0; i < 200 && edt(() -> w.isShowing()); i++)
			Thread.sleep(50);
		assertFalse(w.isShowing());
	}

	/** Runs the action later (it may open a modal dialog) and waits for a new window of the type to show. */
	static <T extends Window> T opened(Runnable action, Class<T> type) throws Exception
	{
		// Showing windows are recorded before the action runs, so a dialog of the same type that
		// is already open is not mistaken for the new one.
		List<Window> shown = edt(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).toList());
		SwingUtilities.invokeLater(action);
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && !shown.contains(w))
					return type.cast(w);
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void diagramShowsTheMapsSelectsStepsAndRenamesTheWorkflowIntoTheFile() throws Exception
	{
		File file = sample();
		VWDesigner designer = open("p8admin", "filenet", file.getPath());
		edt(() ->
		{
			VWDesignerWorkflowPane pane = canvas(designer).getWorkflowPane();
			// The sample collection has two maps. Step 1 of the main map is Assess, and step 0 of
			// the second map is Notify.
			assertArrayEquals(new String[] { "Workflow", "Escalate" }, pane.getMapNames());
			assertEquals("Assess", pane.getActiveMapPane().findStepUI(1).getMapNode().getName());
			JTabbedPane tabs = named(pane, JTabbedPane.class, "m_mapTabs_VWBaseMapToolbar");
			tabs.setSelectedIndex(1);
			assertEquals("Notify", pane.getActiveMapPane().findStepUI(0).getMapNode().getName());
			tabs.setSelectedIndex(0);
			VWBaseWorkflowMapPane map = pane.getActiveMapPane();
			press(map, centre(map, 1));
			assertEquals("Assess", properties(designer).getDisplayName());
			// The test expects a press at (700, 300) to select no step, which switches the panel
			// to the process properties.
			press(map, new Point(700, 300));
			VWDiagramProcessPropertyPanel process = (VWDiagramProcessPropertyPanel)properties(designer);
			// On the process panel, the second text component holds the workflow description and
			// the first text field holds its name.
			assertEquals("Assess and pay a claim", find(process, JTextComponent.class).get(1).getText());
			type(find(process, JTextField.class).get(0), "ClaimHandling");
			designer.save();
			return null;
		});
		// The file is read after edt returns, on the test thread, once the save has finished.
		VWWorkflowCollectionDefinition saved = read(file);
		assertEquals("ClaimHandling", saved.getMainWorkflow().getName());
		// After the rename, the workflow's old name must no longer resolve in the saved
		// collection.
		assertNull(saved.getWorkflow("ClaimProcessing"));
	}

	/** Gives the field the window's focus and types the text into it, leaving the focus there. */
	static void typeFocused(JTextComponent field, String text) throws Exception
	{
		edt(() -> field.requestFocusInWindow());
		for (int i = 0; i < 200 && edt(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()) != field; i++)
			Thread.sleep(50);
		edt(() ->
		{
			assertSame(field, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
			field.setText(text);
			return null;
		});
	}

	@Test
	public void anEditStillFocusedIsSavedWhenAStepTheMapOrAMapTabIsClicked() throws Exception
	{
		File file = sample();
		VWDesigner designer = open("p8admin", "filenet", file.getPath());
		VWBaseWorkflowMapPane map = edt(() -> canvas(designer).getWorkflowPane().getActiveMapPane());
		typeFocused(edt(() -> find(properties(designer), JTextComponent.class).get(1)), "Assess, then pay");
		edt(() ->
		{
			// The description field still holds the focus while the map is pressed, so the
			// designer itself must commit the edit when the selection changes.
			press(map, centre(map, 1));
			press(map, new Point(700, 300));
			press(map, centre(map, 1));
			return null;
		});
		typeFocused(edt(() -> named(properties(designer), JTextField.class, "m_nameTextField_VWGeneralTab")), "Review");
		edt(() ->
		{
			// Step 1's name field is still focused when step 2 is pressed. The saved map must
			// therefore show step 1 renamed, not step 2.
			press(map, centre(map, 2));
			designer.save();
			return null;
		});
		VWWorkflowDefinition saved = read(file).getMainWorkflow();
		assertEquals("Assess, then pay", saved.getDescription());
		assertEquals("Review", saved.getMainMap().getMapNode(1).getName());
		edt(() ->
		{
			press(map, new Point(700, 300));
			return null;
		});
		typeFocused(edt(() -> find(properties(designer), JTextComponent.class).get(1)), "Pay at once");
		edt(() ->
		{
			// Switching the map tab must also commit the pending description before the panel is
			// rebuilt; the assertion reads it back from the rebuilt panel.
			named(canvas(designer).getWorkflowPane(), JTabbedPane.class, "m_mapTabs_VWBaseMapToolbar").setSelectedIndex(1);
			assertEquals("Pay at once", find(properties(designer), JTextComponent.class).get(1).getText());
			designer.save();
			return null;
		});
		assertEquals("Pay at once", read(file).getMainWorkflow().getDescription());
	}

	@Test
	public void workflowPropertiesEditSubjectBaseClassNameAndGuidFields() throws Exception
	{
		File file = sample();
		VWDesigner designer = open("p8admin", "filenet", file.getPath());
		Container panel = edt(() ->
		{
			// Shows the workflow properties explicitly, so the named general-panel fields exist
			// before any typing.
			canvas(designer).displayWorkflowProperties();
			Container properties = properties(designer);
			type(named(properties, JTextField.class, "m_subjectField_VWGeneralPanel"), "Claim to assess");
			type(named(properties, JTextComponent.class, "m_descriptionTextArea_VWGeneralPanel"), "Assess, then pay");
			return properties;
		});
		// The "..." button opens a modal dialog, so click presses it later and waits for the
		// dialog from this thread.
		VWSelectBaseWorkflowDialog select = click(panel, "...", VWSelectBaseWorkflowDialog.class);
		edt(() ->
		{
			JTree tree = find(select.getContentPane(), JTree.class).get(0);
			// The tree root's first child lists the workflow names. Selecting its second child
			// chooses Onboarding as the base workflow.
			TreeNode workObject = ((TreeNode)tree.getModel().getRoot()).getChildAt(0);
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < workObject.getChildCount(); i++)
				names.add(workObject.getChildAt(i).toString());
			assertEquals(List.of("ClaimProcessing", "Onboarding"), names);
			tree.setSelectionPath(new TreePath(new Object[] { tree.getModel().getRoot(), workObject, workObject.getChildAt(1) }));
			find(select.getContentPane(), AbstractButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
			return null;
		});
		waitHidden(select);
		VWCheckWorkflowNameDialog check = click(panel, "Check", VWCheckWorkflowNameDialog.class);
		edt(() ->
		{
			JTextField name = find(check.getContentPane(), JTextField.class).get(0);
			name.setText("2Claims");
			find(check.getContentPane(), AbstractButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
			// A name starting with a digit is refused with the invalid-name message while the
			// dialog stays open.
			assertEquals(VWResource.s_nameIsInvalid, named(check.getContentPane(), JLabel.class, "m_messageLabel_VWCheckWorkflowNameDialog").getText());
			name.setText("onboarding");
			find(check.getContentPane(), AbstractButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
			assertTrue(check.isShowing());
			// "onboarding" is refused as already in use. Only "ClaimIntake" is accepted, and that
			// closes the dialog.
			assertEquals(VWResource.s_nameIsInUse, named(check.getContentPane(), JLabel.class, "m_messageLabel_VWCheckWorkflowNameDialog").getText());
			name.setText("ClaimIntake");
			find(check.getContentPane(), AbstractButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
			return null;
		});
		waitHidden(check);
		edt(() ->
		{
			Container properties = properties(designer);
			JTextField name = named(properties, JTextField.class, "m_wflNameTextField_VWGeneralPanel");
			assertEquals("ClaimIntake", name.getText());
			// Re-enters the name through the focus listeners so that the panel takes the dialog's
			// name as an edit before saving.
			type(name, name.getText());
			JTable guids = named(properties, JTable.class, "m_fieldTable_VWGuidFieldsPanel");
			assertEquals("ClaimFolder", guids.getValueAt(0, 1));
			// Column 3 of the GUID table holds the required class. The editor's text is replaced
			// while the cell is still being edited, and the saved field must carry POLICY.
			guids.editCellAt(0, 3);
			((JTextField)guids.getEditorComponent()).setText(POLICY);
			designer.save();
			return null;
		});
		VWWorkflowDefinition saved = read(file).getMainWorkflow();
		assertEquals("ClaimIntake", saved.getName());
		// The subject was typed without quotes, but the definition stores it wrapped in double
		// quotes.
		assertEquals("\"Claim to assess\"", saved.getSubject());
		assertEquals("Assess, then pay", saved.getDescription());
		assertEquals("Onboarding", saved.getBaseWorkClassName());
		assertEquals(new VWGuid(POLICY), saved.getField("ClaimFolder").getRequiredClass());
	}

	static JMenu menu(VWDesigner designer, int index)
	{
		// Turning the selection off and then on guarantees a change, so the menu rebuilds its
		// items even if it was already selected.
		JMenu menu = designer.getFrame().getJMenuBar().getMenu(index);
		menu.setSelected(false);
		menu.setSelected(true);
		return menu;
	}

	/**
	 * Collects the text of each button item, adding " (disabled)" to disabled ones. Components
	 * that are not buttons, such as separators, are skipped.
	 */
	static List<String> items(JMenu menu)
	{
		List<String> texts = new ArrayList<String>();
		for (Component c : menu.getMenuComponents())
			if (c instanceof AbstractButton)
				texts.add(((AbstractButton)c).getText() + (c.isEnabled() ? "" : " (disabled)"));
		return texts;
	}

	/**
	 * Fetches the solution's selected XPDL for case type CLM_Claim as the session's user. The api
	 * value chooses which API use type the context declares.
	 */
	static WflCollectionWrapper fetch(VWSession session, int api) throws Exception
	{
		SolutionContextInfo context = new SolutionContextInfo("CMTOS", SDF, session.getUserName(), null, "CP1");
		context.setApiUseType(api);
		return session.fetchSolutionFiles(context, "CLM_Claim", null).getSelectedXPDLFile();
	}

	@Test
	public void solutionThroughTheCaseBuilderSavesLockedWorkflowsAndOpensOthersLockedWorkflowsReadOnly() throws Exception
	{
		VWDesigner designer = open("p8admin", "filenet", "CMTOS", SDF, "CLM_Claim");
		edt(() ->
		{
			// The fourth menu lists the properties entry followed by the solution's two workflows.
			// The workflow opened first is locked to this user, so it can be edited.
			assertEquals(List.of("Workflow Properties...", "ClaimProcessing", "ClaimReview"), items(menu(designer, 3)));
			assertTrue(designer.getAuthPropertyData().isWorkflowLocked());
			type(find(properties(designer), JTextComponent.class).get(1), "Assess the claim, then pay it");
			canvas(designer).displayWorkflowProperties();
			JTable guids = named(properties(designer), JTable.class, "m_fieldTable_VWGuidFieldsPanel");
			// The GUID column renders the class's display name rather than its identifier. The
			// editor is a combo box whose index 2 is Vehicle.
			assertEquals("Policy", ((JLabel)guids.prepareRenderer(guids.getCellRenderer(0, 3), 0, 3)).getText());
			guids.editCellAt(0, 3);
			JComboBox classes = (JComboBox)guids.getEditorComponent();
			assertEquals("[(none), Policy, Vehicle]", List.of(classes.getItemAt(0), classes.getItemAt(1), classes.getItemAt(2)).toString());
			classes.setSelectedIndex(2);
			designer.save();
			return null;
		});
		VWSession alice = new VWSession("alice", "secret", "CP1");
		WflCollectionWrapper xpdl = fetch(alice, SolutionContextInfo.USE_API_ICM);
		VWWorkflowDefinition saved = xpdl.getWorkflowCollection().getWorkflow("ClaimProcessing");
		assertEquals("Assess the claim, then pay it", saved.getDescription());
		// A second user's fetch shows the description and required class saved through the
		// solution.
		assertEquals("{6B2F9D14-0A3E-4C57-8E19-5F4D2C7A9B30}", saved.getField("CLM_PolicyRef").getRequiredClass().toString());

		// The second user updates ClaimReview and replaces it in the fetched collection, so the
		// designer finds it held by someone else.
		xpdl.replaceWorkflow(alice.updateWorkflowFile(xpdl.getFileContextInfo(), "ClaimReview", null, 24));
		try
		{
			// The finally block writes the fetched solution back through the second user's session
			// whether or not these assertions pass.
			edt(() ->
			{
				designer.openWorkflow(designer.getAuthPropertyData().getWorkflowCollectionProxy().getWorkflow("ClaimReview"));
				assertFalse(designer.getAuthPropertyData().isWorkflowLocked());
				assertFalse(designer.getAuthPropertyData().getMapCache().isEditable("Workflow"));
				assertFalse(find(properties(designer), JTextField.class).get(0).isEnabled());
				VWBaseWorkflowMapPane map = canvas(designer).getWorkflowPane().getActiveMapPane();
				Point from = centre(map, 1);
				// An 80-pixel drag on the read-only map must leave step 1 where it was, and the
				// map menu's rename and delete items stay disabled.
				map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_PRESSED, 0, 0, from.x, from.y, 1, false, MouseEvent.BUTTON1));
				map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_DRAGGED, 0, 0, from.x + 80, from.y + 80, 1, false, MouseEvent.BUTTON1));
				map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_RELEASED, 0, 0, from.x + 80, from.y + 80, 1, false, MouseEvent.BUTTON1));
				assertEquals(from, centre(map, 1));
				assertEquals(List.of("LaunchStep", "Review", "Rename Map... (disabled)", "Delete Map (disabled)"), items(menu(designer, 2)));
				return null;
			});
		}
		finally
		{
			alice.updateSolutionFile(xpdl, 13);
		}
	}

	@Test
	public void solutionThroughTheContentEngineIsCheckedInOnSaveAndReleasedOnClose() throws Exception
	{
		VWDesigner designer = open("p8admin", "filenet", "CMTOS", SDF, "CLM_Claim", "ce");
		edt(() ->
		{
			// The second edit is made after the save and is never saved. The description another
			// user sees later must be the first one.
			type(find(properties(designer), JTextComponent.class).get(1), "Checked in by the designer");
			designer.save();
			type(find(properties(designer), JTextComponent.class).get(1), "Given up");
			return null;
		});
		try
		{
			// While this designer holds the checkout, another user's open fails, and the message
			// names the holding user. The failed designer is never recorded.
			open("alice", "secret", "CMTOS", SDF, "CLM_Claim", "ce");
			fail("opened a solution checked out by another user");
		}
		catch (VWException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("checked out by \"p8admin\""));
		}
		edt(() ->
		{
			designer.close();
			return null;
		});
		// Closing the designer released the checkout, so the second user can open it and sees the
		// last saved description.
		VWDesigner other = open("alice", "secret", "CMTOS", SDF, "CLM_Claim", "ce");
		assertEquals("Checked in by the designer", other.getAuthPropertyData().getWorkflowDefinition().getDescription());
	}

	@Test
	public void renamingAndRemovingASubmapShowInTheTabs() throws Exception
	{
		File file = sample();
		VWDesigner designer = open("p8admin", "filenet", file.getPath());
		edt(() ->
		{
			named(canvas(designer).getWorkflowPane(), JTabbedPane.class, "m_mapTabs_VWBaseMapToolbar").setSelectedIndex(1);
			// Selecting the map menu while the second map is active populates its items. "Rename
			// Map..." then acts on that map.
			return menu(designer, 2);
		});
		JOptionPane input = find(click(designer.getFrame().getJMenuBar().getMenu(2).getPopupMenu(), "Rename Map...", JDialog.class),
			JOptionPane.class).get(0);
		edt(() ->
		{
			// Setting the input value and then OK_OPTION closes the input dialog as if OK had been
			// pressed with that text.
			input.setInputValue("Escalation");
			input.setValue(JOptionPane.OK_OPTION);
			return null;
		});
		edt(() ->
		{
			VWDesignerWorkflowPane pane = canvas(designer).getWorkflowPane();
			assertArrayEquals(new String[] { "Workflow", "Escalation" }, pane.getMapNames());
			assertEquals("Escalation", pane.getActiveMapPane().getMap().getName());
			menu(designer, 2);
			// Delete Map removes the active Escalation map, and the active pane falls back to the
			// main Workflow map.
			find(designer.getFrame().getJMenuBar().getMenu(2).getPopupMenu(), AbstractButton.class).stream()
				.filter(b -> "Delete Map".equals(b.getText())).findFirst().get().doClick();
			assertArrayEquals(new String[] { "Workflow" }, pane.getMapNames());
			assertEquals("Workflow", pane.getActiveMapPane().getMap().getName());
			designer.save();
			return null;
		});
		assertNull(read(file).getMainWorkflow().getMap("Escalate"));
		assertEquals(1, read(file).getMainWorkflow().getMaps().length);
	}

	@Test
	public void subjectIsShownWithoutItsQuotesAndStoredQuoted() throws Exception
	{
		VWDesigner designer = open("p8admin", "filenet", sample().getPath());
		edt(() ->
		{
			VWWorkflowDefinition workflow = designer.getAuthPropertyData().getWorkflowDefinition();
			// The subject is set on the model directly, in single quotes, to check how the panel
			// displays and rewrites it.
			workflow.setSubject("'Claim'");
			canvas(designer).displayWorkflowProperties();
			JTextField subject = named(properties(designer), JTextField.class, "m_subjectField_VWGeneralPanel");
			assertEquals("Claim", subject.getText());
			// Displaying the subject strips its quotes in the field only; the model keeps its own
			// quoting until the field is edited.
			assertEquals("'Claim'", workflow.getSubject());
			type(subject, "Large claim");
			assertEquals("\"Large claim\"", workflow.getSubject());
			return null;
		});
	}
}
