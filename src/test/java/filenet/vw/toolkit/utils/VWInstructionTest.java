/*
 * Reads the claims sample XPDL and takes the instructions of node 2 of ClaimProcessing's main map:
 * a timer, a rollback checkpoint and a wait-for-event instruction. It reads and changes their
 * parameters through VWInstruction's static accessors, writes the whole collection back to XPDL
 * and parses it again, showing that the changes survive the round trip. It also checks the
 * localized names of the three action types. A second test clears a timer's parameters and sets
 * them one after another, checking that a later setter keeps what an earlier one set.
 */
package filenet.vw.toolkit.utils;

import static org.junit.Assert.*;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWSimpleInstruction;
import filenet.vw.api.VWWorkflowCollectionDefinition;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class VWInstructionTest
{
    /**
     * Node 2 is cast to a compound step; the tests use its instructions at indices 0, 1 and 2 as
     * the timer, checkpoint and wait-for-event.
     */
    private static VWInstructionDefinition[] instructions(VWWorkflowCollectionDefinition c)
    {
        return ((VWCompoundStepDefinition)c.getWorkflow("ClaimProcessing").getMainMap().getMapNode(2)).getInstructions();
    }

    @Test
    public void systemStepInstructionsAreReadChangedAndNamed() throws Exception
    {
        VWWorkflowCollectionDefinition c = VWWorkflowCollectionDefinition.read(new FileInputStream("examples/src/main/resources/claims.xpdl"));
        VWInstructionDefinition[] in = instructions(c);
        assertEquals("Escalate", VWInstruction.BeginTimerInstructionGetSubmapName(in[0]));
        // Asking a timer instruction for a checkpoint's map gives null.
        assertNull(VWInstruction.RollBackCheckPointInstructionGetMap(in[0]));
        VWInstruction.BeginTimerInstructionSetExpirationTime(in[0], "120");
        VWInstruction.RollBackCheckPointInstructionSetNonRolledBackFieldList(in[1], new String[] { "Amount", "ClaimNumber" });
        VWInstruction.WaitForEventInstructionSetTimeOut(in[2], "60");
        // Adds an event to the wait instruction; after the round trip, the event at index 1 is
        // checked for its "=" operator.
        VWInstruction.WaitForEventInstructionCreateEvent(in[2]);
        StringBuffer b = new StringBuffer();
        // The changed collection is serialized, then parsed again from its UTF-8 bytes, so the
        // asserts below read only what the XPDL keeps.
        c.toXPDL(b);
        in = instructions(VWWorkflowCollectionDefinition.read(new ByteArrayInputStream(b.toString().getBytes(StandardCharsets.UTF_8))));
        // The timer's name was not changed and comes back as the file has it.
        assertEquals("TimerName", VWInstruction.BeginTimerInstructionGetName(in[0]));
        assertEquals("120", VWInstruction.BeginTimerInstructionGetExpirationTime(in[0]));
        assertArrayEquals(new String[] { "Amount", "ClaimNumber" }, VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList(in[1]));
        assertEquals("60", VWInstruction.WaitForEventInstructionGetTimeOut(in[2]));
        assertEquals("=", VWInstruction.WaitForEventInstructionGetEvents(in[2])[1].getComparisonOperator());
        assertEquals("Timer - BeginTimer", VWFunctionStrings.getLocalizedString(in[0].getAction()));
        assertEquals("Checkpoint - RollbackCheckpoint", VWFunctionStrings.getLocalizedString(in[1].getAction()));
        assertEquals("Wait for Condition", VWFunctionStrings.getLocalizedString(in[2].getAction()));
    }

    @Test
    public void aParameterSetAfterAnotherKeepsIt() throws Exception
    {
        VWInstructionDefinition timer = instructions(VWWorkflowCollectionDefinition.read(new FileInputStream("examples/src/main/resources/claims.xpdl")))[0];
        ((VWSimpleInstruction)timer).setParams(null);
        VWInstruction.BeginTimerInstructionSetName(timer, "Reminder");
        VWInstruction.BeginTimerInstructionSetExpirationTime(timer, "60");
        VWInstruction.BeginTimerInstructionSetSubmapName(timer, "Escalate");
        assertEquals("Reminder", VWInstruction.BeginTimerInstructionGetName(timer));
        assertEquals("60", VWInstruction.BeginTimerInstructionGetExpirationTime(timer));
    }
}
