/*
 * Checks that VWStringUtils.stringToDimension parses "width,height" with surrounding spaces
 * allowed, and gives null for null, empty, missing, extra, non-numeric, negative or fractional
 * parts.
 */
package filenet.vw.toolkit.utils;

import static org.junit.Assert.*;

import java.awt.Dimension;

import org.junit.Test;

public class VWStringUtilsTest
{
    @Test
    public void stringToDimensionGivesNullOnBadInput()
    {
        assertEquals(new Dimension(555, 495), VWStringUtils.stringToDimension(" 555 , 495"));
        // Each bad input is also the assert message, so a failure names it.
        for (String bad : new String[] { null, "", "555", "555,", "a,b", "1,2,3", "-1,5", "5,1.5" })
            assertNull(bad, VWStringUtils.stringToDimension(bad));
    }
}
