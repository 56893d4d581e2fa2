/*
 * Checks, through sessions from PECommandsFactory, how a Content Engine object store's classes and
 * objects are looked up and how a solution's files are fetched, locked and saved over the two API
 * routes (USE_API_CE and USE_API_ICM). Most tests open two sessions as different users, and later
 * steps rely on the lock state earlier steps leave: a fetch or lock by one user makes the other
 * user's matching call fail until the holder saves with a code that lets go. Expected errors are
 * checked by message text through fails.
 */
package filenet.pe.ejb.client;

import static org.junit.Assert.*;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWGuid;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.SolutionInfoWrapper;
import filenet.vw.base.solution.WflCollectionContextInfo;
import filenet.vw.base.solution.WflCollectionWrapper;
import filenet.vw.server.IPECommands;
import filenet.vw.server.PECommandsFactory;

import java.util.Arrays;

import org.junit.Test;

/** The Content Engine's objects and a solution's files (stand-in data ce-data.xml), as the RPC router reaches them. */
public class CESolutionCommandsTest
{
    /**
     * SDF is the solution definition id every context carries; CLAIM is a class id that is looked
     * up directly and, in the first test, passed as the wrong class for an object so the lookup
     * fails.
     */
    private static final String SDF = "{65884D48-D895-408E-B188-94B156242318}";
    private static final String CLAIM = "{FEE8F2DB-E022-4CC6-BCAA-C568858AE4D3}";

    private static IPECommands signIn(String user, String pw)
    {
        return PECommandsFactory.getPECommands(null, user, pw, "CP1");
    }

    /**
     * The api value picks the route; the same solution name locks the whole solution through
     * USE_API_CE but single workflows and scenarios through USE_API_ICM.
     */
    private static SolutionContextInfo context(String user, int api)
    {
        SolutionContextInfo context = new SolutionContextInfo("CMTOS", SDF, user, null, "CP1");
        context.setApiUseType(api);
        return context;
    }

