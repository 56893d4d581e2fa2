/*
 * Round-trips the sample claims collection through the XPDL reader and writer and checks what
 * survives. The helpers read and xpdl wrap parsing and writing, so a test can chain text to
 * collection to text and back. The first test compares exact text after one and two round trips.
 * The second probes one element of each kind in a re-read copy. The third renames a cloned
 * workflow through WflCollectionWrapper, and the fourth validates against a live session with and
 * without a solution description. FILE is a relative path, resolved against the working directory
 * of the test run.
 */
package filenet.vw.api;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.WflCollectionWrapper;

import org.junit.Test;

public class VWWorkflowCollectionDefinitionTest
{
    /**
     * Every test reads this one sample; the first test asserts it holds two workflows.
     */
    static final String FILE = "examples/src/main/resources/claims.xpdl";

    static VWWorkflowCollectionDefinition read(String xpdl)
    {
        // Encodes as UTF-8, matching how the first test decodes the file, so the exact-text
        // comparison holds for non-ASCII content too.
        return VWWorkflowCollectionDefinition.read(new ByteArrayInputStream(xpdl.getBytes(StandardCharsets.UTF_8)));
    }

    static String xpdl(VWWorkflowCollectionDefinition c)
    {
        // toXPDL appends into the buffer it is given rather than returning text.
        StringBuffer b = new StringBuffer();
        c.toXPDL(b);
        return b.toString();
    }

    @Test
    public void readsWritesAndReadsBackTheSameCollection() throws Exception
    {
        String file = new String(Files.readAllBytes(Paths.get(FILE)), StandardCharsets.UTF_8);
        VWWorkflowCollectionDefinition c = read(file);
        assertEquals(2, c.getWorkflows().length);
        // Plain string equality, so the writer must reproduce the sample's layout and whitespace
        // as well as its content; any formatting change in toXPDL fails here.
        assertEquals(file, xpdl(c));
        // A second round trip from the written text checks that the reader accepts the writer's
        // output and that the output is stable.
        assertEquals(file, xpdl(read(xpdl(c))));
    }

    @Test
    public void eachKindOfElementSurvivesWriteAndRead() throws Exception
    {
        // Reads the file, writes it and parses the written text, so every assertion below checks
        // what the writer produced.
        VWWorkflowCollectionDefinition c = read(xpdl(VWWorkflowCollectionDefinition.read(new FileInputStream(FILE))));
        VWWorkflowDefinition w = c.getMainWorkflow();
        assertEquals("ClaimProcessing", w.getName());
        assertEquals("\"Claim \" + ClaimNumber", w.getSubject());
        assertEquals("DefaultEventLog", w.getEventLogName());
        VWParameterDefinition p = w.getParameters()[0];
        assertEquals(VWModeType.MODE_TYPE_IN, p.getMode());
        assertEquals(VWFieldType.FIELD_TYPE_INT, p.getDataType());
        VWXMLData xml = (VWXMLData)w.getField("Policy").getValue();
        assertEquals("policy", xml.getElementName());
        assertTrue(w.getSchema(xml.getSchemaName()).getSchema().contains("<xs:element name=\"policy\""));
        // The same GUID appears as the object type id in the solution description of the
        // validation test.
        assertEquals(new VWGuid("{0A1B2C3D-0000-4000-8000-00000000C1A1}"), w.getField("ClaimFolder").getRequiredClass());
        assertTrue(w.getField("Approvers").isArray());
        assertEquals(VWFieldType.FIELD_TYPE_PARTICIPANT, w.getField("Approvers").getFieldType());
        assertEquals("Payments", w.getPartnerLinks()[0].getName());
        VWMapDefinition main = w.getMainMap();
        // Map node 1 is the step named Assess, the one whose queue the validation test changes;
        // node 2 is the compound step read below.
        VWStepDefinition step = (VWStepDefinition)main.getMapNode(1);
        assertEquals("Claims", step.getQueueName());
        assertEquals("2880", step.getDeadlineExpr());
        assertEquals("Escalate", step.getDeadlineMap());
        // Post-assignments are [field, expression] pairs, so index 1 is the expression, kept with
        // its quotes.
        assertEquals("\"Pay\"", step.getPostAssignments()[0][1]);
        assertEquals(VWModeType.MODE_TYPE_IN_OUT, step.getParameterDefinition("Amount").getMode());
        // Route 1 carries the condition, and its destination 2 is the compound step whose
        // instructions follow.
        assertEquals("Amount > 1000.0", main.getRoutes()[1].getCondition());
        assertEquals(2, main.getRoutes()[1].getDestinationStepId());
        assertEquals("Escalate", w.getMaps()[1].getName());
        // Each cast checks that the instruction at that position is read back as that class, so
        // order and kind both survive.
        VWInstructionDefinition[] in = ((VWCompoundStepDefinition)main.getMapNode(2)).getInstructions();
        assertArrayEquals(new String[] { "TimerName", "60", "Escalate" }, ((VWSimpleInstruction)in[0]).getParams());
        assertEquals("Escalate", ((VWRollbackInstruction)in[1]).getCompCall());
        VWEventDefinition ev = ((VWWFEInstruction)in[2]).getEvents()[0];
        assertEquals("Onboarding", ev.getWorkClassName());
        assertEquals("0.0", ev.getAssignments()[0][1]);
    }

