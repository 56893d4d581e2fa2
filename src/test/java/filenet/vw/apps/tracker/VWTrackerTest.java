/*
 * Checks the tracker's workflow map for WORKFLOW: the status and lock status each step shows,
 * selecting a step to show its properties, switching to the submap tab, and that moving work on
 * only shows after Refresh. Helpers read the step views on the event dispatch thread through onEdt
 * from the shared support class.
 */
package filenet.vw.apps.tracker;

import static filenet.vw.toolkit.runtime.VWTrkTestSupport.*;
import static org.junit.Assert.*;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.mapui.VWTrackerStepUI;
import filenet.vw.toolkit.runtime.mapui.VWTrackerWorkflowMapPane;
import filenet.vw.toolkit.runtime.mapui.VWTrackerWorkflowPane;
import filenet.vw.toolkit.runtime.property.VWSystemStepGeneralPanel;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class VWTrackerTest
{
	/** Each step of the shown map: name, status and lock status it shows. */
	private static List<String> shown(VWTrackerWorkflowPane pane) throws Exception
	{
		// One entry per step of the active map, in getSteps order, as the node name followed by
		// status and lock status.
		return onEdt(() ->
		{
			List<String> steps = new ArrayList<String>();
			for (VWTrackerStepUI step : stepUIs(pane))
				steps.add(step.getMapNode().getName() + " " + step.getStatus() + "/" + step.getLockStatus());
			return steps;
		});
	}

	private static List<VWTrackerStepUI> stepUIs(VWTrackerWorkflowPane pane)
	{
		List<VWTrackerStepUI> steps = new ArrayList<VWTrackerStepUI>();
		// findStep maps each data step to its drawn view on the active map pane; both callers run
		// this on the event dispatch thread.
		for (VWTrkStep step : ((VWTrackerWorkflowMapPane)pane.getActiveMapPane()).getMapData().getSteps())
			steps.add((VWTrackerStepUI)((VWTrackerWorkflowMapPane)pane.getActiveMapPane()).findStep(step));
		return steps;
	}

	@Test
	public void theMapShowsEachStepsStatusAndRefreshShowsWorkMovedOn() throws Exception
	{
		VWSession session = logon();
		VWTrkDataModel model = new VWTrkDataModel(session, WORKFLOW);
		// The window is built on the event dispatch thread; the finally block disposes it even
		// when an assertion fails.
		JFrame frame = onEdt(() -> VWTracker.show(session, model));
		try
		{
			VWTrackerWorkflowPane pane = find(frame.getContentPane(), VWTrackerWorkflowPane.class).get(0);
			// The main map has five steps, so index 3 below is Settle.
			assertEquals(List.of("LaunchStep 2/0", "Assess 2/0", "Approve 1/3", "Settle 11/0", "Archive 0/0"), shown(pane));
			onEdt(() ->
			{
				VWTrackerStepUI settle = stepUIs(pane).get(3);
				// The press lands 5 px inside Settle's bounds and is dispatched synchronously on
				// this thread, so its properties panel can be checked on the next line.
				pane.getActiveMapPane().dispatchEvent(new MouseEvent(pane.getActiveMapPane(), MouseEvent.MOUSE_PRESSED, 0, 0,
					settle.getBounds().x + 5, settle.getBounds().y + 5, 1, false));
				assertTrue(find(frame.getContentPane(), VWSystemStepGeneralPanel.class).get(0).isShowing()); // the step's properties
				find(pane, JTabbedPane.class).get(0).setSelectedIndex(1); // the submap's tab
				return null;
			});
			assertEquals(List.of("Pay 9/1", "Confirm 0/0"), shown(pane));
			VWWorkObject pay = model.getStepCollection().get(5).getActiveOccurrences().get(0).getActiveParticipants().get(0).getWorkObject();
			// Locking and dispatching the work object moves the work on in the model's session;
			// the map keeps its old statuses until Refresh.
			pay.doLock(false);
			pay.doDispatch();
			assertEquals(List.of("Pay 9/1", "Confirm 0/0"), shown(pane));
			onEdt(() ->
			{
				// Refresh is found by its text among the items of the first menu's popup.
				for (JMenuItem item : find(frame.getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class))
					if (item.getText().equals("Refresh"))
						item.doClick();
				return null;
			});
			// After Refresh both submap steps show new statuses.
			assertEquals(List.of("Pay 2/0", "Confirm 1/1"), shown(pane));
		}
		finally
		{
			onEdt(() ->
			{
				frame.dispose();
				return null;
			});
		}
	}
}
