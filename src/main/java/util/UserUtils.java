/*
 * Logs on to a FileNet workflow session and either prints its user records as XML or, when given a
 * user file, creates or updates each listed user's email address and notification flags. main
 * checks the required parameters through printUsage, which ends the process, then logs on. It then
 * calls displayUserInfo, or reads the file line by line as UTF-8 and hands each line to
 * setUserInfo with a default flag mask taken from /notificationFlags. Flag names become a bit mask
 * by OR-ing the matching values from NOTIFICATION_ALLs.
 */
package util;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class UserUtils
{
	/**
	 * Prints the optional message, the usage text and every known flag name, then exits with
	 * status 1, so no caller in main runs past a failed check.
	 */
	private static void printUsage(String msg)
	{
		if(msg != null)
			System.err.println(msg);
		
		System.err.println("\nUsage: \n" +			  
			"	Required Parameters:  /user=<username> /pw=<pw> /cp=<connectionPoint> /ceuri=<CEURI> \n" +
			"	Optional parameters:  /notificationFlags=<globalNotificationFlags> /userfile=<userinfo file>\n\n" +
			"If /userfile is not specified, the program displays the user records, up to 200 records.\n\n" +
			"With <userinfo file> contains the desired user info to be set, one per line separate by commas\n" +
			"	<userShortname>,<emailAddr>,<notificationFlags>\n\n" +
			"notificationFlags is optional, with the default set to be the globalNotificationFlag if specified.\n\n\n" +
		    "NotificationFlags:  comma separated list of combinations of the following text values:\n");
		
		for(int i = 0; i < NUM_NOTIFICATION_FLAGS; ++i)			
			System.err.println("\t" + NOTIFICATION_ALLs[i].desc);
		
		System.err.println("\nThe program will create a user record in the PE user database if not exists\n" + "and set the email address and notification flags accordingly.");
		
		System.exit(1);		
	}
	
	protected static class NOTIFICATION_INFO {
		protected String desc;
		protected int    flag;
		protected NOTIFICATION_INFO(String desc, int flag) {
			this.desc = desc;
			this.flag = flag;
		}
	}
	
	private static final   String NOTIFICATION_Step                   = "Step";
	private static final   String NOTIFICATION_StepExpiredDeadline    = "StepExpiredDeadline";
	private static final   String NOTIFICATION_StepReminder           = "StepReminder";
	private static final   String NOTIFICATION_Tracker                = "Tracker";
	private static final   String NOTIFICATION_TrackerExpiredDeadline = "TrackerExpiredDeadline";
	private static final   String NOTIFICATION_TrackerStepExpiredDeadline = "TrackerStepExpiredDeadline";	
	private static final   String NOTIFICATION_TrackerWorkflowException = "TrackerWorkflowException";
	private static final   String NOTIFICATION_TrackerReminder        = "TrackerReminder";
	private static final   String NOTIFICATION_TrackerMilestone       = "TrackerMilestone";	
	private static final   String NOTIFICATION_OriginatorMilestone    = "OriginatorMilestone";	
	
	/**
	 * Each entry maps a flag name to one bit. Names match exactly and case-sensitively. The array
	 * order only sets the order of the usage listing; the bit values are not ascending.
	 */
	public static final NOTIFICATION_INFO[] NOTIFICATION_ALLs = {
		  new NOTIFICATION_INFO(NOTIFICATION_Step,                 1)
		, new NOTIFICATION_INFO(NOTIFICATION_StepExpiredDeadline,  2)
		, new NOTIFICATION_INFO(NOTIFICATION_StepReminder,         4)
		, new NOTIFICATION_INFO(NOTIFICATION_Tracker,              32)
		, new NOTIFICATION_INFO(NOTIFICATION_TrackerExpiredDeadline, 16)
		, new NOTIFICATION_INFO(NOTIFICATION_TrackerStepExpiredDeadline, 128)	
		, new NOTIFICATION_INFO(NOTIFICATION_TrackerWorkflowException, 8)
		, new NOTIFICATION_INFO(NOTIFICATION_TrackerReminder,      64)
		, new NOTIFICATION_INFO(NOTIFICATION_TrackerMilestone,     256)
		, new NOTIFICATION_INFO(NOTIFICATION_OriginatorMilestone,  512)	
	};
	
	private static final int NUM_NOTIFICATION_FLAGS = NOTIFICATION_ALLs.length;
	
	/**
	 * A null or whitespace-only string gives 0. The comma-split items are not trimmed, so a name
	 * only counts when written with no spaces around it.
	 */
	private static int parseNotificationFlagsString(String notificationFlags) {			
		return isEmptyString(notificationFlags)? 0 : parseNotificationFlagsFromArray(notificationFlags.split(","), 0);
	}
	
	/**
	 * Unknown names add nothing, and a repeated name adds nothing more because of the OR. For
	 * example, {"Step","StepReminder","Tracker"} from index 0 gives 1|4|32 = 37.
	 */
	private static int parseNotificationFlagsFromArray(String[] flags, int fromIndex) {
		int res = 0;
		int nFlags = flags == null? 0 : flags.length;
		for(int i = fromIndex; i < nFlags; ++i)
			for(int j = 0; j < NUM_NOTIFICATION_FLAGS; ++j)
				if(flags[i].equals(NOTIFICATION_ALLs[j].desc))
					res |= NOTIFICATION_ALLs[j].flag;
		
		return res;			
	}
	
	/**
	 * Expects lines of the form name,email[,flag,flag...]. A null or blank line is skipped without
	 * a message.
	 */
	private static void setUserInfo(VWSession ses, String line, int iFlags) 
	{
			if(line == null) return;
			line = line.trim();
			if(line.length() == 0) return;
		
			// The regex drops spaces around commas, so the name, email and flag tokens need no
			// further trimming here.
			String[] items = line.split("\\s*,\\s*");
			int nItems = items.length; 			

			// A name alone such as "jdoe" gives one item. "jdoe," does too, because split drops
			// trailing empty strings.
			if(nItems <= 1) 
			{
				System.err.println(items[0] + " has no user info..");
				return;
			}
			
			try
			{	
				VWUserInfo user = ses.fetchUserInfo(items[0]);
				
				if(user == null) 
				{
					// resolving the name creates the user record when it is missing
					ses.convertUserNameToId(items[0]);
					user = ses.fetchUserInfo(items[0]);
					
					if(user == null) 
					{
						System.err.println("Unable to create a record for user " + items[0]);
						return;
					}
				}
				
				// An empty email field, as in "jdoe,,Step", keeps the stored address.
				if(items[1].trim().length() > 0)
					user.setEMailAddress(items[1]);
								
				// Flags on the line replace the default mask instead of adding to it. With a
				// default of 1 and "Tracker" on the line, the result is 32. With no flags on the
				// line the default is saved, even 0.
				if(nItems > 2)
					iFlags = parseNotificationFlagsFromArray(items, 2);
				
				user.setNotificationFlags(iFlags);								
				user.save();
				
				System.out.println("\nConfirmation:");
				printAUserInfo(user);
			}
			catch(Exception ve) 
			{
				System.err.println("Error setting user info for " + items[0]);
				ve.printStackTrace();				
			}
		}
	
	private static void printAUserInfo(VWUserInfo userInfo) throws VWException 
	{
		StringBuffer buf = new StringBuffer();		
		userInfo.toXML(buf);
		buf.append("\n");
		System.out.println(buf.toString());
	}
	
	
	private static void displayUserInfo(VWSession ses) throws VWException 
	{
		VWUserInfo[] users = ses.fetchUserRecords(0, true);
		// A null result is treated as no users, so nothing is printed.
		int nUsers = users == null? 0: users.length;
		
		for(int i = 0; i < nUsers; ++i)
			printAUserInfo(users[i]);
	}
	
	private static boolean isEmptyString(String s) {
		return s == null || s.trim().length() == 0;
	} 
	
	public static void main(String args[]) {
		
		BufferedReader     in = null;
		
		try 
		{
			VWCommandLineArgs c = new VWCommandLineArgs(args);
			
			// Any of the help switches prints the usage and exits before any logon is attempted.
			if (c.isPresent("?") || c.isPresent("h")  || c.isPresent("H"))
				printUsage(null);			
							
			String user = c.getParameter("user");			
			if(isEmptyString(user)) printUsage("Missing user!");
			 
			String pw = c.getParameter("pw");			
			if(isEmptyString(pw))   printUsage("Missing password!");
			
			String ceuri = c.getParameter("ceuri");			
			if(isEmptyString(ceuri))   printUsage("Missing CE URI!");
			
			String cp = c.getParameter("cp");			
			if(isEmptyString(cp))   printUsage("Missing connection point!");

			VWSession ses = new VWSession();
			// The CE URI must be set before logon so the session can find the server.
			ses.setBootstrapCEURI(ceuri);
			ses.logon(user, pw, cp);	
			
			String userfile  = c.getParameter("userfile");
		    if(isEmptyString(userfile))  {
		    	displayUserInfo(ses);
		    	return;
		    }
		    	
		    File f = new File(userfile);		    	
		    // printUsage exits here, so the file is never opened when it is missing.
		    if(!f.exists()) printUsage(userfile + " does not exist!");

			String notificationFlags = c.getParameter("notificationFlags");
			int globalNotificationFlags = parseNotificationFlagsString(notificationFlags);
			
			in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));				
			// setUserInfo handles its own errors, so only a read failure ends the loop early.
			for(String line; (line = in.readLine()) != null; )
				setUserInfo(ses, line, globalNotificationFlags);												
			
		} 
		catch (Exception e)
		{
			e.printStackTrace();					
		}
		finally {
		    // Closing runs on every path, and a failure to close is ignored so it cannot hide an
		    // earlier exception.
		    if(in != null)
		    	try { in.close(); } catch(Exception ex) {};						
		}
	}
	
}
