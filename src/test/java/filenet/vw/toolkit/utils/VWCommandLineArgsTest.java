/*
 * Checks that VWCommandLineArgs accepts '=' and ':' as separators, strips quotes, matches names
 * without regard to case, treats a bare name as a flag and reads further arguments from an input
 * file. It also checks that VWCommandLineArgsEx takes the token after a name as its value.
 */
package filenet.vw.toolkit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import filenet.vw.base.VWCommandLineArgsEx;

public class VWCommandLineArgsTest
{
    @Test
    public void parsesBothSeparatorsQuotesAndCase()
    {
        // The tokens mix both separators, a quoted value, an upper-case flag, a token without a
        // leading slash and a value containing colons.
        VWCommandLineArgs c = new VWCommandLineArgs(new String[] { "/className=Stamp", "/buildDateMask:\"yyyy MM\"", "/NORC", "plain", "/url=http://h:1/x" });
        assertEquals("Stamp", c.getParameter("classname"));
        assertEquals("yyyy MM", c.getParameter("buildDateMask"));
        assertTrue(c.isPresent("norc"));
        // NORC is present but has no value, so getParameter gives null.
        assertNull(c.getParameter("NORC"));
        // The name ends at the first separator, '=' here, and the colons after it stay in the
        // value.
        assertEquals("http://h:1/x", c.getParameter("url"));
        // "plain" has no leading slash, so it is no parameter and the default comes back.
        assertEquals("def", c.getParameter("plain", "def"));
    }

    @Test
    public void readsArgumentsFromInputFile() throws Exception
    {
        File f = File.createTempFile("args", ".txt");
        f.deleteOnExit();
        // Arguments in the file are split on spaces and newlines, with a quoted value kept whole.
        Files.writeString(f.toPath(), "/out=\"my dir\" /nItems=2\n/H\n");
        VWCommandLineArgs c = new VWCommandLineArgs(new String[] { "/inputfile=" + f.getPath() });
        assertEquals("my dir", c.getParameter("out"));
        assertEquals("2", c.getParameter("nItems"));
        assertTrue(c.isPresent("h"));
        // The inputfile option itself is not kept as a parameter.
        assertFalse(c.isPresent("inputfile"));
    }

    @Test
    public void exTakesTheNextTokenAsValue()
    {
        // "/qi" takes "Serializable" as its value; "/v" is followed by another option, so it has
        // none.
        VWCommandLineArgsEx c = new VWCommandLineArgsEx(new String[] { "/v", "/qi", "Serializable", "a.B" });
        assertEquals("Serializable", c.getParameter("qi"));
        assertTrue(c.isPresent("v"));
        assertNull(c.getParameter("v"));
    }
}
