package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import filenet.vw.server.VWCORBANameURL;
import filenet.vw.toolkit.utils.VWBuildStamp;

public class CommandLineToolsTest
{
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    /** Runs a main class in a child JVM (the tools call System.exit); returns exit code and output. */
    static Object[] run(File dir, String mainClass, String... args) throws Exception
    {
        // The child JVM runs with this JVM's java binary and class path, so it sees the same
        // classes as the test.
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), mainClass));
        cmd.addAll(Arrays.asList(args));
        // A null dir runs the child in the test's working directory; stderr is merged so usage and
        // error text land in one output.
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
        // stubs/bin goes first on PATH, so commands the tools run are found there before any
        // others.
        pb.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
        Process p = pb.start();
        // The output is read to the end before waitFor, so a full pipe buffer cannot stall the
        // child.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Object[] { p.waitFor(), out };
    }

    /**
     * Collects both System.out and System.err of r in one buffer; the originals are restored even
     * if r throws.
     */
    static String capture(Runnable r)
    {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(buf, true);
        System.setOut(ps);
        System.setErr(ps);
        try
        {
            r.run();
        }
        finally
        {
            System.setOut(out);
            System.setErr(err);
        }
        return buf.toString();
    }

    @Test
    public void getResourcePrintsResourcesAndUsage() throws Exception
    {
        String out = capture(() -> GetResource.main(new String[] { "util/sample.txt", "no/such.txt" }));
        assertTrue(out, out.contains("first line\nsecond line"));
        assertTrue(out, out.contains("Can't find no/such.txt"));
        // Without arguments GetResource prints usage and exits with 1, so this case runs in a
        // child JVM.
        Object[] r = run(null, "util.GetResource");
        assertEquals(1, r[0]);
        assertTrue(r[1].toString().startsWith("Usage:"));
    }

    @Test
    public void buildStampsPrintTheirVersion()
    {
        String out = capture(() -> VW3PTBuildStamp.main(new String[0]))
                + capture(() -> VWBuildStamp.main(new String[0]));
        // Each of the two stamps must print the build line once: two matches split the text into
        // three pieces.
        assertEquals(2, out.split("Build line: dap520.003.147").length - 1);
        assertEquals("5.2.0.3", new VWBuildStamp().getJarVersion());
    }

    @Test
    public void classInspectorPrintsWhatIsAsked() throws Exception
    {
        // Both a class name and a class file path are passed; the output must report each as
        // asserted below.
        Object[] r = run(null, "util.ClassInspector", "/i", "/c", "/m", "/v", "/s", "/qi", "Serializable",
                "simulator.util.VWSIMException", "util/ClassInspector.class");
        String out = r[1].toString();
        assertEquals(0, r[0]);
        assertTrue(out, out.contains("Class  util.ClassInspector"));
        assertTrue(out, out.contains("$Revision:   1.12  $"));
        assertTrue(out, out.contains("simulator.util.VWSIMException implements Serializable in simulator.util.VWSIMException"));
        assertTrue(out, out.contains("Found 6 constructor(s)"));
        assertTrue(out, out.contains("public static java.lang.String util.ClassInspector.getClassLoc(java.lang.String)"));
        assertTrue(out, out.contains("Serializable members of simulator.util.VWSIMException"));
        assertTrue(run(null, "util.ClassInspector", "/?")[1].toString().startsWith("ClassInspector [/v]"));
    }

    @Test
    public void buildInfoWritesPropertiesStampsAndHeader() throws Exception
    {
        File dir = m_tmp.getRoot();
        new File(dir, "filenet/vw/server").mkdirs();
        new File(dir, "out1").mkdirs();
        Files.writeString(new File(dir, "release.properties").toPath(), "PERelease=5.2.0.3\nFileVersion=2\nPEProduct=PE\n");
        Files.writeString(new File(dir, "build.properties").toPath(), "kept=yes\n");
        // Further switches come from args.txt via /inputfile; the quoted comment must keep its
        // space, as StampB.java shows.
        Files.writeString(new File(dir, "args.txt").toPath(), "/nItems=2 /className=StampA /out1=out1 /className1=StampB\n"
                + "/comments1=\"built here\" /RC=ever.h /buildLine=line.007\n");
        Object[] r = run(dir, "util.VWBuildInfo", "/inputfile=args.txt", "/package1:com.example");
        String out = r[1].toString();
        assertTrue(out, out.contains("public class StampA implements IVWBuildInfo"));
        assertTrue(out, out.contains("jarVersion=\"5.2.0.5\""));
        String stampB = Files.readString(new File(dir, "out1/StampB.java").toPath());
        assertTrue(stampB.startsWith("package com.example;"));
        assertTrue(stampB.contains("System.out.println(\"built here\");"));
        // Entries already in build.properties must be kept beside the new ones.
        String props = Files.readString(new File(dir, "build.properties").toPath(), StandardCharsets.ISO_8859_1);
        assertTrue(props, props.contains("kept=yes") && props.contains("buildLine=line.007") && props.contains("buildPrd=PE"));
        String header = Files.readString(new File(dir, "ever.h").toPath());
        assertTrue(header, header.contains("#define VERSION_STRING \"5.2.0.3\\0\""));
        assertTrue(new File(dir, "filenet/vw/server/IVWServerVersionEx.java").exists());
        // /NORC must suppress the header even when /RC names one.
        run(dir, "util.VWBuildInfo", "/NORC", "/RC=none.h");
        assertTrue(!new File(dir, "none.h").exists());
    }

    @Test
    public void iconCopierCopiesThroughTheShell() throws Exception
    {
        File dir = m_tmp.getRoot();
        // destFiles is read by reflection so the test creates the same parent folders the tool
        // writes to; backslashes become '/' for this platform.
        Field f = IconCopier.class.getDeclaredField("destFiles");
        f.setAccessible(true);
        for (String dest : (String[])f.get(null))
            new File(dir, dest.replace('\\', '/')).getParentFile().mkdirs();
        File src = new File(dir, "unzip/com/filenet/wcm/toolkit/images/type/Users16.gif");
        src.getParentFile().mkdirs();
        Files.writeString(src.toPath(), "GIF89a");
        File dest = new File(dir, "classes/filenet/vw/toolkit/utils/images/user.gif");
        Files.writeString(dest.toPath(), "old");
        // The target is read-only, so the copy must replace a file that is not writable.
        dest.setWritable(false);
        run(dir, "util.IconCopier");
        assertEquals("GIF89a", Files.readString(dest.toPath()));
        assertEquals("GIF89a", Files.readString(new File(dir, "classes/filenet/vw/toolkit/admin/result/images/user.gif").toPath()));
    }

    @Test
    public void corbaNameUrlParsesAndRejects() throws Exception
    {
        String out = capture(() -> VWCORBANameURL.main(new String[] { "ior://pehost/7", "corba://pehost:5000/x" }));
        // The URL given without a port is echoed with port 32780 added.
        assertTrue(out, out.contains("0:ior://pehost/7=ior://pehost:32780/7"));
        // A non-numeric region is reported with an exception line, and the run goes on.
        assertTrue(out, out.contains("1:corba://pehost:5000/x EXCEPTION!"));
        assertTrue(out, out.contains("Region number needs to be positive integer"));
        assertTrue(new VWCORBANameURL("ior://pehost/7").isIOR());
    }
}
