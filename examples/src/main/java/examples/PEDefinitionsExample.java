/*
 * Runs separate demonstrations of the Process Engine definition API; each public method takes a
 * file path and, where the region is involved, a session. Most of them start from read, which
 * loads a workflow collection from an XPDL file, and xpdl turns a collection back into text. The
 * methods share only the SDF constant, so they can run in any order. validate and instructions
 * need the file to hold a ClaimProcessing workflow, and regionDefinitions needs the region to have
 * a Claims queue.
 */
package examples;

import filenet.sim.api.VWScenarioCollectionDefinition;
import filenet.sim.api.VWScenarioDefinition;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSLADefinition;
import filenet.vw.api.VWSLAEntryDefinition;
import filenet.vw.api.VWSLAList;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWValidationError;
import filenet.vw.api.VWWorkBasketDefinition;
import filenet.vw.api.VWWorkBasketFilterDefinition;
import filenet.vw.api.VWWorkflowCollectionDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkScheduleDefinition;
import filenet.vw.toolkit.utils.VWFunctionStrings;
import filenet.vw.toolkit.utils.VWInstruction;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * The PE API's workflow, region and scenario definitions: the jobs PEApiExample runs, one line each.
 */
public class PEDefinitionsExample
{
    /** A solution definition declaring the Content Engine class of the sample's ClaimFolder field. */
    private static final String SDF = "<solution><name>Claims</name><objectTypes><objectType><id>{0A1B2C3D-0000-4000-8000-00000000C1A1}</id>"
        + "<name>ClaimFolder</name><displayName>Claim folder</displayName></objectType></objectTypes></solution>";

