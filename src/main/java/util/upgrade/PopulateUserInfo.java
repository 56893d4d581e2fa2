/*
 * Command-line tool that logs on to a workflow session, then walks every queue and roster
 * definition in the system configuration and, for each name in their read and write security
 * lists, fetches that user's info record and saves it back, doing the same for the user's proxy
 * user when one is set. main parses the arguments, opens the session and builds the object; the
 * constructor opens the log, reports whether the session user is in SysAdminG, stores the session
 * and logger, and then processes queues before rosters. Each method catches and logs its own
 * failures, so one bad queue, roster or user does not stop the rest.
 */
package util.upgrade;

import filenet.vw.api.VWException;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;

import java.io.PrintWriter;
import java.util.Calendar;

/**
 * PopulateUserInfo class This class creates User Info objects for users that have been added to queue/roster
 * definitions as part of the security configuration.
 */
public final class PopulateUserInfo {
    // private variables
    private VWSession m_vwSession = null;
    /**
     * Static, and set only by the constructor once the membership check has passed; main's catch
     * reads it, so it is still null when the failure happens before that point.
     */
    private static Logger m_logger = null;


    /**
     * class Logger
     */
    public class Logger {
        // private variables
        private PrintWriter m_fOut = null;


        /**
         * constructor
         */
        public Logger(String outputFile) {
            try {
                if (outputFile == null) {
                    // Same default name as main uses, so a null here still gives a predictable
                    // file.
                    outputFile = new String("PopulateUserInfo.out");
                }

                // This creates or truncates the file and throws on a bad path; m_fOut then stays
                // null and every log call falls back to the console.
                m_fOut = new PrintWriter(outputFile, "UTF-8");
                System.out.println("Writing messages to file: " + outputFile);
            }
            catch (Exception ex) {
                this.log(ex);
            }
        }


        /**
         * log
         */
        public void log(Exception ex) {
            // The stack trace goes to the file when it is open and always to standard error as
            // well.
            if (m_fOut != null) {
                ex.printStackTrace(m_fOut);
            }

            ex.printStackTrace();
        }


        /**
         * log
         */
        public void log(String text) {
            // Plain text goes to the file only, or to standard out when no file is open.
            if (m_fOut != null) {
                m_fOut.println(text);
            }
            else {
                System.out.println(text);
            }
        }


        /**
         * log
         */
        public void log(String text, Object arg1) {
            try {
                // Null is appended directly with no separator, so ("x=", null) logs "x=<null>".
                if (arg1 == null) {
                    this.log(text + "<null>");
                }
                else if (arg1 instanceof Object[]) {
                    // An array is rendered in braces, comma-separated, so {"a", 2} becomes
                    // "{a,2}". That string is then passed back into this method, where it takes
                    // the plain-concatenation branch because a String is not an Object[].
                    Object[] args = (Object[]) arg1;
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("{");

                    for (int i = 0; i < args.length; i++) {
                        if (i > 0) {
                            buffer.append(",");
                        }

                        buffer.append(args[i]);
                    }

                    buffer.append("}");
                    this.log(text, buffer.toString());
                }
                else {
                    this.log(text + arg1);
                }
            }
            catch (Exception ex) {
                this.log(ex);
            }
        }


        /**
         * logAndDisplay
         */
        public void logAndDisplay(String text) {
            // Unlike log, this also echoes to the console when the file is open; it is used for
            // the start and end banners.
            if (m_fOut != null) {
                m_fOut.println(text);
            }

            System.out.println(text);
        }


        /**
         * display
         */
        public void display(String text) {
            // Goes to the console only and never reaches the file.
            System.out.println(text);
        }
    }


    /**
     * constructor
     */
    public PopulateUserInfo(VWSession vwSession, String outputFileName, String userName) {
        // Kept apart from the static field so that the finally block can still print the
        // completion banner when the failure happens before m_logger is assigned.
        Logger logger = null;

        try {
            logger = new Logger(outputFileName);
            logger.logAndDisplay("\n~~ Starting populate user info at..." + Calendar.getInstance().getTime());

            // The membership result is only reported and does not gate the processing below.
            boolean isMember = vwSession.isMemberOfGroup("SysAdminG");

            if (isMember) {
                logger.logAndDisplay("~~ user " + userName + " is a member of SysAdminG.\n");
            }
            else {
                logger.logAndDisplay("~~ user " + userName + " is NOT a member of SysAdminG.\n");
            }

            // Both fields must be set before getQueues and getRosters run, because those methods
            // use them without null checks.
            m_vwSession = vwSession;
            m_logger = logger;

            // Queues are finished before rosters start. Because getQueues catches its own
            // exceptions, the roster pass still runs after a queue failure.
            this.getQueues();
            this.getRosters();
        }
        catch (Exception ex) {
            if (m_logger != null) {
                m_logger.log(ex);
            }
            else {
                ex.printStackTrace();
            }
        }
        finally {
            if (logger != null) {
                logger.logAndDisplay("~~ PopulateUserInfo execution complete at..." + Calendar.getInstance().getTime() + "\n");
                // The flush is needed because PrintWriter buffers; the outer class can reach the
                // inner class's private m_fOut.
                if (logger.m_fOut != null) logger.m_fOut.flush();
            }
        }
    }


