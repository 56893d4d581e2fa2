/*
 * Checks that the tracker data model built for the sample workflow derives each step's status and
 * lock status from the workflow's events and work items. It also checks that the model picks up
 * locks taken after it was built, and which change events it fires. Each test logs on through
 * VWTrkTestSupport and builds its own model. The status helper looks up a step by its display text
 * and returns its two codes as a pair, so the tests can name steps instead of relying on their
 * order.
 */
package filenet.vw.toolkit.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class VWTrkDataModelTest
{
	/**
	 * Returns { status, lock status } of the first step whose toString equals what. If no step
	 * matches, it throws an AssertionError carrying the name, so a renamed step fails the test
	 * instead of quietly yielding zeros.
	 */
	private static int[] status(VWTrkDataModel model, String what)
	{
		for (VWTrkStep step : model.getStepCollection())
			if (step.toString().equals(what))
				return new int[] { step.getStatus(), step.getLockStatus() };
		throw new AssertionError(what);
	}

	@Test
	public void eachStepsStatusAndLockComeFromTheWorkflowsEventsAndWorkItems() throws Exception
	{
		VWTrkDataModel model = new VWTrkDataModel(VWTrkTestSupport.logon(), VWTrkTestSupport.WORKFLOW);
		assertEquals(2, status(model, "Assess")[0]); // completed: its event
		assertEquals(1, status(model, "Approve")[0]); // in progress: three work items
		assertEquals(3, status(model, "Approve")[1]); // carol's is locked by her, the others are not
		assertEquals(11, status(model, "Settle")[0]); // its call's submap has work
		assertEquals(9, status(model, "Pay")[0]); // past its deadline
		assertEquals(1, status(model, "Pay")[1]);
		assertEquals(0, status(model, "Archive")[0]); // not reached
		// The lock status of an unreached step gives no lock icon: createLockIcon returns null for
		// it.
		assertNull(VWTrkIconHelper.createLockIcon(status(model, "Archive")[1]));
	}

	@Test
	public void locksOfTheTrackerAndOthersGiveTheStepsLockStatus() throws Exception
	{
		VWSession session = VWTrkTestSupport.logon();
		VWTrkDataModel model = new VWTrkDataModel(session, VWTrkTestSupport.WORKFLOW);
		// Index 1 of the active steps is the step checked below as "Pay".
		VWTrkStep pay = (VWTrkStep)model.getActiveSteps().get(1);
		// Locks, through the tracker's own session, the work object of the first participant of
		// that step's first active occurrence.
		pay.getActiveOccurrences().get(0).getActiveParticipants().get(0).getWorkObject().doLock(false);
		// A null step list refreshes every step; the lock check only follows this refresh.
		model.refresh(null, true);
		assertEquals(2, status(model, "Pay")[1]);
		// Locks each of the workflow's Inbox items except the one bound to carol. Carol's stays
		// with her, so Approve now holds both her lock and the tracker's.
		for (VWWorkObject wob : VWTrkTestSupport.items(session, "Inbox"))
			if (!"carol".equals(wob.getFieldValue("F_BoundUser")))
				wob.doLock(false);
		model.refresh(null, true);
		assertEquals(3, status(model, "Approve")[1]); // carol's and the tracker's
	}

	@Test
	public void theModelTellsWhatChanged() throws Exception
	{
		VWTrkDataModel model = new VWTrkDataModel(VWTrkTestSupport.logon(), VWTrkTestSupport.WORKFLOW);
		List<String> events = new ArrayList<String>();
		// Records each event as its ID plus the size of getItemsChanged at that moment, or "all"
		// when that is null.
		model.getPropertyChangeNotifier().addPropertyChangeListener(e -> events.add(e.getID() + " "
			+ (model.getItemsChanged() == null ? "all" : model.getItemsChanged().size())));
		// A one-element Vector with the first active step, used for the partial refresh and the
		// lock refresh.
		Vector steps = new Vector(model.getActiveSteps().subList(0, 1));
		model.refresh(steps, true);
		model.refreshLocks(steps);
		model.refresh(null, true);
		model.refreshTrackerList();
		// A one-step refresh gives 704 then 701, each for one item, and refreshLocks gives another
		// 701 for one. A full refresh gives 705 with no item list, then 701 for seven.
		// refreshTrackerList gives 710 for two.
		assertEquals(List.of("704 1", "701 1", "701 1", "705 all", "701 7", "710 2"), events);
	}
}
