/*
 * Tests scenario definitions. A collection built on a workflow collection keeps its names, start
 * times and flags through a file round trip, and writing that workflow collection to XPDL carries
 * its scenarios along. A clone is detached from its collection, a rename to a taken name is
 * refused, and a single scenario file keeps its embedded workflow definition.
 */
package filenet.sim.api;

import static org.junit.Assert.*;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowCollectionDefinition;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VWScenarioCollectionDefinitionTest
{
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so every written file
     * stays inside it.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The start time is fixed at 1000 ms after the epoch, so the round trip can compare it
     * exactly.
     */
    private static VWScenarioDefinition scenario(String name)
    {
        VWScenarioDefinition s = new VWScenarioDefinition();
        s.setName(name);
        s.setStartTime(new Date(1000));
        s.setCollectAnalysisData(true);
        return s;
    }

    @Test
    public void scenariosAreRenamedWrittenAndReadBackEvenNone() throws Exception
    {
        VWWorkflowCollectionDefinition wfc = VWWorkflowCollectionDefinition.read(new FileInputStream("examples/src/main/resources/claims.xpdl"));
        // The collection is built on wfc, and that is why wfc's XPDL later carries both scenarios.
        VWScenarioCollectionDefinition c = new VWScenarioCollectionDefinition(wfc);
        c.addScenario(scenario("Peak"));
        c.addScenario(scenario("Quiet"));
        // Renaming through getScenario also updates the collection's name lookup: afterwards
        // Weekend exists and Quiet does not.
        c.getScenario("Quiet").setName("Weekend");
        String file = new File(dir.getRoot(), "s.xml").getPath();
        c.writeToFile(file);
        VWScenarioCollectionDefinition back = VWScenarioCollectionDefinition.readFromFile(file);
        assertTrue(back.isExistingScenarioName("Weekend"));
        assertFalse(back.isExistingScenarioName("Quiet"));
        assertEquals(1000, back.getScenario("Peak").getStartTime().getTime());
        assertTrue(back.getScenario("Peak").isCollectAnalysisData());
        StringBuffer x = new StringBuffer();
        wfc.toXPDL(x);
        // Reading the XPDL into a fresh workflow collection and wrapping it finds both scenarios,
        // Peak and Weekend.
        VWWorkflowCollectionDefinition wfc2 = VWWorkflowCollectionDefinition.read(new ByteArrayInputStream(x.toString().getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, new VWScenarioCollectionDefinition(wfc2).getNumberOfScenarios());
        // An empty collection must still write a file that reads back with zero scenarios.
        new VWScenarioCollectionDefinition().writeToFile(file);
        assertEquals(0, VWScenarioCollectionDefinition.readFromFile(file).getNumberOfScenarios());
    }

    @Test
    public void aCloneIsRenamedAloneAndDuplicateNamesAreRefused()
    {
        VWScenarioCollectionDefinition c = new VWScenarioCollectionDefinition();
        c.addScenario(scenario("Peak"));
        c.addScenario(scenario("Quiet"));
        // The clone belongs to no collection, so renaming it leaves Peak in place and adds no Copy
        // of Peak.
        VWScenarioDefinition copy = (VWScenarioDefinition)c.getScenario("Peak").clone();
        copy.setName("Copy of Peak");
        assertTrue(c.isExistingScenarioName("Peak"));
        assertFalse(c.isExistingScenarioName("Copy of Peak"));
        try
        {
            // Renaming a member to another member's name throws VWException and leaves the
            // original name unchanged.
            c.getScenario("Peak").setName("Quiet");
            fail();
        }
        catch (VWException e)
        {
            assertEquals("Peak", c.getScenario("Peak").getName());
        }
    }

    @Test
    public void aScenarioFileKeepsItsWorkflows() throws Exception
    {
        // A scenario with one workflow, Flow, arriving 6 times per hour and holding one integer
        // data field.
        String xml = "<ScenarioDefinitions xmlns:fn=\"x\"><fn:ScenarioDefinition Name=\"S\">"
            + "<fn:ScenarioWorkflow ArrivalsPerHour=\"6\" StepMinutes=\"30\"><WorkflowProcess Id=\"{1}\" Name=\"Flow\">"
            + "<DataFields><DataField Id=\"N\" IsArray=\"false\"><DataType><BasicType Type=\"INTEGER\"/></DataType></DataField></DataFields>"
            + "</WorkflowProcess></fn:ScenarioWorkflow></fn:ScenarioDefinition></ScenarioDefinitions>";
        VWScenarioDefinition s = VWScenarioDefinition.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        File f = new File(dir.getRoot(), "s.esd");
        // Written to a file and read back, the scenario still carries the workflow's name, its one
        // field and its arrival rate.
        s.writeToFile(f.getPath());
        VWScenarioWorkflowDefinition w = VWScenarioDefinition.readFromFile(f.getPath()).getWorkflows()[0];
        assertEquals("Flow", w.getWorkflowDefinition().getName());
        assertEquals(1, w.getWorkflowDefinition().getFields().length);
        assertEquals(6, w.getArrivalsPerHour());
    }
}
