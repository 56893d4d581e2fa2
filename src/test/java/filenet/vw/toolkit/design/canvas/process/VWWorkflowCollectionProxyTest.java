/*
 * Tests VWWorkflowCollectionProxy in two modes. With no solution helper it edits a collection read
 * from a file in place. With a VWSolutionHelper it adds and removes workflows through the
 * solution, so another user who opens the solution sees the change. sample reads the example XPDL
 * afresh on each call, and solution signs in to CP1 and opens the same solution for the given
 * user.
 */
package filenet.vw.toolkit.design.canvas.process;

import static org.junit.Assert.*;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowCollectionDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.VWSolutionHelper;
import filenet.vw.base.solution.SolutionContextInfo;

import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;

/** The workflows of a collection, changed in place (a file's) or through the solution that holds them. */
public class VWWorkflowCollectionProxyTest
{
	private static VWWorkflowCollectionDefinition sample() throws Exception
	{
		// A path relative to the working directory; each call gives a new, unshared collection.
		try (InputStream in = new FileInputStream("examples/src/main/resources/claims.xpdl"))
		{
			return VWWorkflowCollectionDefinition.read(in);
		}
	}

	private static VWSolutionHelper solution(String user, String pw)
	{
		SolutionContextInfo context = new SolutionContextInfo("CMTOS", "{65884D48-D895-408E-B188-94B156242318}", user, null, "CP1");
		return new VWSolutionHelper(new VWSession(user, pw, "CP1"), context, "CLM_Claim");
	}

	@Test
	public void aFilesWorkflowIsRenamedInPlaceUnlessTheNameIsInUse() throws Exception
	{
		// A null helper makes this the file case.
		VWWorkflowCollectionProxy proxy = new VWWorkflowCollectionProxy(sample(), null);
		VWWorkflowDefinition claim = proxy.getWorkflow("ClaimProcessing");
		assertTrue(proxy.isWorkflowLocked(null, true));
		assertFalse(proxy.isTaskWorkflowName("ClaimProcessing"));
		try
		{
			// Onboarding is already a workflow of the sample, so the rename fails and leaves the
			// name unchanged.
			proxy.renameWorkflow("Onboarding", claim);
			fail("two workflows named Onboarding");
		}
		catch (VWException e)
		{
			assertEquals("ClaimProcessing", claim.getName());
		}
		proxy.renameWorkflow("ClaimHandling", claim);
		// The renamed definition is the same object and is still the main workflow.
		assertSame(claim, proxy.getMainWorkflow());
	}

	@Test
	public void aSolutionsWorkflowsAreAddedAndRemovedThroughTheSolution() throws Exception
	{
		VWSolutionHelper helper = solution("p8admin", "filenet");
		try
		{
			VWWorkflowCollectionProxy proxy = new VWWorkflowCollectionProxy(helper.getWorkflowCollection(), helper);
			assertTrue(proxy.isTaskWorkflowName("ClaimProcessing"));
			// In a solution, the collection's own properties cannot be updated.
			assertFalse(proxy.getCanUpdateCollectionProperties());
			// Taken from a second read of the file, so it is not shared with the solution's
			// collection.
			VWWorkflowDefinition extra = sample().getWorkflow("Onboarding");
			extra.setName("CLM_Extra");
			proxy.addWorkflow(extra);
			helper.save();
			VWSolutionHelper other = solution("alice", "secret");
			// Another user's fresh open sees the saved workflow.
			assertNotNull(other.getWorkflowCollection().getWorkflow("CLM_Extra"));
			other.close();
			// No save follows the removal, yet a later fresh open no longer finds it, so removal
			// takes effect in the solution directly.
			proxy.removeWorkflow("CLM_Extra");
			assertNull(proxy.getWorkflow("CLM_Extra"));
			other = solution("alice", "secret");
			assertNull(other.getWorkflowCollection().getWorkflow("CLM_Extra"));
			other.close();
		}
		finally
		{
			// Closed in finally, so the solution is released even when an assertion fails.
			helper.close();
		}
	}
}
