/*
 * Runs the Process Tracker from the command line. main logs on and loads the data model for one
 * workflow number on the calling thread, then builds the frame on the event thread. show wires the
 * map's selection to the data model and the property panel, adds Refresh and Return Work menu
 * items, and places the map and the properties side by side. show can also be called alone with an
 * existing session and model.
 */
package filenet.vw.apps.tracker;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.dialog.VWReturnWorkDialog;
import filenet.vw.toolkit.runtime.mapui.VWTrackerWorkflowPane;
import filenet.vw.toolkit.runtime.property.VWBasePropPanel;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplitPane;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Starts the Process Tracker: logs on, opens a workflow the user tracks and shows its map beside the selected step's
 * properties (the workflow's when no step is selected), with Refresh and Return Work.
 * Arguments: user password connectionPoint workflowNumber.
 */
public class VWTracker
{
	public static void main(String[] args)
	{
		// Needs exactly four arguments; any other count prints the usage line and exits with
		// status 1.
		if (args.length != 4)
		{
			System.err.println("Usage: VWTracker user password connectionPoint workflowNumber");
			System.exit(1);
		}
		try
		{
			// Logon and model loading run before any window exists, so a VWException from either
			// prints its message and exits with status 1.
			VWSession session = new VWSession(args[0], args[1], args[2]);
			VWTrkDataModel dataModel = new VWTrkDataModel(session, args[3]);
			// The frame is built on the event thread. Exit-on-close is set only here, so a frame
			// opened through show by other code keeps the default close behaviour.
			SwingUtilities.invokeLater(() -> show(session, dataModel).setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE));
		}
		catch (VWException e)
		{
			System.err.println(e.getLocalizedMessage());
			System.exit(1);
		}
	}

	/** The tracker's frame on the workflow of the data model. */
	public static JFrame show(VWSession session, VWTrkDataModel dataModel)
	{
		// The shared session proxy is set first, before any pane that may rely on it is built.
		VWDefaultSessionProxy.setSession(session);
		JFrame frame = new JFrame("Process Tracker - " + dataModel.getWorkflowName() + " " + dataModel.getWorkflowNumber());
		VWTrackerWorkflowPane workflowPane = new VWTrackerWorkflowPane(frame, dataModel, new VWSessionInfo(frame, session));
		workflowPane.initialize();
		VWBasePropPanel propPanel = new VWBasePropPanel(frame, dataModel);
		workflowPane.addItemListener(e ->
		{
			// A deselection gives an empty selection, so no step matches and showProperties
			// receives null. A step is matched only when exactly one map node is selected, and
			// every step whose map node is that node goes into the selected steps, while the first
			// one is shown.
			Object[] selection = e.getStateChange() == ItemEvent.SELECTED ? (Object[])e.getItem() : new Object[0];
			Vector<VWTrkStep> steps = new Vector<VWTrkStep>();
			for (VWTrkStep step : dataModel.getStepCollection())
				if (selection.length == 1 && step.getMapNode() == selection[0])
					steps.addElement(step);
			dataModel.setSelectedSteps(steps);
			propPanel.showProperties(steps.isEmpty() ? null : steps.firstElement());
		});
		JMenu menu = new JMenu("Tracker");
		menu.add("Refresh").addActionListener(e -> dataModel.refresh(null, true));
		menu.add("Return Work...").addActionListener(e ->
		{
			try
			{
				VWReturnWorkDialog dialog = new VWReturnWorkDialog(frame, dataModel);
				dialog.setVisible(true);
				// References are released before disposal, once the modal dialog has returned.
				dialog.removeReferences();
				dialog.dispose();
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
				VWMessageDialog.showOptionDialog(frame, ex.getLocalizedMessage(), 1);
			}
		});
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menu);
		frame.setJMenuBar(menuBar);
		VWSplitPane splitPane = new VWSplitPane(JSplitPane.HORIZONTAL_SPLIT, workflowPane, propPanel);
		frame.getContentPane().add(splitPane);
		frame.setSize(1150, 620);
		frame.setVisible(true);
		// The proportional divider position is set after setVisible because it needs the split
		// pane's laid-out size to take effect.
		splitPane.setDividerLocation(0.6);
		return frame;
	}
}
