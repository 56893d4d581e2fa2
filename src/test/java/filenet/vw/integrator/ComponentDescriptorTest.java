/*
 * Checks that the example's component descriptor can be read, survives a trip through its own XML
 * and yields its recovery timeout in milliseconds. It also checks that a password given in clear
 * is held encoded yet read back, how code module dependencies name their object store, and that
 * the user context set for the Component Manager is seen only on the thread that set it. The first
 * test also runs the example's main with stdout and the integrator logger captured, to see that
 * context reach the component.
 */
package filenet.vw.integrator;

import static org.junit.Assert.*;

import filenet.vw.api.VWException;
import filenet.vw.server.CMPEUserContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

/** The component descriptor of the example's Java component, and the user context the Component Manager sets. */
public class ComponentDescriptorTest
{
    /**
     * A path relative to the working directory, so these tests expect to run from the project
     * root.
     */
    private static final String XML = "examples/src/main/resources/claim-component.xml";

    @Test
    public void theExamplesDescriptorRoundTripsAndItsComponentReadsTheUserContext() throws Exception
    {
        ComponentDescriptor cd = new ComponentDescriptor(Files.readString(Path.of(XML)));
        assertEquals("filenet", cd.getJaasPassword());
        assertEquals("{5F0A7C21-1B2D-4E3F-8A9B-0C1D2E3F4A5B}", cd.getCodeModuleGUID());
        // Comparing the copy's XML with the first instance's XML checks that toXML and the XML
        // constructor lose nothing between them.
        ComponentDescriptor again = new ComponentDescriptor(cd.toXML());
        assertEquals(cd.toXML(), again.toXML());
        // 7200000 ms is two hours; the second test shows the result is the timeout value times its
        // unit in milliseconds.
        assertEquals(7200000L, again.calculateRecoveryTimeout());

        List<String> logged = new ArrayList<String>();
        // Collects the message of each record reaching the integrator logger, including records
        // from its child loggers through the usual parent-handler chain.
        Handler handler = new Handler()
        {
            public void publish(LogRecord r)
            {
                logged.add(r.getMessage());
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        };
        Logger.getLogger("filenet.vw.integrator").addHandler(handler);
        PrintStream out = System.out;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // Autoflush with UTF-8, so everything printed is in the buffer and decodes with the same
        // charset below.
        System.setOut(new PrintStream(o, true, "UTF-8"));
        try
        {
            examples.ComponentManagerExample.main(new String[] { XML, "CP1" });
        }
        finally
        {
            // Restored in finally, so a failing example leaves neither stdout redirected nor the
            // handler attached for later tests.
            System.setOut(out);
            Logger.getLogger("filenet.vw.integrator").removeHandler(handler);
        }
        assertTrue(o.toString("UTF-8").contains("Component runs on connection point CP1, Content Engine /FileNet/Engine, user p8admin"));
        // Exactly one message is expected; any further record from the integrator loggers fails
        // this.
        assertEquals(List.of("Claim component ran for p8admin (not null)"), logged);
    }

    @Test
    public void aPasswordGivenInClearIsKeptInItsCapsuleForm() throws Exception
    {
        ComponentDescriptor cd = new ComponentDescriptor("fnpe_java_component_descriptor", "C", "A", "", "",
                1, 1000, 0, "manual", "", "bob", "secret", null, 2, 30, ComponentDescriptor.SECONDS, 1000, "T", null,
                null, null, null, 1);
        // The stored form differs from the clear text, yet reading the descriptor's XML back gives
        // the clear password.
        assertNotEquals("secret", cd.getOrigJaasPassword());
        assertEquals("secret", new ComponentDescriptor(cd.toXML()).getJaasPassword());
        // 30 with SECONDS gives 30 × 1000 = 30000 ms; switching the unit to HOURS gives 30 ×
        // 3600000.
        assertEquals(30000L, cd.calculateRecoveryTimeout());
        cd.setRecoveryTimeoutUnit(ComponentDescriptor.HOURS);
        assertEquals(30L * 3600000, cd.calculateRecoveryTimeout());
    }

    @Test
    public void codeModuleDependenciesNameTheirObjectStoreOrTheDefaultOne()
    {
        // The dependency string carries both GUIDs. A bare code module GUID takes the object store
        // passed as the default, and null gives null instead of an array.
        String dep = ComponentDescriptor.MakeADependencyCodeModule("{OS}", "{CM}");
        assertArrayEquals(new String[] { "{OS}", "{CM}" }, ComponentDescriptor.GetCodeModuleInfo(dep, "{ROOT}"));
        assertArrayEquals(new String[] { "{ROOT}", "{CM}" }, ComponentDescriptor.GetCodeModuleInfo("{CM}", "{ROOT}"));
        assertNull(ComponentDescriptor.GetCodeModuleInfo(null, "{ROOT}"));
    }

    @Test
    public void theUserContextIsKeptPerThread() throws Exception
    {
        // Sets the context on the test thread only; it is cleared in finally so no later test on
        // this thread inherits it.
        CMPEUserContext.set("/FileNet/Engine", "CP1", null, null, null, "{OS}");
        try
        {
            assertEquals("CP1", CMUserContext.getConnectionPoint());
            // A fresh thread counts as not seeing the context whether getConnectionPoint answers
            // null or throws VWException.
            assertTrue(Executors.newSingleThreadExecutor().submit(() ->
            {
                try
                {
                    return CMUserContext.getConnectionPoint() == null;
                }
                catch (VWException e)
                {
                    return true;
                }
            }).get());
        }
        finally
        {
            CMPEUserContext.clear();
        }
    }
}
