/*
 * Opens a workflow collection, read from an XPDL file or obtained through a VWSolutionHelper,
 * wraps it in a VWWorkflowCollectionProxy and shows it in a Swing frame. show builds the parts in
 * a fixed order: shared core data, authoring property data, the current workflow, the tabbed
 * canvas, simulation support and, last, the menu bar. The Edit, Action and Workflow menus are
 * refilled each time they open, so they follow the active canvas and the current workflow. Saving
 * and closing go through the solution helper when there is one, and through the file otherwise.
 * Only a designer started by main ends the process when closed.
 */
package filenet.vw.apps.designer;

import com.filenet.wcm.api.ObjectFactory;

import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.VWSIMScenarioPropertyPanel;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowCollectionDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.design.canvas.VWDesignerTabbedCanvasPanel;
import filenet.vw.toolkit.design.canvas.process.VWWorkflowCollectionProxy;
import filenet.vw.toolkit.design.canvas.simulation.VWScenarioMenuHelper;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.IVWParameterConstants;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Starts the Process Designer: logs on, opens a workflow collection, from an XPDL file or a solution of the Content
 * Engine, and shows its main workflow's diagram in a frame with the menus the diagram fills.
 * Arguments: user password connectionPoint (file.xpdl | objectStore solutionDefinitionId [caseType] [ce]); a solution
 * is reached through the Case Manager builder, or with "ce" through the Content Engine API. With the system property
 * filenet.vw.designer.simulation set to true it designs simulation scenarios too (the Scenarios menu).
 */
public class VWDesigner
{
	private VWSession m_session = null;
	private File m_file = null;
	private VWSolutionHelper m_solutionHelper = null;
	private VWWorkflowCollectionProxy m_workflowCollectionProxy = null;
	private VWDesignerCoreData m_designerCoreData = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private VWDesignerTabbedCanvasPanel m_tabbedCanvasPanel = null;
	private JFrame m_frame = null;
	private boolean m_bExitOnClose = false;
	private VWScenarioMenuHelper m_scenarioMenuHelper = null;

	public static void main(String[] args)
	{
		// Four arguments mean a file. Five to seven mean a solution: object store and definition
		// id, then an optional case type and an optional ce.
		if (args.length != 4 && (args.length < 5 || args.length > 7))
		{
			System.err.println("Usage: VWDesigner user password connectionPoint (file.xpdl | objectStore solutionDefinitionId [caseType] [ce])");
			System.exit(1);
		}
		VWSession session = new VWSession();
		try
		{
			session.logon(args[0], args[1], args[2]);
			// After the logon, an ObjectFactory session with the same user and password is stored
			// in the factory's properties under SESSION.
			VWIDMBaseFactory.instance().getProperties().setProperty(IVWParameterConstants.SESSION,
				ObjectFactory.getSession("VWDesigner", "Clear", args[0], args[1]));
		}
		catch (VWException e)
		{
			System.err.println(e.getLocalizedMessage());
			System.exit(1);
		}
		SwingUtilities.invokeLater(() ->
		{
			try
			{
				// main is the only place that sets exit-on-close. Designers opened by other
				// callers through open leave the process running when closed.
				open(session, Arrays.copyOfRange(args, 3, args.length)).m_bExitOnClose = true;
			}
			catch (VWException e)
			{
				System.err.println(e.getLocalizedMessage());
				System.exit(1);
			}
		});
	}

	/** Opens the collection of the file, or of the solution, and shows it. */
	public static VWDesigner open(VWSession session, String... source) throws VWException
	{
		VWDesigner designer = new VWDesigner();
		designer.m_session = session;
		VWWorkflowCollectionDefinition collection;
		// A single source string is a file path; two or more describe a solution.
		if (source.length == 1)
		{
			designer.m_file = new File(source[0]);
			try (InputStream in = new FileInputStream(designer.m_file))
			{
				collection = VWWorkflowCollectionDefinition.read(in);
			}
			catch (IOException e)
			{
				// A read error becomes a VWException that names the file, and the designer is
				// never shown.
				throw new VWException("vw.apps.designer.VWDesignerCannotRead", "The file {0} cannot be read: {1}", source[0], e.getMessage());
			}
		}
		else
		{
			SolutionContextInfo contextInfo = new SolutionContextInfo(source[0], source[1], session.getUserName(), null, session.getConnectionPointName());
			// ce counts only when it is the last source string.
			boolean bContentEngineAPI = "ce".equalsIgnoreCase(source[source.length - 1]);
			if (bContentEngineAPI)
				contextInfo.setApiUseType(SolutionContextInfo.USE_API_CE);
			// The case type is the third string only when more strings are given than the required
			// ones, that is more than three with ce and more than two without. For example, {os,
			// id, T} gives T, while {os, id, ce} gives null.
			String caseTypeName = source.length > (bContentEngineAPI ? 3 : 2) ? source[2] : null;
			designer.m_solutionHelper = new VWSolutionHelper(session, contextInfo, caseTypeName);
			collection = designer.m_solutionHelper.getWorkflowCollection();
		}
		// m_solutionHelper stays null for a file; save and close tell the two cases apart by this
		// null.
		designer.m_workflowCollectionProxy = new VWWorkflowCollectionProxy(collection, designer.m_solutionHelper);
		designer.show();
		return designer;
	}

