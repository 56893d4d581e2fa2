/*
 * Helpers shared by the tracker tests. They log on to the sample region copy and read the sample
 * workflow's work items from a queue. They also run code on the Swing event thread and return its
 * result, search a component tree by type or button text, and poll for a window to show. Tests
 * combine them as follows: build on the event thread with onEdt, press buttons that open modal
 * dialogs with invokeLater, then wait for the dialog with shown.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;
import filenet.vw.toolkit.admin.property.base.VWConfigExposedFieldTableModelTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * The tracker tests' sample workflow on a fresh copy of the sample region, and Swing helpers.
 */
public class VWTrkTestSupport
{
	/**
	 * Workflow number of the sample workflow: the key for VWTrkDataModel and the F_WorkFlowNumber
	 * filter value in items.
	 */
	public static final String WORKFLOW = "W1020000000000000000000000000000";

	/** p8admin's session on a copy of the sample region: what the test changes stays in the copy. */
	public static VWSession logon() throws Exception
	{
		// The value returned here is handed back to restoreRegion. Because that call sits in
		// finally, it runs even when the session constructor throws.
		String data = VWConfigExposedFieldTableModelTest.useRegionCopy();
		try
		{
			return new VWSession("p8admin", "filenet", "CP1");
		}
		finally
		{
			VWConfigExposedFieldTableModelTest.restoreRegion(data);
		}
	}

	/** The sample workflow's work items in the queue. */
	public static List<VWWorkObject> items(VWSession session, String queue)
	{
		// The filter binds WORKFLOW to :n, so items of other workflows in the same queue are left
		// out.
		VWQueueQuery q = session.getQueue(queue).createQuery(null, null, null, VWQueueQuery.QUERY_READ_LOCKED, "F_WorkFlowNumber = :n", new Object[] { WORKFLOW },
			VWQueue.FETCH_TYPE_WORKOBJECT);
		List<VWWorkObject> items = new ArrayList<VWWorkObject>();
		while (q.hasNext())
			items.add((VWWorkObject)q.next());
		return items;
	}

	/**
	 * Runs call on the event thread and returns its result. If the caller already is the event
	 * thread, the task runs directly, because invokeAndWait throws an Error when called from it.
	 * task.get rethrows a failure of call wrapped in an ExecutionException.
	 */
	public static <T> T onEdt(Callable<T> call) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(call);
		if (SwingUtilities.isEventDispatchThread())
			task.run();
		else
			SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/**
	 * Depth-first search: each match is added before the matches inside it, in component order,
	 * and c itself is never included.
	 */
	public static <T> List<T> find(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container)child, type));
		}
		return found;
	}

	/**
	 * Returns the first button whose text or tooltip equals text, so buttons showing only an icon
	 * can be found by their tooltip. text must not be null.
	 */
	public static AbstractButton button(Container c, String text)
	{
		for (AbstractButton b : find(c, AbstractButton.class))
			if (text.equals(b.getText()) || text.equals(b.getToolTipText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	/** The showing window of the type, waited for. */
	public static <T extends Window> T shown(Class<T> type, String title) throws Exception
	{
		// Polls up to 100 times, 50 ms apart, about five seconds in all. With a title, each
		// candidate is cast to Dialog, so a title can only be given for dialog types.
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(((java.awt.Dialog)w).getTitle())))
					return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}
}