    static VWWorkflowCollectionDefinition read(String file)
    {
        // try-with-resources closes the stream whether the read succeeds or throws.
        try (InputStream in = new FileInputStream(file))
        {
            return VWWorkflowCollectionDefinition.read(in);
        }
        catch (IOException e)
        {
            // Wrapping the checked IOException lets every caller here use read without a throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }

    static String xpdl(VWWorkflowCollectionDefinition c)
    {
        // toXPDL appends to the buffer it is given, so a fresh buffer per call keeps the result to
        // this collection alone.
        StringBuffer b = new StringBuffer();
        c.toXPDL(b);
        return b.toString();
    }

    /** Reads a collection, writes it, reads the written text back and compares. */
    public static void roundTrip(String file)
    {
        VWWorkflowCollectionDefinition c = read(file);
        for (VWWorkflowDefinition w : c.getWorkflows())
            System.out.println("Workflow " + w.getName() + ": " + w.getFields().length + " fields, " + w.getParameters().length + " parameters, "
                + w.getMaps().length + " maps, main map " + w.getMainMap().getName() + " with " + w.getMainMap().getMapNodes().length + " steps and "
                + w.getMainMap().getRoutes().length + " routes");
        // This first serialization is the reference text for the comparison below.
        String written = xpdl(c);
        // The written text is parsed again from its UTF-8 bytes and serialized a second time. Any
        // field that the writer drops or changes on the way makes the two strings differ.
        String again = xpdl(VWWorkflowCollectionDefinition.read(new ByteArrayInputStream(written.getBytes(StandardCharsets.UTF_8))));
        System.out.println("Written " + written.length() + " characters; read back to the same definitions: " + written.equals(again));
    }

    /** Validates the collection against the region, then with a step sent to a queue the region lacks. */
    public static void validate(VWSession session, String file)
    {
        VWWorkflowCollectionDefinition c = read(file);
        // This count uses the definitions as loaded and serves as the baseline for the validation
        // after the queue change.
        System.out.println("Validation errors of " + c.getName() + ": " + c.validate(session, SDF).length);
        ((VWStepDefinition)c.getWorkflow("ClaimProcessing").getMainMap().getMapNode(1)).setQueueName("Appeals");
        // This second validation runs after node 1 of ClaimProcessing's main map was sent to
        // Appeals. Each error is printed with its step, map and info.
        for (VWValidationError e : c.validate(session, SDF))
            System.out.println("Step " + e.getName() + " of map " + e.getMapName() + ", queue " + e.getInfo() + ": " + e.getMessage());
    }

    /** The region's SLAs and work schedules, an in-basket filter, and definitions that are refused. */
    public static void regionDefinitions(VWSession session)
    {
        // The list is serialized into b and later also used to create definitions, so the same
        // object is both shown and changed.
        VWSLAList slas = session.fetchRegionSLAList(null, -1, false);
        StringBuilder b = new StringBuilder();
        slas.toXML(b);
        // Work schedules are appended to the same builder after the SLAs.
        for (VWWorkScheduleDefinition ws : session.fetchRegionWorkScheduleList(null, -1, false).getWorkScheduleDefinitions())
            ws.toXML(b);
        VWQueueDefinition claims = session.getQueue("Claims").fetchQueueDefinition();
        // The filter is built on the Claims queue definition, and its search field is taken from
        // that queue's exposed fields.
        VWWorkBasketFilterDefinition filter = new VWWorkBasketDefinition("Claims", claims).createWorkBasketFilterDefinition("ByCustomer");
        filter.setPrompt("Customer name");
        filter.setSearchField(claims.getExposedField("Customer"), VWWorkBasketFilterDefinition.OPERATOR_LIKE);
        StringBuffer f = new StringBuffer();
        filter.toXML(f);
        // StringBuilder.append(StringBuffer) joins the filter XML after the SLAs and schedules, so
        // everything is printed at once.
        System.out.print(b.append(f));
        try
        {
            // The VWException is caught and reported, so the method goes on to the next
            // definitions.
            slas.createSLADefinition("F_Late");
        }
        catch (VWException e)
        {
            System.out.println("Refused: " + e.getMessage());
        }
        VWSLAEntryDefinition entry = slas.createSLADefinition("Quick").createSLAEntryDefinition();
        entry.setDeadline(60);
        entry.setReminder(90);
        // This validation runs with reminder 90 and deadline 60.
        refuse(slas);
        entry.setReminder(30);
        entry.setCutoffUsed(true);
        // This validation runs with reminder 30, below the deadline, and with the cutoff turned
        // on.
        refuse(slas);
    }

    /**
     * Validates the whole list and prints a VWException's message instead of throwing it; a list
     * that passes prints nothing.
     */
    private static void refuse(VWSLAList slas)
    {
        try
        {
            slas.validate();
        }
        catch (VWException e)
        {
            System.out.println("Refused: " + e.getMessage());
        }
    }

    /** Scenarios kept in a collection, renamed, written to a scenario file and read back; an empty one too. */
    public static void scenarios(String file, File dir)
    {
        // The scenario collection is built on the workflows read from the file.
        VWScenarioCollectionDefinition scenarios = new VWScenarioCollectionDefinition(read(file));
        for (String name : new String[] { "Peak", "Quiet" })
        {
            VWScenarioDefinition s = new VWScenarioDefinition();
            s.setName(name);
            s.setStartTime(new Date(0));
            // 8 * 3600000L ms is 28,800,000 ms, which is eight hours after the start at epoch 0.
            s.setEndTime(new Date(8 * 3600000L));
            s.setAnimationEnabled(true);
            scenarios.addScenario(s);
        }
        // The scenario is looked up by its old name after being added and renamed in place, so the
        // file holds Peak and Weekend.
        scenarios.getScenario("Quiet").setName("Weekend");
        String path = new File(dir, "scenarios.xml").getPath(), empty = new File(dir, "empty.xml").getPath();
        scenarios.writeToFile(path);
        for (VWScenarioDefinition s : VWScenarioCollectionDefinition.readFromFile(path).getScenarios())
            System.out.println("Scenario " + s.getName() + " from " + s.getStartTime().getTime() + " to " + s.getEndTime().getTime());
        // A collection with no scenarios is written and read back to show the count the reader
        // then reports.
        new VWScenarioCollectionDefinition().writeToFile(empty);
        System.out.println("Scenarios in the empty file: " + VWScenarioCollectionDefinition.readFromFile(empty).getNumberOfScenarios());
    }

    /** A system step's timer, roll-back checkpoint and wait-for-event, read and changed through VWInstruction. */
    public static void instructions(String file)
    {
        // Node 2 of the main map must be a compound step, or the cast throws ClassCastException.
        VWCompoundStepDefinition step = (VWCompoundStepDefinition)read(file).getWorkflow("ClaimProcessing").getMainMap().getMapNode(2);
        // The code indexes in[0] as a timer, in[1] as a checkpoint and in[2] as a wait-for-event;
        // fewer than three instructions throws ArrayIndexOutOfBoundsException.
        VWInstructionDefinition[] in = step.getInstructions();
        // The setters take their values as strings. The event is created after the timeout is set,
        // and the prints below read the changed values back.
        VWInstruction.BeginTimerInstructionSetExpirationTime(in[0], "120");
        VWInstruction.RollBackCheckPointInstructionSetReDoFlag(in[1], "false");
        VWInstruction.WaitForEventInstructionSetTimeOut(in[2], "60");
        VWInstruction.WaitForEventInstructionCreateEvent(in[2]);
        // getLocalizedString turns each instruction's action into the label printed at the start
        // of its line.
        System.out.println(VWFunctionStrings.getLocalizedString(in[0].getAction()) + ": timer " + VWInstruction.BeginTimerInstructionGetName(in[0])
            + " expires after " + VWInstruction.BeginTimerInstructionGetExpirationTime(in[0]) + " calling " + VWInstruction.BeginTimerInstructionGetSubmapName(in[0]));
        System.out.println(VWFunctionStrings.getLocalizedString(in[1].getAction()) + ": map " + VWInstruction.RollBackCheckPointInstructionGetMap(in[1])
            + ", redo " + VWInstruction.RollBackCheckPointInstructionGetReDoFlag(in[1]) + ", kept fields "
            + String.join(",", VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList(in[1])));
        System.out.println(VWFunctionStrings.getLocalizedString(in[2].getAction()) + ": timeout " + VWInstruction.WaitForEventInstructionGetTimeOut(in[2])
            + ", " + VWInstruction.WaitForEventInstructionGetEvents(in[2]).length + " events, event number in "
            + VWInstruction.WaitForEventInstructionGetEventNumLoc(in[2]));
    }
}