    /**
     * Passes only when call throws a VWException whose message contains text; a normal return
     * reaches fail, whose AssertionError is not a VWException and so escapes the catch, as does
     * any other exception type.
     */
    private static void fails(Runnable call, String text)
    {
        try
        {
            call.run();
            fail("no error");
        }
        catch (VWException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains(text));
        }
    }

    @Test
    public void objectStoresClassesAndObjects()
    {
        IPECommands pe = signIn("p8admin", "filenet");
        VWGuid os = pe.fetchObjectStoreId("CMTOS");
        // The object store's id and symbolic name must map to each other both ways.
        assertEquals("{8C2E5B71-3D4F-4A96-B0E8-7A1C9D6F2E53}", os.toString());
        assertEquals("CMTOS", pe.fetchObjectStoreSymbolicName(os));
        CEObjectInfo claim = pe.fetchCEObjectInfo(os, null, new VWGuid(CLAIM));
        assertEquals("Claim", claim.getDisplayName());
        // Names and types are compared position by position, so the class's property order
        // matters.
        assertEquals(Arrays.asList("CLM_ClaimNumber", "CLM_Amount", "CLM_Approved", "CLM_Received", "CLM_Notes"),
                Arrays.asList(claim.getPropertyTypeNames()));
        assertEquals(Arrays.asList(VWFieldType.FIELD_TYPE_INT, VWFieldType.FIELD_TYPE_FLOAT, VWFieldType.FIELD_TYPE_BOOLEAN, VWFieldType.FIELD_TYPE_TIME, VWFieldType.FIELD_TYPE_STRING), Arrays.asList(claim.getPropertyType("CLM_ClaimNumber"),
                claim.getPropertyType("CLM_Amount"), claim.getPropertyType("CLM_Approved"),
                claim.getPropertyType("CLM_Received"), claim.getPropertyType("CLM_Notes")));
        assertTrue(claim.getPropertyIsArray("CLM_Notes") && !claim.getPropertyIsArray("CLM_Amount"));
        assertEquals(CLAIM, pe.fetchCEObjectInfoByName(os, "CLM_Claim").getGuid());
        VWGuid sdfDocument = new VWGuid("{01DF0F1B-74E2-4939-986F-7EB2806A3648}");
        // The second argument scopes the lookup: the same object id resolves under its own class
        // id but fails with "No object" under CLAIM.
        assertEquals("Document", pe.fetchCEObjectInfo(os, new VWGuid("{9F8C7F9E-F2A2-4EB0-A068-6153A5CEC940}"),
                sdfDocument).getDisplayName());
        fails(() -> pe.fetchCEObjectInfo(os, new VWGuid(CLAIM), sdfDocument), "No object");
        fails(() -> pe.fetchCEObjectInfoByName(os, "CLM_Nothing"), "No class");
    }

    @Test
    public void solutionThroughTheContentEngineIsCheckedOutSavedAsANewVersionAndReleased()
    {
        IPECommands pe = signIn("p8admin", "filenet");
        IPECommands alice = signIn("alice", "secret");
        // This fetch by the first user checks the solution out, so the second user's fetch just
        // below fails with the holder's name in the message.
        SolutionInfoWrapper solution = pe.fetchSolutionFiles(context("p8admin", SolutionContextInfo.USE_API_CE), "CLM_Claim", null);
        assertEquals("Claims", solution.getSDFWrapper().getSymbolicName());
        assertTrue(solution.getPEConfigWrapper().getFileContents().contains("CLM_Claims"));
        assertNotNull(solution.getGlobalXPDLFile().getWorkflowCollection().getWorkflow("CLM_Intake"));
        fails(() -> alice.fetchSolutionFiles(context("alice", SolutionContextInfo.USE_API_CE), "CLM_Claim", null), "checked out by \"p8admin\"");
        fails(() -> pe.fetchSolutionFiles(context("p8admin", SolutionContextInfo.USE_API_CE), "CLM_Nothing", null), "CLM_Nothing");

        // The selected XPDL file is fetched again, edited, and updateFileContents rebuilds its
        // text before it is set back, so the save below carries the changed description.
        WflCollectionWrapper xpdl = (WflCollectionWrapper) pe.fetchSolutionFile(
                solution.getSelectedXPDLFile().getFileContextInfo(), true);
        xpdl.getWorkflowCollection().getWorkflow("ClaimProcessing").setDescription("Assess, approve and pay");
        xpdl.updateFileContents();
        solution.setSelectedXPDLFile(xpdl);
        pe.updateSolutionFiles(solution, 12);

        // The second user's fetch now succeeds and sees the new description, which shows the save
        // with code 12 both stored the change and freed the checkout.
        SolutionInfoWrapper read = alice.fetchSolutionFiles(context("alice", SolutionContextInfo.USE_API_CE), "CLM_Claim", null);
        assertEquals("Assess, approve and pay", read.getSelectedXPDLFile().getWorkflowCollection()
                .getWorkflow("ClaimProcessing").getDescription());
        alice.updateSolutionFiles(read, 0);
        pe.updateSolutionFiles(pe.fetchSolutionFiles(context("p8admin", SolutionContextInfo.USE_API_CE), "CLM_Claim", null), 0);

        fails(() -> alice.fetchSolutionFiles(context("alice", SolutionContextInfo.USE_API_CE), "CLM_Nothing", null), "CLM_Nothing");
        // A null solution name fetches the whole solution, which is then saved with code 11 and
        // again with 0.
        SolutionInfoWrapper whole = pe.fetchSolutionFiles(context("p8admin", SolutionContextInfo.USE_API_CE), null, null);
        pe.updateSolutionFiles(whole, 11);
        pe.updateSolutionFiles(whole, 0);
    }

    @Test
    public void solutionThroughTheCaseBuilderLocksWorkflowsAndScenarios()
    {
        IPECommands pe = signIn("p8admin", "filenet");
        IPECommands alice = signIn("alice", "secret");
        WflCollectionWrapper xpdl = pe.fetchSolutionFiles(context("p8admin", SolutionContextInfo.USE_API_ICM), "CLM_Claim", null).getSelectedXPDLFile();
        WflCollectionContextInfo file = xpdl.getFileContextInfo();
        // Asking for a workflow by name with a null definition returns that workflow and holds it,
        // which is why the second user's fetch naming ClaimReview fails below; the call with a
        // definition saves it.
        VWWorkflowDefinition review = pe.updateWorkflowFile(file, "ClaimReview", null, 24);
        review.setDescription("Review a paid claim");
        xpdl.replaceWorkflow(review);
        pe.updateWorkflowFile(file, null, review, 21);
        assertEquals("Review a paid claim", ((WflCollectionWrapper) pe.fetchSolutionFile(file, false))
                .getWorkflowCollection().getWorkflow("ClaimReview").getDescription());
        // Locking the scenarios returns their definitions; the wrapper is then marked locked so
        // the later save of the file includes them.
        assertEquals("Peak", pe.lockScenarioDefinitions(file)[0].getName());
        xpdl.setScenarioDefsLocked(true);

        fails(() -> alice.fetchSolutionFiles(context("alice", SolutionContextInfo.USE_API_ICM), "CLM_Claim", "ClaimReview"),
                "Unable to lock workflow \"ClaimReview\"");
        WflCollectionWrapper aliceXpdl = alice.fetchSolutionFiles(context("alice", SolutionContextInfo.USE_API_ICM), "CLM_Claim", null)
                .getSelectedXPDLFile();
        WflCollectionContextInfo aliceFile = aliceXpdl.getFileContextInfo();
        fails(() -> alice.lockScenarioDefinitions(aliceFile), "locked by p8admin.\nOnly p8admin");

        // After this save with code 13 the second user can take the workflow and the scenario lock
        // that failed above, so it frees both.
        pe.updateSolutionFile(xpdl, 13);
        aliceXpdl.replaceWorkflow(alice.updateWorkflowFile(aliceFile, "ClaimReview", null, 24));
        assertEquals(1, alice.lockScenarioDefinitions(aliceFile).length);
        aliceXpdl.setScenarioDefsLocked(true);
        alice.updateSolutionFile(aliceXpdl, 13);
    }

    @Test
    public void scenariosEditedWithoutAWorkflowAreSavedThroughTheCaseBuilder()
    {
        IPECommands pe = signIn("p8admin", "filenet");
        WflCollectionWrapper xpdl = pe.fetchSolutionFiles(context("p8admin", SolutionContextInfo.USE_API_ICM), "CLM_Claim", null).getSelectedXPDLFile();
        pe.lockScenarioDefinitions(xpdl.getFileContextInfo());
        xpdl.setScenarioDefsLocked(true);
        xpdl.getScenarioCollectionDefinition().getScenario("Peak").setDescription("Monday mornings");
        // The scenario change is saved with code 11 and then 13 without any workflow having been
        // taken, and a fresh fetch must still show it.
        pe.updateSolutionFile(xpdl, 11);
        pe.updateSolutionFile(xpdl, 13);
        assertEquals("Monday mornings", ((WflCollectionWrapper) pe.fetchSolutionFile(xpdl.getFileContextInfo(), false))
                .getScenarioCollectionDefinition().getScenario("Peak").getDescription());
    }
}