    @Test
    public void aRenamedCopyReplacesItsOriginal() throws Exception
    {
        String file = new String(Files.readAllBytes(Paths.get(FILE)), StandardCharsets.UTF_8);
        WflCollectionWrapper wrapper = new WflCollectionWrapper(file, new CEObjectInfo("{1}", "Claims", "Claims", "{2}"), null);
        VWWorkflowDefinition copy = (VWWorkflowDefinition)wrapper.getWorkflowCollection().getWorkflow("Onboarding").clone();
        copy.setName("Hiring");
        // renameWorkflow takes the old name and the replacement; the asserts check the old name is
        // gone, the new entry is the very object passed, and the count stays 2, so the copy
        // replaced the original.
        wrapper.renameWorkflow("Onboarding", copy);
        VWWorkflowCollectionDefinition c = wrapper.getWorkflowCollection();
        assertNull(c.getWorkflow("Onboarding"));
        assertSame(copy, c.getWorkflow("Hiring"));
        assertEquals(2, c.getWorkflows().length);
    }

    @Test
    public void validationNamesTheMissingQueueAndClass() throws Exception
    {
        VWSession session = new VWSession("p8admin", "filenet", "CP1");
        VWWorkflowCollectionDefinition c = VWWorkflowCollectionDefinition.read(new FileInputStream(FILE));
        // A minimal solution description whose one object type has the ClaimFolder field's
        // required class as its id, so the unchanged collection gives no errors.
        String sdf = "<solution><objectTypes><objectType><id>{0A1B2C3D-0000-4000-8000-00000000C1A1}</id><name>ClaimFolder</name>"
            + "</objectType></objectTypes></solution>";
        assertEquals(0, c.validate(session, sdf).length);
        ((VWStepDefinition)c.getWorkflow("ClaimProcessing").getMainMap().getMapNode(1)).setQueueName("Appeals");
        // With step 1 pointed at a queue the session is expected not to know, exactly one step
        // error follows, named after the step and mentioning the queue.
        VWValidationError[] errors = c.validate(session, sdf);
        assertEquals(1, errors.length);
        assertEquals(VWValidationError.VALIDATION_LEVEL_ERROR, errors[0].getLevel());
        assertEquals(VWValidationError.VALIDATION_TYPE_STEP, errors[0].getErrorType());
        assertEquals("Assess", errors[0].getName());
        assertTrue(errors[0].getMessage().contains("Appeals"));
        // Without the description the class cannot be matched, and the field error is expected
        // first although the step still names Appeals.
        errors = c.validate(session, null);
        assertEquals(VWValidationError.VALIDATION_TYPE_FIELD, errors[0].getErrorType());
        assertEquals("ClaimFolder", errors[0].getName());
    }
}