    /**
     * main
     */
    public static void main(String[] args) throws VWException {
        String outputFileName = null;
        VWSession vwSession = null;
        PopulateUserInfo populateUserInfoClass = null;

        try {
            // When fewer than three arguments are given, the first clause already fires, so "?"
            // only changes anything when three or more arguments are given. System.exit(1) halts
            // the JVM here, before the finally block can run.
            if ( (args.length < 3) || ( (args.length > 0) && (args[0].compareTo("?") == 0))) {
                System.out.println("Usage:  util.upgrade.PopulateUserInfo username password router_URL [output_filename]");
                System.exit(1);
            }

            // The optional fourth argument names the output file; any further arguments are
            // ignored.
            if (args.length > 3) {
                outputFileName = args[3];
            }
            else {
                outputFileName = new String("PopulateUserInfo.out");
            }


            String user = args[0];
            String pw = args[1];
            String router = args[2];

            // A failed logon throws, the catch below reports it, and no processing happens.
            vwSession = new VWSession(user, pw, router);

            if (vwSession != null) {
                populateUserInfoClass = new PopulateUserInfo(vwSession, outputFileName, user);
            }
        }
        catch (Exception ex) {
            if (m_logger != null) {
                m_logger.log(ex);
            }
            else {
                ex.printStackTrace();
            }
        }
        finally {
            // Log off only if a session was actually created.
            if (vwSession != null) {
                vwSession.logoff();
            }

            vwSession = null;
            // Exiting inside finally makes the status 0 even when the try block threw.
            System.exit(0);
        }
    }


    /**
     * getQueues gets all the queues in the system and calls displayQueueNames and populateQueueACL
     */
    private void getQueues() {
        try {
            // The system configuration is fetched again separately in getRosters. A null array
            // makes the length read below throw, and the catch ends the queue pass.
            VWQueueDefinition[] queueDefs = m_vwSession.fetchSystemConfiguration().getQueueDefinitions();
            displayQueueNames(queueDefs);

            for (int i = 0; i < queueDefs.length; i++) {
                // Null entries are skipped here. displayQueueNames calls getName on every entry
                // without that check, so a null entry ends its name list early, but this loop
                // still processes the rest.
                if (queueDefs[i] != null) {
                    this.populateQueueACL(queueDefs[i]);
                }
            }
        }
        catch (Exception ex) {
            if (m_logger != null) {
                m_logger.log(ex);
            }
            else {
                ex.printStackTrace();
            }
        }
    }


    /**
     * populateQueueACL creates user info records for the users in the read and write security of the queue
     */
    private void populateQueueACL(VWQueueDefinition queueDef) {
        try {
            // A user listed for both read and write, or on several queues, is fetched and saved
            // once per listing, because there is no de-duplication.
            String[] userNames = queueDef.getReadSecurity();

            if (userNames != null) {
                m_logger.log("Found " + userNames.length + " user names configured for READ security on " + queueDef.getName());

                if (userNames.length > 0) {
                    createUserInfoRecords(userNames);
                }
            }

            // If the read part throws, the write list of this queue is skipped and control moves
            // on to the next queue.
            userNames = queueDef.getWriteSecurity();

            if (userNames != null) {
                m_logger.log("Found " + userNames.length + " user names configured for WRITE security on " + queueDef.getName());

                if (userNames.length > 0) {
                    createUserInfoRecords(userNames);
                }
            }
        }
        catch (Exception ex) {
            if (m_logger != null) {
                m_logger.log(ex);
            }
            else {
                ex.printStackTrace();
            }
        }
    }


