/*
 * Runs the command-line user tools and PopulateUserInfo against a server and checks their printed
 * text, exit status, log file and the user records they leave. run swaps System.out and System.err
 * for UTF-8 buffers around UserUtils.main and restores them in finally, so both streams can be
 * read even when main throws. The usage test starts a child JVM on the same class path, so the
 * exit status comes from a separate process.
 */
package util;

import static org.junit.Assert.*;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import util.upgrade.PopulateUserInfo;

public class UserToolsTest
{
    /**
     * With only these four logon switches the tool lists the user records.
     */
    private static final String[] LOGON = { "/user=p8admin", "/pw=filenet", "/ceuri=/FileNet/Engine", "/cp=CP1" };

    private static String[] run(String... args) throws Exception
    {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
        System.setOut(new PrintStream(o, true, "UTF-8"));
        System.setErr(new PrintStream(e, true, "UTF-8"));
        try
        {
            UserUtils.main(args);
        }
        finally
        {
            System.setOut(out);
            System.setErr(err);
        }
        return new String[] { o.toString("UTF-8"), e.toString("UTF-8") };
    }

    @Test
    public void userUtilsListsAndSetsUserRecords() throws Exception
    {
        String list = run(LOGON)[0];
        assertTrue(list, list.contains("<UserInfo Name=\"alice\"") && list.contains("EMailAddress=\"alice@sample.com\" NotificationFlags=\"5\" ProxyUserName=\"bob\""));

        File csv = File.createTempFile("users", ".csv");
        Files.write(csv.toPath(), Arrays.asList("grace,grace@new.com,Tracker,StepReminder", "nobody,x@y.z", "heidi, , Step"),
                StandardCharsets.UTF_8);
        // copyOf pads the array to six entries with nulls, and the two empty slots then take the
        // user file and the notification flags.
        String[] args = Arrays.copyOf(LOGON, 6);
        args[4] = "/userfile=" + csv;
        args[5] = "/notificationFlags=Step,TrackerMilestone";
        String[] outErr = run(args);
        // The failing row is reported on the error stream while the rows after it are still
        // processed, as grace's confirmation on the output stream shows.
        assertTrue(outErr[1], outErr[1].contains("Error setting user info for nobody"));
        assertTrue(outErr[0], outErr[0].contains("Confirmation:\n<UserInfo Name=\"grace\""));

        VWSession s = new VWSession();
        s.logon("alice", "secret", "CP1");
        VWUserInfo grace = s.fetchUserInfo("grace");
        assertEquals("grace@new.com", grace.getEMailAddress());
        // The stored flags are read back through a separate session as a different user; a group
        // name yields no user record at all.
        assertEquals(36, grace.getNotificationFlags());
        assertEquals(1, s.fetchUserInfo("heidi").getNotificationFlags());
        assertNull(s.fetchUserInfo("Managers"));
    }

    @Test
    public void userUtilsWithoutConnectionPointExitsWithUsage() throws Exception
    {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "util.UserUtils", "/user=p8admin", "/pw=filenet", "/ceuri=x")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(1, p.waitFor());
        assertTrue(out, out.startsWith("Missing connection point!") && out.contains("Usage:"));
    }

    @Test
    public void populateUserInfoCreatesRecordsOfTheSecurityListsAndLogsTheNames() throws Exception
    {
        VWSession s = new VWSession("p8admin", "filenet", "CP1");
        File log = File.createTempFile("populate", ".out");
        // The constructor does all the work, writing the group and security-list findings to the
        // log named by its second argument.
        new PopulateUserInfo(s, log.getPath(), "p8admin");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("~~ user p8admin is a member of SysAdminG.")
                && text.contains("Found 4 user names configured for READ security on Claims")
                && text.contains("\t\terin") && text.contains("\t\ttrent"));
        StringBuffer names = new StringBuffer();
        for (VWUserInfo u : s.fetchUserRecords(0, true))
            names.append(u.getName()).append(' ');
        assertTrue(names.toString(), names.toString().contains("dave erin") && names.toString().contains("trent"));
    }

    @Test
    public void populateUserInfoGoesOnPastAUserItCannotFetch() throws Exception
    {
        // The overridden fetch throws only for Staff; the log still records that error and a later
        // user, so one failed fetch does not stop the run.
        VWSession s = new VWSession("p8admin", "filenet", "CP1")
        {
            public VWUserInfo fetchUserInfo(String userName)
            {
                if (userName.equals("Staff"))
                    throw new VWException("vw.test.NoUser", "No record for {0}.", userName);
                return super.fetchUserInfo(userName);
            }
        };
        File log = File.createTempFile("populate", ".out");
        new PopulateUserInfo(s, log.getPath(), "p8admin");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("No record for Staff.") && text.contains("\t\tdave"));
    }
}
