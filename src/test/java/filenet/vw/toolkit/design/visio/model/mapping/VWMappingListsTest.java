/*
 * Checks VWMappingLists. Each listed shape key maps to a distinct item name that has an icon, and
 * getItemNames gives exactly those names sorted case-insensitively. Nothing maps to the resource's
 * nothing name, the unmapped name has an icon, and an unknown key gives null.
 */
package filenet.vw.toolkit.design.visio.model.mapping;

import static org.junit.Assert.*;

import filenet.vw.toolkit.design.visio.resources.VWResource;

import java.util.Arrays;

import org.junit.Test;

public class VWMappingListsTest
{
	@Test
	public void eachItemHasANameAndAnIconAndTheNamesAreSortedWithoutUnmapped()
	{
		VWMappingLists lists = new VWMappingLists();
		String[] keys = { "Start", "Component", "General", "System", "Submap", "Assign", "Checkpoint - BeginCheckpoint", "Timer - BeginTimer",
			"Create", "DbExecute", "Delay", "Timer - EndAllTimers", "Checkpoint - EndCheckpoint", "Timer - EndTimer", "Timer - ExpirationTimeTimer",
			"Invoke", "Log", "Receive", "Reply", "Timer - ResumeDeadlineTimer", "Timer - ResumeTimer", "Return", "Timer - SuspendDeadlineTimer",
			"Timer - SuspendTimer", "Checkpoint - RollbackCheckpoint", "TerminateBranch", "TerminateProcess", "WaitForCondition", "Route",
			"Association", "Text Annotation", "Workflow Process", "Attachment", "Data Field", "Workflow Group", "XML Data Field" };
		String[] names = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
		{
			names[i] = lists.lookupItem(keys[i]);
			assertNotNull(keys[i], names[i]);
			// The icon is looked up by the item name, not by the key.
			assertNotNull(names[i], lists.lookupIcon(names[i]));
		}
		// The distinct count equals the key count, so no two keys share a name.
		assertEquals(keys.length, Arrays.stream(names).distinct().count());
		String[] sorted = names.clone();
		Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
		// The list must hold exactly the keys' names in that order, with nothing added.
		assertArrayEquals(sorted, lists.getItemNames());
		assertEquals(VWResource.s_nothing, lists.lookupItem("Nothing"));
		assertNotNull(lists.lookupIcon(VWResource.s_unmapped));
		assertNull(lists.lookupItem("Unknown"));
	}
}
