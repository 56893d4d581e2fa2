/*
 * Checks CECommands, built from the /FileNet/Engine path and a user's credentials, against a
 * sample directory. It covers user searches paged and resumed by a last-record marker, group tests
 * and membership, participant lookup by short or distinguished name with or without a domain, and
 * refused sign-ins.
 */
package filenet.pe.ejb.client;

import static org.junit.Assert.*;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.server.IPECommands;
import filenet.vw.server.VWSecurityQueryResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class CECommandsTest
{
    private static final String CE = "/FileNet/Engine";

    /**
     * Maps participants to their names and keeps a null wherever a lookup found nobody, so
     * positions still line up with the names asked for.
     */
    private static List<String> names(VWParticipant[] participants)
    {
        List<String> names = new ArrayList<>();
        for (VWParticipant p : participants)
            names.add(p == null ? null : p.getParticipantName());
        return names;
    }

    @Test
    public void userSearchPagesAndResumes()
    {
        CECommands ce = new CECommands(CE, "p8admin", "filenet");
        List<String> users = new ArrayList<>();
        // An empty marker starts the search from the beginning; each page returns the marker to
        // pass on the next call.
        String last = "";
        VWSecurityQueryResults page;
        do
        {
            // Pages hold at most 5 users, so the 16 users need at least four calls (5, 5, 5, 1).
            page = ce.fetchUserList(5, 1, "", null, last, 0, 0, 0);
            assertTrue(page.participants.length <= 5);
            users.addAll(names(page.participants));
            last = page.lastRecord;
        }
        while (!page.queryIsOver);
        assertEquals(16, users.size());
        // The set has the same size as the list, so no name is returned twice across page
        // boundaries.
        assertEquals(16, new HashSet<>(users).size());
        assertTrue(users.contains("victor"));

        // users and groups whose display name starts with "p", sorted, realm by realm
        page = ce.fetchUserList(0, 3, "p", null, null, 1, 1, 0x10000L);
        assertEquals(Arrays.asList("p8admin", "peggy", "PEOperators", "SysAdminG", "Partners"), names(page.participants));
        assertTrue(page.queryIsOver);

        // A marker that no earlier search produced must be refused rather than starting a new
        // search.
        try
        {
            ce.fetchUserList(5, 1, "", null, "nobody", 0, 0, 0);
            fail("resumed a search that does not exist");
        }
        catch (VWException e)
        {
        }
    }

    @Test
    public void groupsAndNestedMembership()
    {
        CECommands ce = new CECommands(CE, "alice@sample.com", "secret");
        // The result lines up with the input. teamleads counts as a group although the asserts
        // below spell it TeamLeads, and an unknown name is simply false.
        assertArrayEquals(new Boolean[] {true, false, true, false},
                ce.fetchIsGroup(new String[] {"SysAdminG", "alice", "teamleads", "nobody"}));
        // A null user stands for the signed-in user, alice, whose groups are listed further down.
        assertTrue(ce.isMemberOfGroup(null, "TeamLeads", 0));
        assertTrue(ce.isMemberOfGroup("alice", "Managers", 0));
        assertTrue(ce.isMemberOfGroup("carol", "SysAdminG", 0));
        assertFalse(ce.isMemberOfGroup("bob", "Managers", 0));
        assertEquals(new HashSet<>(Arrays.asList("TeamLeads", "Managers", "Staff")),
                new HashSet<>(Arrays.asList(ce.fetchMemberOf(null))));
        // Lookup accepts a distinguished name or a short name and yields null for a name it cannot
        // find.
        assertEquals(Arrays.asList("bob", "Partners", null), names(ce.fetchParticipants(null,
                new String[] {"cn=bob,ou=users,o=sample", "Partners", "nobody"}, 0)));
        // With RPC_WITH_DOMAIN the names are resolved in o=partners only, so bob, found earlier
        // without a domain, comes back null here.
        assertEquals(Arrays.asList(null, "trent"), names(ce.fetchParticipants("o=partners",
                new String[] {"bob", "trent"}, IPECommands.RPC_WITH_DOMAIN)));
        assertEquals("[o=sample, o=partners]", Arrays.toString(ce.fetchSecurityDomains()));
    }

    @Test
    public void signInIsRefused()
    {
        // A wrong password for a known user and an unknown user must each make the constructor
        // throw.
        for (String[] credentials : new String[][] {{"alice", "wrong"}, {"nobody", "secret"}})
        {
            try
            {
                new CECommands(CE, credentials[0], credentials[1]);
                fail("signed in as " + credentials[0]);
            }
            catch (VWException e)
            {
            }
        }
    }
}
