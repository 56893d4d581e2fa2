/*
 * Runs the designer in simulation mode on a copy of the sample collection and drives its last
 * menu, the Scenarios menu. The tests add, copy, remove, save and import scenarios, validate and
 * launch one, and keep scenarios in line with workflow edits. open sets the system property and a
 * repository session before opening the designer, and close clears the property and disposes every
 * window. item walks the menu by item texts; run, choose and pick build on it to press items and
 * fill file or repository dialogs. scenario reads the current list back from the collection proxy.
 */
package filenet.vw.apps.designer;

import static filenet.vw.apps.designer.VWDesignerTest.click;
import static filenet.vw.apps.designer.VWDesignerTest.edt;
import static filenet.vw.toolkit.runtime.VWTrkTestSupport.find;
import static filenet.vw.apps.designer.VWDesignerTest.opened;
import static org.junit.Assert.*;

import com.filenet.wcm.api.ObjectFactory;

import filenet.sim.api.IVWSIMScenario;
import filenet.sim.api.VWSIMSession;
import filenet.sim.api.VWScenarioCollectionDefinition;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.sim.apps.animator.VWSIMAnimator;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.mapui.IVWSIMAnimatorStepUI;
import filenet.sim.toolkit.viewer.mapui.VWSIMAnimatorWorkflowPane;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.design.canvas.process.VWWorkflowCollectionProxy;
import filenet.vw.toolkit.utils.IVWParameterConstants;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The simulation jobs from the designer's start in simulation mode, on a copy of the sample collection. */
public class VWDesignerSimulationTest
{
	/**
	 * Holds the saved .esd file, removed by JUnit after each test.
	 */
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	private File m_file;
	private VWDesigner m_designer;

	@Before
	public void open() throws Exception
	{
		// Set before the designer opens and cleared in close, so tests later in the same JVM do
		// not inherit it.
		System.setProperty("filenet.vw.designer.simulation", "true");
		VWIDMBaseFactory.instance().getProperties().setProperty(IVWParameterConstants.SESSION,
			ObjectFactory.getSession("test", "Clear", "p8admin", "filenet"));
		VWSession session = new VWSession("p8admin", "filenet", "CP1");
		m_file = VWDesignerTest.sample();
		m_designer = edt(() -> VWDesigner.open(session, m_file.getPath()));
	}

