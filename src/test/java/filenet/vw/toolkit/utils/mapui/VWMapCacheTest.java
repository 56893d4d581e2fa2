/*
 * Fills a map cache from the claims sample: ClaimProcessing's main and Escalate maps as current
 * maps, and the main map of the collection's second workflow as a base map. It checks lookup,
 * editability tied to the workflow lock, renaming that carries through to the definition, and
 * removal of a current map uncovering the base map of the same name.
 */
package filenet.vw.toolkit.utils.mapui;

import static org.junit.Assert.*;

import filenet.vw.api.VWWorkflowCollectionDefinition;
import filenet.vw.api.VWWorkflowDefinition;

import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;

/** The maps a workflow pane shows: the workflow's own, and those of its base workflow that it does not override. */
public class VWMapCacheTest
{
	@Test
	public void findRenameRemoveAndEditability() throws Exception
	{
		VWWorkflowDefinition workflow, base;
		try (InputStream in = new FileInputStream("examples/src/main/resources/claims.xpdl"))
		{
			VWWorkflowCollectionDefinition collection = VWWorkflowCollectionDefinition.read(in);
			workflow = collection.getWorkflow("ClaimProcessing");
			// The collection's second workflow serves as the base.
			base = collection.getWorkflows()[1];
		}
		VWMapCache cache = new VWMapCache();
		VWMap escalate = new VWMap(null, workflow.getMap("Escalate"));
		cache.addCurrentMap(new VWMap(null, workflow.getMainMap()));
		cache.addCurrentMap(escalate);
		VWMap baseMain = new VWMap(null, base.getMainMap());
		cache.addBaseMap(baseMain);
		assertSame(escalate, cache.get("Escalate", false));
		// Both main maps are named "Workflow". The current one hides the base one, and the size of
		// 2 counts only the current maps.
		assertNotSame(baseMain, cache.get("Workflow", true));
		assertEquals(2, cache.size());

		// A current map becomes editable only once the workflow is marked locked.
		assertFalse(cache.isEditable("Escalate"));
		cache.setIsWorkflowLocked(true);
		assertTrue(cache.isEditable("Escalate"));

		// Renaming also renames the map in the workflow definition, as the last assert shows.
		cache.rename("Escalate", "Escalation");
		assertNull(cache.get("Escalate", true));
		assertSame(escalate, cache.get("Escalation", false));
		assertEquals("Escalation", workflow.getMap("Escalation").getName());

		assertTrue(cache.remove("Escalation"));
		assertFalse(cache.remove("Escalation"));
		// With the current "Workflow" gone, the base map is found when the second argument is true
		// but not when it is false, and it is not editable.
		cache.remove("Workflow");
		assertSame(baseMain, cache.get("Workflow", true));
		assertNull(cache.get("Workflow", false));
		assertFalse(cache.isEditable("Workflow"));
	}
}
