/*
 * Logs on to the connection point and prints the queues of three kinds. It then prints a queue's
 * items fetched four at a time, the users matching a pattern page by page, and the group
 * memberships for user/group pairs. Finally it runs the PEDefinitionsExample steps on the sample
 * XPDL with the same session before logging off.
 */
package examples;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueElement;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.server.VWSecurityQueryResults;

/**
 * The PE API's short example: logs on, lists the queues, pages through a queue, searches the directory's users
 * page by page and tells whether users are members of groups.
 */
public class PEApiExample
{
    public static void main(String[] args)
    {
        if (args.length < 3)
        {
            System.err.println("Usage: PEApiExample user password connectionPoint [queue [userPattern [user group ...]]]");
            System.exit(1);
        }
        VWSession session = new VWSession();
        session.logon(args[0], args[1], args[2]);
        System.out.println("Logged on to " + session.getConnectionPointName() + ", region " + session.getIsolatedRegion());

        System.out.println("Queues:");
        // The kinds are bit flags, OR-ed so that one call asks for process, user-centric and
        // system queues together.
        for (String name : session.fetchQueueNames(VWQueue.QUEUE_PROCESS | VWQueue.QUEUE_USER_CENTRIC | VWQueue.QUEUE_SYSTEM))
            System.out.println("  " + name);

        VWQueueQuery query = session.getQueue(args.length > 3 ? args[3] : "Claims").createQuery(null, null, null,
                VWQueueQuery.QUERY_READ_LOCKED, null, null, VWQueue.FETCH_TYPE_QUEUE_ELEMENT);
        // Elements come from the server four per round trip while fetchCount counts them all, so
        // 10 items print after fetches of 4, 4 and 2.
        query.setBufferSize(4);
        System.out.println("Items (" + query.fetchCount() + "), fetched 4 at a time:");
        while (query.hasNext())
        {
            VWQueueElement e = (VWQueueElement) query.next();
            System.out.println("  " + e.getWorkObjectNumber() + "  " + e.getFieldValue("F_Subject"));
        }

        String pattern = args.length > 4 ? args[4] : "";
        String last = null;
        // Each call continues after the lastRecord of the one before, with null on the first; the
        // loop ends only when queryIsOver is reported, after printing that page, which may be
        // empty.
        for (int page = 1; ; page++)
        {
            VWSecurityQueryResults users = session.fetchUserList(5, 1, pattern, null, last);
            StringBuilder line = new StringBuilder("Users \"" + pattern + "\" page " + page + ":");
            for (VWParticipant p : users.participants)
                line.append(' ').append(p.getParticipantName());
            System.out.println(line);
            if (users.queryIsOver)
                break;
            last = users.lastRecord;
        }

        String[] pairs = args.length > 5 ? java.util.Arrays.copyOfRange(args, 5, args.length)
                : new String[] { "alice", "TeamLeads", "alice", "Staff", "bob", "Managers" };
        // Pairs are read two at a time; an odd last argument has no group and is skipped, so 5
        // arguments give 2 checks.
        for (int i = 0; i + 1 < pairs.length; i += 2)
            System.out.println(pairs[i] + (session.isMemberOfGroup(pairs[i], pairs[i + 1]) ? " is" : " is not")
                    + " a member of " + pairs[i + 1]);
        // The path is relative, so it resolves against the working directory.
        String xpdl = "examples/src/main/resources/claims.xpdl";
        PEDefinitionsExample.roundTrip(xpdl);
        PEDefinitionsExample.validate(session, xpdl);
        PEDefinitionsExample.regionDefinitions(session);
        PEDefinitionsExample.scenarios(xpdl, new java.io.File(System.getProperty("java.io.tmpdir")));
        PEDefinitionsExample.instructions(xpdl);
        session.logoff();
    }
}