	@After
	public void close() throws Exception
	{
		System.clearProperty("filenet.vw.designer.simulation");
		edt(() ->
		{
			m_designer.close();
			// Disposes every window, including dialogs and animator frames a failing test left, so
			// none carry into the next test.
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	private VWWorkflowCollectionProxy collection()
	{
		return m_designer.getAuthPropertyData().getWorkflowCollectionProxy();
	}

	private VWScenarioDefinition scenario(String name) throws Exception
	{
		VWScenarioDefinition[] all = edt(() -> collection().getScenarioCollectionProxy().getScenarios());
		// Null when the proxy has no scenarios yet; otherwise the first with that exact name, or
		// null.
		return all == null ? null : Arrays.stream(all).filter(s -> s.getName().equals(name)).findFirst().orElse(null);
	}

	/** The Scenarios menu's item at the path, the menu filled as when it opens. */
	private JMenuItem item(String... path) throws Exception
	{
		return edt(() ->
		{
			JMenuBar bar = m_designer.getFrame().getJMenuBar();
			// Selecting then deselecting the menu refills its items as a user opening it would,
			// without leaving it open.
			JMenuItem item = bar.getMenu(bar.getMenuCount() - 1);
			((JMenu)item).setSelected(true);
			((JMenu)item).setSelected(false);
			for (String text : path)
			{
				Optional<JMenuItem> next = Arrays.stream(((JMenu)item).getMenuComponents())
					.filter(c -> c instanceof JMenuItem && text.equals(((JMenuItem)c).getText())).map(c -> (JMenuItem)c).findFirst();
				// A missing step in the path gives null, which tests use to check that an item is
				// gone.
				if (!next.isPresent())
					return null;
				item = next.get();
			}
			return item;
		});
	}

	/** Chooses the item, which opens no window. */
	private void run(String... path) throws Exception
	{
		JMenuItem item = item(path);
		edt(() ->
		{
			item.doClick();
			return null;
		});
	}

	/** Closes the dialogs that show. */
	private static void closeDialogs() throws Exception
	{
		edt(() ->
		{
			for (Window w : Window.getWindows())
				if (w instanceof JDialog)
					w.dispose();
			return null;
		});
	}

	/** Chooses the item later (it may open a modal dialog) and waits for a new window of the type to show. */
	private <T extends Window> T choose(Class<T> type, String... path) throws Exception
	{
		// The item is looked up now; opened clicks it later and waits for the window.
		return opened(item(path)::doClick, type);
	}

	/** Picks the file in the file dialog, then waits until the condition holds. */
	private static void pick(FileDialog dialog, File file, Callable<Boolean> done) throws Exception
	{
		// The directory ends with a separator. The save or import completes after the dialog
		// hides, so done is polled every 100 ms, up to 100 times.
		dialog.setDirectory(file.getParent() + File.separator);
		dialog.setFile(file.getName());
		dialog.setVisible(false);
		for (int i = 0; i < 100 && !done.call(); i++)
			Thread.sleep(100);
	}

	/** Selects the tree node of that label in the repository dialog and presses its button. */
	private static void choose(JDialog dialog, String label, String button) throws Exception
	{
		edt(() ->
		{
			JTree tree = find(dialog, JTree.class).get(0);
			// getNextNode walks the whole tree in preorder, so nodes not yet expanded are found
			// too; the last node with that label wins.
			for (DefaultMutableTreeNode n = (DefaultMutableTreeNode)tree.getModel().getRoot(); n != null; n = n.getNextNode())
				if (label.equals(n.toString()))
					tree.setSelectionPath(new TreePath(n.getPath()));
			return null;
		});
		click(dialog, button, JDialog.class);
		VWDesignerTest.waitHidden(dialog);
	}

	private static VWScenarioWorkflowDefinition[] simulate(VWWorkflowDefinition workflow, int arrivalsPerHour)
	{
		// Wraps one workflow and its arrivals per hour into the array setWorkflows takes.
		return new VWScenarioWorkflowDefinition[] { new VWScenarioWorkflowDefinition(workflow, arrivalsPerHour, 45) };
	}

	@Test
	public void scenariosAreAddedShownCopiedRenamedRemovedAndSavedToAFileAndToTheContentEngine() throws Exception
	{
		// New Scenario creates "Scenario 1" and opens its properties; its default period is
		// expected to run from hour 8 to hour 17.
		JDialog properties = choose(JDialog.class, "New Scenario");
		Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
		start.setTime(scenario("Scenario 1").getStartTime());
		end.setTime(scenario("Scenario 1").getEndTime());
		assertEquals(8, start.get(Calendar.HOUR_OF_DAY));
		assertEquals(17, end.get(Calendar.HOUR_OF_DAY));
		edt(() ->
		{
			find(properties, JTextField.class).get(0).setText("Rush hour");
			JTable table = find(properties, JTable.class).get(0);
			// Row 0 is the first workflow: column 0 includes it and column 2 sets 6 arrivals per
			// hour, which Apply stores.
			table.setValueAt(true, 0, 0);
			table.setValueAt(6, 0, 2);
			return null;
		});
		click(properties, "Apply", JDialog.class).dispose();
		assertEquals(6, scenario("Rush hour").getWorkflows()[0].getArrivalsPerHour());

		// Copy opens a dialog that is closed at once; the copy is named "Copy of Rush hour".
		choose(JDialog.class, "Rush hour", "Copy").dispose();
		assertNotNull(scenario("Copy of Rush hour"));
		run("Copy of Rush hour", "Remove");
		assertNull(scenario("Copy of Rush hour"));
		// Removal clears the menu item as well as the definition.
		assertNull(item("Copy of Rush hour"));

		File esd = new File(m_folder.getRoot(), "rush.esd");
		// Save, remove and re-import through a file, so the rate checked after import must have
		// come from the file.
		pick(choose(FileDialog.class, "Rush hour", "Save to File..."), esd, esd::exists);
		run("Rush hour", "Remove");
		pick(choose(FileDialog.class, "Import Scenario from File..."), esd, () -> scenario("Rush hour") != null);
		assertEquals(6, scenario("Rush hour").getWorkflows()[0].getArrivalsPerHour());
		closeDialogs();

		// The same through the repository: save into the Scenarios folder with Add, remove, then
		// import with Select.
		choose(choose(JDialog.class, "Rush hour", "Save to Content Engine..."), "Scenarios", "Add");
		run("Rush hour", "Remove");
		assertNull(scenario("Rush hour"));
		choose(choose(JDialog.class, "Import Scenario from Content Engine..."), "Rush hour", "Select");
		assertEquals(6, scenario("Rush hour").getWorkflows()[0].getArrivalsPerHour());
	}

	@Test
	public void theMessagePanelReportsAScenarioItCannotSimulate() throws Exception
	{
		choose(JDialog.class, "New Scenario").dispose();
		VWScenarioDefinition s = scenario("Scenario 1");
		// Zero arrivals per hour is expected to be reported as no work arriving.
		s.setWorkflows(simulate(collection().getWorkflow("ClaimProcessing"), 0));
		JDialog messages = choose(JDialog.class, "Scenario 1", "Validate");
		assertEquals("No work arrives for the workflow ClaimProcessing.", edt(() -> find(messages, JList.class).get(0).getModel().getElementAt(0)));
		closeDialogs();
		s.setWorkflows(simulate(collection().getWorkflow("ClaimProcessing"), 6));
		// An end equal to the start leaves no simulated period.
		s.setEndTime(s.getStartTime());
		choose(JDialog.class, "Scenario 1", "Validate");
		assertEquals("The scenario Scenario 1 has no simulated period: its end must come after its start.",
			edt(() -> find(messages, JList.class).get(0).getModel().getElementAt(0)));
	}

	@Test
	public void aLaunchedSimulationStartsTheAnimatorOnTheRunWhoseCountsChange() throws Exception
	{
		choose(JDialog.class, "New Scenario").dispose();
		scenario("Scenario 1").setWorkflows(simulate(collection().getWorkflow("ClaimProcessing"), 6));
		// Launching saves into the Scenarios folder and starts the animator as a child process.
		choose(choose(JDialog.class, "Scenario 1", "Launch Simulation"), "Scenarios", "Add");
		ProcessHandle animator = null;
		// The child is found by the animator's class name among its arguments; polled for up to 10
		// seconds.
		for (int i = 0; i < 100 && animator == null; i++, Thread.sleep(100))
			animator = ProcessHandle.current().descendants().filter(p -> Arrays.asList(p.info().arguments().orElse(new String[0]))
				.contains(VWSIMAnimator.class.getName())).findFirst().orElse(null);
		assertNotNull("the animator's process", animator);
		String[] args = animator.info().arguments().get();
		// The last argument is a scenario file that the animator removes once read, so its
		// disappearance shows the animator ran.
		for (int i = 0; i < 100 && new File(args[args.length - 1]).exists(); i++)
			Thread.sleep(100);
		assertFalse("the animator read its scenario", new File(args[args.length - 1]).exists());
		animator.destroy();
		closeDialogs();

		// the animator's window on the scenario as the server runs it, in this process
		AtomicReference<VWSIMPropertyData> data = new AtomicReference<VWSIMPropertyData>();
		m_designer.getAuthPropertyData().getDesignerCoreData().getCoordinationEventNotifier().addCoordinationEventListener(e ->
		{
			// Only events with ID 730 are kept; their parameter is taken as the scenario's
			// property data, whose context gives the stored document.
			if (e.getID() == 730)
				data.set((VWSIMPropertyData)e.getEventParam());
		});
		choose(JDialog.class, "Scenario 1", "Properties...");
		IVWIDMDocument document = (IVWIDMDocument)data.get().getIDMContext();
		// The stored document's library and id fetch the run from a simulation session in this
		// process; it is started before the model wraps it.
		IVWSIMScenario run = new VWSIMSession().getScenario(document.getLibraryId(), document.getId());
		run.start();
		VWSIMAnimatorDataModel model = new VWSIMAnimatorDataModel(run);
		JFrame frame = edt(() -> VWSIMAnimator.show(model));
		// The step at findStep(0, 0, 1) starts with no work; at minute 120 it must have some, and
		// a label shows 10:00, two hours after the 8:00 start.
		IVWSIMAnimatorStepUI assess = find(frame, VWSIMAnimatorWorkflowPane.class).get(0).findStep(0, 0, 1);
		assertEquals(0, assess.getStepData().getWorkCount());
		edt(() ->
		{
			model.setCurrentMinute(120);
			return null;
		});
		assertTrue(assess.getStepData().getWorkCount() > 0);
		assertTrue(find(frame, JLabel.class).stream().anyMatch(l -> l.getText().contains("10:00")));
	}

	@Test
	public void theScenariosKeepInStepWhenWorkflowsAreAddedRenamedAndRemoved() throws Exception
	{
		choose(JDialog.class, "New Scenario").dispose();
		VWScenarioDefinition s = scenario("Scenario 1");
		s.setWorkflows(new VWScenarioWorkflowDefinition[] { simulate(collection().getWorkflow("ClaimProcessing"), 6)[0],
			simulate(collection().getWorkflow("Onboarding"), 2)[0] });
		edt(() ->
		{
			// Renames ClaimProcessing to Claims and notifies a map change, removes Onboarding and
			// tells the menu helper, then adds a copy named Extra; only the renamed workflow
			// should stay in the scenario.
			collection().renameWorkflow("Claims", collection().getWorkflow("ClaimProcessing"));
			m_designer.getAuthPropertyData().getMapChangeEventNotifier().notifyMapChange(555);
			collection().removeWorkflow("Onboarding");
			m_designer.getAuthPropertyData().getDesignerCoreData().getProcessMenuHelper().workflowsChanged();
			VWWorkflowDefinition extra = (VWWorkflowDefinition)collection().getWorkflow("Claims").clone();
			extra.setName("Extra");
			m_designer.getAuthPropertyData().getDesignerCoreData().getProcessMenuHelper().addWorkflowDefinition(extra, null);
			return null;
		});
		assertNotNull("the menu keeps the scenario", item("Scenario 1"));
		assertEquals(1, scenario("Scenario 1").getWorkflows().length);
		edt(() ->
		{
			m_designer.save();
			return null;
		});
		// The saved file, read back, must hold the scenario's workflow under its new name.
		VWScenarioDefinition saved = new VWScenarioCollectionDefinition(VWDesignerTest.read(m_file)).getScenario("Scenario 1");
		assertEquals("Claims", saved.getWorkflows()[0].getWorkflowDefinition().getName());
	}
}
