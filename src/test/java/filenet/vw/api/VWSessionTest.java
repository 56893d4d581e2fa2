/*
 * Runs VWSession against the sample data through CP1. It covers the printed output of
 * PEApiExample, query paging resumed from a last-record marker, substitution variables in a queue
 * filter, a refused password, and a logon that reuses a Content Engine subject already pushed on
 * the user context.
 */
package filenet.vw.api;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.Subject;

import org.junit.Test;

import com.filenet.api.core.Factory;
import com.filenet.api.util.UserContext;

public class VWSessionTest
{
    /**
     * Logs on through CP1 after construction, so a refused logon throws VWException out of this
     * helper.
     */
    private static VWSession logon(String user, String pw)
    {
        VWSession s = new VWSession();
        s.logon(user, pw, "CP1");
        return s;
    }

    /**
     * Reads at most max work object numbers and stops early when the query runs out.
     */
    private static List<String> read(VWQueueQuery q, int max)
    {
        List<String> wobs = new ArrayList<>();
        while (wobs.size() < max && q.hasNext())
            wobs.add(((VWWorkElement) q.next()).getWorkObjectNumber());
        return wobs;
    }

    @Test
    public void exampleListsQueuesPagesItemsAndUsersAndTellsMembership() throws Exception
    {
        // System.out is swapped for a UTF-8 buffer while main runs and restored in finally, so a
        // failing example cannot leave output redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        System.setOut(new PrintStream(o, true, "UTF-8"));
        try
        {
            examples.PEApiExample.main(new String[] { "p8admin", "filenet", "CP1" });
        }
        finally
        {
            System.setOut(out);
        }
        String text = o.toString("UTF-8");
        assertTrue(text, text.contains("Queues:\n  Inbox\n  Claims\n  Tracker\n  Conductor\n"));
        assertTrue(text, text.contains("Items (12), fetched 4 at a time:"));
        // Equal first and last positions mean that no claim from 1001 to 1012 is printed twice,
        // although items are fetched 4 at a time.
        for (int n = 1001; n <= 1012; n++)
            assertEquals(text.indexOf("Claim " + n), text.lastIndexOf("Claim " + n));
        assertTrue(text, text.contains("Users \"\" page 1: alice bob carol dave erin\nUsers \"\" page 2: frank"));
        assertTrue(text, text.contains("alice is a member of TeamLeads\nalice is a member of Staff\nbob is not a member of Managers"));
    }

    @Test
    public void aQueryResumesAfterItsLastRecord()
    {
        VWQueue claims = logon("p8admin", "filenet").getQueue("Claims");
        VWQueueQuery q = claims.createQuery("ClaimNumber", null, null, 0, null, null, VWQueue.FETCH_TYPE_QUEUE_ELEMENT);
        // With a buffer of 5 the first read takes exactly five items, and the second query starts
        // after the last record of the first.
        q.setBufferSize(5);
        List<String> first = read(q, 5);
        VWQueueQuery rest = claims.createQuery("ClaimNumber", null, null, 0, null, null, VWQueue.FETCH_TYPE_QUEUE_ELEMENT);
        rest.setLastRecord(q.getLastRecord());
        first.addAll(read(rest, 100));
        assertEquals(11, first.size()); // the item bob has locked is left out
        assertEquals(11, first.stream().distinct().count());
        // In ClaimNumber order, the last of the 11 items belongs to claim 1012.
        assertEquals("C1012", first.get(10).substring(0, 5));
        try
        {
            // A marker that no query produced is refused.
            rest.setLastRecord("bogus");
            fail("took a bad record");
        }
        catch (VWException e)
        {
        }
    }

    @Test
    public void theFilterTakesOneSubstitutionVariablePerMarker()
    {
        VWQueue claims = logon("p8admin", "filenet").getQueue("Claims");
        String filter = "Amount > :min AND (Customer = :c OR Customer LIKE 'G%')";
        try
        {
            claims.createQuery(null, null, null, 0, filter, new Object[] { 100 }, VWQueue.FETCH_TYPE_QUEUE_ELEMENT);
            fail("took too few variables");
        }
        catch (VWException e)
        {
            assertEquals("vw.api.VWQueryBadSubVars", e.getKey());
        }
        // Values bind in marker order: 500 to :min and Acme to :c.
        VWQueueQuery q = claims.createQuery(null, null, null, 0, filter, new Object[] { 500, "Acme" },
                VWQueue.FETCH_TYPE_QUEUE_ELEMENT);
        assertEquals(3, q.fetchCount()); // Globex 1200.5, Acme 610, Globex 890.75
    }

    @Test
    public void aWrongPasswordIsRefused()
    {
        try
        {
            logon("alice", "wrong");
            fail("signed in");
        }
        catch (VWException e)
        {
        }
    }

    @Test
    public void logonTakesTheContentEngineSignIn()
    {
        // With alice's subject pushed on the Content Engine user context, logon with only a
        // connection point signs in as alice. The subject is popped in finally, so later tests do
        // not inherit it.
        Subject alice = UserContext.createSubject(Factory.Connection.getConnection(null), "alice", "secret");
        UserContext.get().pushSubject(alice);
        try
        {
            VWSession s = new VWSession();
            s.logon("CP1");
            assertTrue(s.isMemberOfGroup("Managers"));
            assertFalse(s.isMemberOfGroup("SysAdminG"));
        }
        finally
        {
            UserContext.get().popSubject();
        }
    }
}