    /**
     * displayQueueNames puts the names of the queues found into the output file/console
     */
    private void displayQueueNames(VWQueueDefinition[] queueDefs) {
        try {
            if (queueDefs != null) {
                m_logger.log("Found " + queueDefs.length + " configured queues:");

                for (int i = 0; i < queueDefs.length; i++) {
                    m_logger.log("\t\t" + queueDefs[i].getName());
                }
            }
        }
        catch (Exception ex) {
            if (m_logger != null) {
                m_logger.log(ex);
            }
            else {
                ex.printStackTrace();
            }
        }
    }


    /**
     * getRosters gets all the rosters in the system and calls displayRosterNames and populateRosterACL
     */
    private void getRosters() {
        try {
            VWRosterDefinition[] rosterDefs = m_vwSession.fetchSystemConfiguration().getRosterDefinitions();
            displayRosterNames(rosterDefs);

            for (int i = 0; i < rosterDefs.length; i++) {
                if (rosterDefs[i] != null) {
                    this.populateRosterACL(rosterDefs[i]);
                }
            }
        }
        catch (Exception ex) {
            if (m_logger != null) {
                m_logger.log(ex);
            }
            else {
                ex.printStackTrace();
            }
        }
    }


    /**
     * populateRosterACL creates user info records for the users in the read and write security of the roster
     */
    private void populateRosterACL(VWRosterDefinition rosterDef) {
        try {
            // Mirrors populateQueueACL: the read list, then the write list, with an exception in
            // the read part skipping the write part for this roster.
            String[] userNames = rosterDef.getReadSecurity();

            if (userNames != null) {
                m_logger.log("Found " + userNames.length + " user names configured for READ security on " + rosterDef.getName());

                if (userNames.length > 0) {
                    createUserInfoRecords(userNames);
                }
            }

            userNames = rosterDef.getWriteSecurity();

            if (userNames != null) {
                m_logger.log("Found " + userNames.length + " user names configured for WRITE security on " + rosterDef.getName());

                if (userNames.length > 0) {
                    createUserInfoRecords(userNames);
                }
            }
        }
        catch (Exception ex) {
            if (m_logger != null) {
                m_logger.log(ex);
            }
            else {
                ex.printStackTrace();
            }
        }
    }


    /**
     * displayRosterNames puts the names of the rosters found into the output file/console
     */
    private void displayRosterNames(VWRosterDefinition[] rosterDefs) {
        try {
            if (rosterDefs != null) {
                m_logger.log("Found " + rosterDefs.length + " configured rosters:");

                for (int i = 0; i < rosterDefs.length; i++) {
                    // Like displayQueueNames, a null entry throws here and cuts the listing short,
                    // while getRosters still skips that entry.
                    m_logger.log("\t\t" + rosterDefs[i].getName());
                }
            }
        }
        catch (Exception ex) {
            if (m_logger != null) {
                m_logger.log(ex);
            }
            else {
                ex.printStackTrace();
            }
        }
    }


    /**
     * createUserInfoRecords fetches and saves the user info record of each user and of its proxy user
     */
    private void createUserInfoRecords(String[] userNames) {
        VWUserInfo userInfo = null;

        m_logger.log("Populate user info records for users:");

        for (int j = 0; j < userNames.length; j++) {
            // The try sits inside the loop, so one failing user is logged and the loop continues
            // with the next name.
            try {
                // The fetched record is saved straight back unchanged. A null result skips the
                // save, but the name is still logged.
                userInfo = m_vwSession.fetchUserInfo(userNames[j]);

                if (userInfo != null) {
                    userInfo.save();
                }

                // Logged after the save, so a user whose fetch or save throws appears only as a
                // stack trace.
                m_logger.log("\t\t" + userNames[j]);

                // progress indicator every ten users
                if ( (j % 10) == 0) {
                    m_logger.display(".");
                }

                // Only one level of proxy is followed; the proxy's own proxy is never fetched.
                String proxyUserName = (userInfo != null) ? userInfo.getProxyUserName() : null;

                // if there's a proxy user then execute again...
                if (proxyUserName != null) {
                    m_logger.log("\t\t\tPopulate user info record for proxy user: " + proxyUserName);
                    // Reuses userInfo, which nothing reads after this point in the iteration.
                    userInfo = m_vwSession.fetchUserInfo(proxyUserName);

                    if (userInfo != null) {
                        userInfo.save();
                    }
                }
            }
            catch (Exception ex) {
                if (m_logger != null) {
                    m_logger.log(ex);
                }
                else {
                    ex.printStackTrace();
                }
            }
        }
    }
}
