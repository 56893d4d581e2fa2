/*
 * Reads the connection points defined in the Content Engine at /FileNet/Engine and expects exactly
 * one, CP1, on isolated region 1 with its CORBA server URI; the same read with a wrong password
 * must throw VWException.
 */
package filenet.pe.ceutils;

import static org.junit.Assert.*;

import filenet.vw.api.VWException;

import org.junit.Test;

public class ConnectionPointsTest
{
    @Test
    public void readsTheConnectionPointsOfTheGlobalConfiguration()
    {
        ConnectionPoint[] cps = ConnectionPoints.GetConnectionPoints("/FileNet/Engine", "p8admin", "filenet");
        assertEquals(1, cps.length);
        assertEquals("CP1", cps[0].Name);
        assertEquals(1, cps[0].IsolatedRegionNumber);
        assertEquals("corba://localhost:32776/1", cps[0].getCorbaServerURI());
        try
        {
            ConnectionPoints.GetConnectionPoints("/FileNet/Engine", "p8admin", "wrong");
            fail("read with a wrong password");
        }
        catch (VWException e)
        {
        }
    }
}