	private void show()
	{
		m_frame = new JFrame(VWResource.s_title);
		// Closing goes through close, so the solution is released and the canvas lets go of its
		// references before the frame is disposed.
		m_frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		m_frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				close();
			}
		});
		m_designerCoreData = new VWDesignerCoreData(new VWSessionInfo(m_frame, m_session), m_workflowCollectionProxy, m_solutionHelper);
		m_authPropertyData = new VWAuthPropertyData(m_designerCoreData);
		VWWorkflowDefinition workflow = m_workflowCollectionProxy.getMainWorkflow();
		// With no main workflow, the first workflow is shown. An empty collection leaves workflow
		// null, and the title then shows the collection's name.
		if (workflow == null && m_workflowCollectionProxy.getNumberOfWorkflows() > 0)
			workflow = m_workflowCollectionProxy.getWorkflows()[0];
		// m_frame must exist for the title, and the canvas panel does not exist yet, so this first
		// call skips the map-change notice.
		openWorkflow(workflow);
		m_tabbedCanvasPanel = new VWDesignerTabbedCanvasPanel(m_authPropertyData);
		// Simulation is set up before createMenuBar, because createMenuBar adds the Scenarios menu
		// only when m_scenarioMenuHelper exists.
		if (m_authPropertyData.isProcessSimulation())
			initSimulation();
		m_frame.setJMenuBar(createMenuBar());
		m_frame.getContentPane().add(m_tabbedCanvasPanel);
		m_frame.setSize(1000, 800);
		m_frame.setVisible(true);
	}

	private JMenuBar createMenuBar()
	{
		JMenu fileMenu = new JMenu(VWResource.s_file);
		JMenuItem saveItem = fileMenu.add(VWResource.s_save);
		saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK));
		saveItem.addActionListener(e ->
		{
			// the field being edited takes its text when it loses the focus
			KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
			SwingUtilities.invokeLater(this::performSave);
		});
		fileMenu.add(VWResource.s_close).addActionListener(e -> close());
		JMenu editMenu = new JMenu(VWResource.s_edit);
		// Whichever canvas is active when the menu opens fills it, so switching tabs needs no menu
		// rebuild.
		editMenu.addMenuListener(new MenuFiller(() -> m_tabbedCanvasPanel.getActiveCanvasPanel().initializeEditMenu(editMenu)));
		JMenu actionMenu = new JMenu(VWResource.s_action);
		actionMenu.addMenuListener(new MenuFiller(() -> m_tabbedCanvasPanel.getActiveCanvasPanel().initializeActionMenu(actionMenu)));
		JMenu workflowMenu = new JMenu(VWResource.s_workflow);
		workflowMenu.addMenuListener(new MenuFiller(() -> fillWorkflowMenu(workflowMenu)));
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(actionMenu);
		menuBar.add(workflowMenu);
		if (m_scenarioMenuHelper != null)
			menuBar.add(m_scenarioMenuHelper.getScenarioCollectionMenu());
		return menuBar;
	}

	/** Fills a menu each time it opens: Edit and Action from the canvas, Workflow with the collection's workflows. */
	private static class MenuFiller implements MenuListener
	{
		private final Runnable m_fill;

		MenuFiller(Runnable fill)
		{
			m_fill = fill;
		}

		public void menuSelected(MenuEvent e)
		{
			m_fill.run();
		}

		public void menuDeselected(MenuEvent e)
		{
		}

		public void menuCanceled(MenuEvent e)
		{
		}
	}

	/**
	 * Simulation mode: the Scenarios menu on the collection's scenarios, a scenario's properties shown in a window, and
	 * the scenarios kept in step when a workflow is renamed.
	 */
	private void initSimulation()
	{
		m_scenarioMenuHelper = new VWScenarioMenuHelper(m_designerCoreData);
		m_designerCoreData.getCoordinationEventNotifier().addCoordinationEventListener(e ->
		{
			// For events with ID 730, the parameter is cast to VWSIMPropertyData and shown in the
			// scenario dialog over the frame.
			if (e.getID() == 730)
				VWSIMScenarioPropertyPanel.showDialog(m_frame, (VWSIMPropertyData)e.getEventParam(), m_workflowCollectionProxy);
		});
		m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(e ->
		{
			// A map change with ID 555 makes the process menu helper reread the workflows.
			if (e.getID() == 555)
				m_designerCoreData.getProcessMenuHelper().workflowsChanged();
		});
		// The scenarios are brought in line with the current workflows before event 700 is sent
		// with the proxy.
		m_workflowCollectionProxy.getScenarioCollectionProxy().synchronizeWorkflows(m_workflowCollectionProxy);
		m_designerCoreData.getCoordinationEventNotifier().sendCoordinationEvent(this, 700, m_workflowCollectionProxy);
	}

	private void fillWorkflowMenu(JMenu menu)
	{
		// The menu is rebuilt on every opening, so workflows that were added, removed or renamed
		// appear.
		menu.removeAll();
		menu.add(VWResource.s_workflowProperties).addActionListener(e -> m_tabbedCanvasPanel.getActiveCanvasPanel().displayWorkflowProperties());
		menu.addSeparator();
		ButtonGroup group = new ButtonGroup();
		VWWorkflowDefinition[] workflows = m_workflowCollectionProxy.getWorkflows();
		for (int i = 0; i < workflows.length; i++)
		{
			final VWWorkflowDefinition workflow = workflows[i];
			// The item for the workflow the property data now holds starts selected. The
			// ButtonGroup keeps only one item selected at a time.
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(workflow.getName(), workflow == m_authPropertyData.getWorkflowDefinition());
			item.addActionListener(e -> openWorkflow(workflow));
			group.add(item);
			menu.add(item);
		}
	}

	/** Shows the workflow: editable when the user holds it (a file's always; a solution's when it could be locked). */
	public void openWorkflow(VWWorkflowDefinition workflow)
	{
		m_authPropertyData.setWorkflowDefinitions(workflow, null);
		// The lock is requested on opening. When that fails, or there is no workflow, the flag is
		// false and the title marks the workflow read-only.
		m_authPropertyData.setWorkflowLockedFlag(workflow != null && m_workflowCollectionProxy.isWorkflowLocked(m_authPropertyData, true));
		if (m_tabbedCanvasPanel != null)
			m_authPropertyData.getMapChangeEventNotifier().notifyMapChange(103);
		m_frame.setTitle(VWResource.s_title + " - " + (workflow == null ? m_workflowCollectionProxy.getName() : workflow.getName())
			+ (m_authPropertyData.isWorkflowLocked() ? "" : " " + VWResource.s_readOnly));
	}

	private void performSave()
	{
		try
		{
			save();
		}
		catch (VWException ex)
		{
			VWDebug.logException(ex);
			// A failed save is logged and shown; the dirty flag stays set because setDirty is
			// never reached.
			VWMessageDialog.showOptionDialog(m_frame, ex.getLocalizedMessage(), 1);
		}
	}

	/** Writes the collection back: to its file, or into the solution's documents. */
	public void save() throws VWException
	{
		// The canvas's edit is ended first, so pending input is in the collection before it is
		// written.
		m_tabbedCanvasPanel.getActiveCanvasPanel().stopEditing();
		if (m_solutionHelper != null)
			m_solutionHelper.save();
		else
		{
			// Any IOException, including one from closing the stream, is reported as a single
			// VWException that names the file.
			try (OutputStream out = new FileOutputStream(m_file))
			{
				m_workflowCollectionProxy.write(out);
			}
			catch (IOException e)
			{
				throw new VWException("vw.apps.designer.VWDesignerCannotWrite", "The file {0} cannot be written: {1}", m_file, e.getMessage());
			}
		}
		// Cleared only after the write or the solution save has succeeded.
		m_designerCoreData.setDirty(false);
	}

	/** Closes the frame; the edits not saved are given up (a solution's locks and checkouts are released). */
	public void close()
	{
		try
		{
			// A failure to release the solution is only logged, so the canvas and frame are still
			// released.
			if (m_solutionHelper != null)
				m_solutionHelper.close();
		}
		catch (VWException ex)
		{
			VWDebug.logException(ex);
		}
		m_tabbedCanvasPanel.releaseReferences();
		m_frame.dispose();
		// True only for a designer started by main.
		if (m_bExitOnClose)
			System.exit(0);
	}

	public JFrame getFrame()
	{
		return m_frame;
	}

	public VWDesignerTabbedCanvasPanel getTabbedCanvasPanel()
	{
		return m_tabbedCanvasPanel;
	}

	public VWAuthPropertyData getAuthPropertyData()
	{
		return m_authPropertyData;
	}
}
