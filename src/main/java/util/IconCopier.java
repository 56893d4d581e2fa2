/*
 * Copies a fixed set of image files from an unpacked toolkit image tree into application class
 * directories, overwriting whatever is already there. main walks two parallel path tables,
 * sourceFiles and destFiles, by index, turns each pair into File objects through getFile and hands
 * them to copyFile. copyFile does no Java file I/O itself: it builds Windows shell command lines,
 * first clearing the read-only attribute of an existing destination and then running copy or
 * xcopy. It waits for each process, so pairs are copied one after another in table order.
 */
package util;

import java.io.File;

public class IconCopier {

	/**
	 * The base paths are relative and use backslash separators, so they resolve against the
	 * process working directory and are meant for Windows shells; getAbsolutePath in copyFile
	 * turns them into full paths before they reach the command line.
	 */
	private final static String WORKPLACE_BASE = "unzip\\com\\filenet\\wcm\\toolkit\\images\\";
	private final static String FILENET_BASE = "classes\\filenet\\";
	private final static String VW_BASE = "classes\\filenet\\vw\\";
	private final static String SIM_BASE = "classes\\filenet\\sim\\";

	/**
	 * Source half of the copy table: entry i is copied to destFiles[i], so order matters and both
	 * arrays hold 96 entries. The same image may appear many times, for example ProcessGroup16.gif
	 * is listed for several different destinations.
	 */
	private final static String[] sourceFiles = {
			//eProc
			WORKPLACE_BASE + "application\\eProcAdministrator32.gif",
			WORKPLACE_BASE + "application\\eProcConfigConsole32.gif",
			WORKPLACE_BASE + "application\\eProcDesigner32.gif",
			WORKPLACE_BASE + "application\\eProcTracker32.gif",
			WORKPLACE_BASE + "action\\button\\New24.gif",
			WORKPLACE_BASE + "action\\button\\New24_d.gif",
			WORKPLACE_BASE + "action\\button\\New24_h.gif",
			WORKPLACE_BASE + "action\\button\\New24_p.gif",
			WORKPLACE_BASE + "action\\button\\CancelCheckout24.gif",
			WORKPLACE_BASE + "action\\button\\CancelCheckout24_d.gif",
			WORKPLACE_BASE + "action\\button\\CancelCheckout24_h.gif",
			WORKPLACE_BASE + "action\\button\\CancelCheckout24_p.gif",
			WORKPLACE_BASE + "action\\button\\Checkin24.gif",
			WORKPLACE_BASE + "action\\button\\Checkin24_d.gif",
			WORKPLACE_BASE + "action\\button\\Checkin24_h.gif",
			WORKPLACE_BASE + "action\\button\\Checkin24_p.gif",
			WORKPLACE_BASE + "action\\button\\Checkout24.gif",
			WORKPLACE_BASE + "action\\button\\Checkout24_d.gif",
			WORKPLACE_BASE + "action\\button\\Checkout24_h.gif",
			WORKPLACE_BASE + "action\\button\\Checkout24_p.gif",
			WORKPLACE_BASE + "action\\button\\LibraryAdd24.gif",
			WORKPLACE_BASE + "action\\button\\LibraryAdd24_d.gif",
			WORKPLACE_BASE + "action\\button\\LibraryAdd24_h.gif",
			WORKPLACE_BASE + "action\\button\\LibraryAdd24_p.gif",
			WORKPLACE_BASE + "action\\button\\LibrarySave24.gif",
			WORKPLACE_BASE + "action\\button\\LibrarySave24_d.gif",
			WORKPLACE_BASE + "action\\button\\LibrarySave24_h.gif",
			WORKPLACE_BASE + "action\\button\\LibrarySave24_p.gif",
			WORKPLACE_BASE + "state\\Expired16.gif",
			WORKPLACE_BASE + "type\\ProcessGroup16.gif",
			WORKPLACE_BASE + "type\\Groups16.gif",
			WORKPLACE_BASE + "type\\Users16.gif",
			WORKPLACE_BASE + "state\\Complete16.gif",
			WORKPLACE_BASE + "state\\Reminder16.gif",
			WORKPLACE_BASE + "type\\Groups16.gif",
			WORKPLACE_BASE + "type\\ProcessGroup16.gif",
			WORKPLACE_BASE + "type\\Users16.gif",
			WORKPLACE_BASE + "type\\ProcessGroup16.gif",
			WORKPLACE_BASE + "type\\ProcessGroup16.gif",
			WORKPLACE_BASE + "state\\Expired16.gif",
			WORKPLACE_BASE + "state\\Reminder16.gif",
			WORKPLACE_BASE + "state\\Expired16.gif",
			WORKPLACE_BASE + "state\\Reminder16.gif",
			WORKPLACE_BASE + "type\\ProcessGroup16.gif",
			WORKPLACE_BASE + "action\\button\\CancelCheckout24.gif",
			WORKPLACE_BASE + "action\\button\\CancelCheckout24_d.gif",
			WORKPLACE_BASE + "action\\button\\CancelCheckout24_h.gif",
			WORKPLACE_BASE + "action\\button\\CancelCheckout24_p.gif",
			WORKPLACE_BASE + "action\\button\\Checkin24.gif",
			WORKPLACE_BASE + "action\\button\\Checkin24_d.gif",
			WORKPLACE_BASE + "action\\button\\Checkin24_h.gif",
			WORKPLACE_BASE + "action\\button\\Checkin24_p.gif",
			WORKPLACE_BASE + "action\\button\\Checkout24.gif",
			WORKPLACE_BASE + "action\\button\\Checkout24_d.gif",
			WORKPLACE_BASE + "action\\button\\Checkout24_h.gif",
			WORKPLACE_BASE + "action\\button\\Checkout24_p.gif",
			WORKPLACE_BASE + "action\\button\\CheckoutOpen24.gif",
			WORKPLACE_BASE + "action\\button\\CheckoutOpen24_d.gif",
			WORKPLACE_BASE + "action\\button\\CheckoutOpen24_h.gif",
			WORKPLACE_BASE + "action\\button\\CheckoutOpen24_p.gif",
			WORKPLACE_BASE + "action\\button\\Properties24.gif",
			WORKPLACE_BASE + "action\\button\\Properties24_d.gif",
			WORKPLACE_BASE + "action\\button\\Properties24_h.gif",
			WORKPLACE_BASE + "action\\button\\Properties24_p.gif",
			WORKPLACE_BASE + "state\\CheckedOut16.gif",
			WORKPLACE_BASE + "type\\Groups16.gif",
			WORKPLACE_BASE + "type\\ProcessGroup16.gif",
			WORKPLACE_BASE + "type\\Users16.gif",
			WORKPLACE_BASE + "application\\BrightspireSplashScreen.jpg",

			//Simulator
			WORKPLACE_BASE + "application\\eProcSimConsole32.gif",
			WORKPLACE_BASE + "application\\eProcSimDesigner32.gif",
			WORKPLACE_BASE + "application\\eProcSimAnimator32.gif",
			WORKPLACE_BASE + "action\\button\\New24.gif",
			WORKPLACE_BASE + "action\\button\\New24_d.gif",
			WORKPLACE_BASE + "action\\button\\New24_h.gif",
			WORKPLACE_BASE + "action\\button\\New24_p.gif",
			WORKPLACE_BASE + "action\\button\\CancelCheckout24.gif",
			WORKPLACE_BASE + "action\\button\\CancelCheckout24_d.gif",
			WORKPLACE_BASE + "action\\button\\CancelCheckout24_h.gif",
			WORKPLACE_BASE + "action\\button\\CancelCheckout24_p.gif",
			WORKPLACE_BASE + "action\\button\\Checkin24.gif",
			WORKPLACE_BASE + "action\\button\\Checkin24_d.gif",
			WORKPLACE_BASE + "action\\button\\Checkin24_h.gif",
			WORKPLACE_BASE + "action\\button\\Checkin24_p.gif",
			WORKPLACE_BASE + "action\\button\\Checkout24.gif",
			WORKPLACE_BASE + "action\\button\\Checkout24_d.gif",
			WORKPLACE_BASE + "action\\button\\Checkout24_h.gif",
			WORKPLACE_BASE + "action\\button\\Checkout24_p.gif",
			WORKPLACE_BASE + "action\\button\\LibraryAdd24.gif",
			WORKPLACE_BASE + "action\\button\\LibraryAdd24_d.gif",
			WORKPLACE_BASE + "action\\button\\LibraryAdd24_h.gif",
			WORKPLACE_BASE + "action\\button\\LibraryAdd24_p.gif",
			WORKPLACE_BASE + "action\\button\\LibrarySave24.gif",
			WORKPLACE_BASE + "action\\button\\LibrarySave24_d.gif",
			WORKPLACE_BASE + "action\\button\\LibrarySave24_h.gif",
			WORKPLACE_BASE + "action\\button\\LibrarySave24_p.gif" };

	/**
	 * Destination half of the copy table, paired with sourceFiles by position only, not by name;
	 * for example the first Checkout24.gif pair lands on designer checkoutopen.gif. Adding or
	 * removing an entry here without the matching change in sourceFiles shifts every later pair
	 * onto the wrong image.
	 */
	private final static String[] destFiles = {
			//eProc
			VW_BASE + "apps\\admin\\images\\admin_ico.gif",
			VW_BASE + "apps\\config\\images\\Config_3D_32.gif",
			VW_BASE + "apps\\designer\\images\\designer.gif",
			VW_BASE + "apps\\tracker\\images\\tracker.gif",
			VW_BASE + "apps\\designer\\images\\new.gif",
			VW_BASE + "apps\\designer\\images\\new_d.gif",
			VW_BASE + "apps\\designer\\images\\new_h.gif",
			VW_BASE + "apps\\designer\\images\\new_p.gif",
			VW_BASE + "apps\\designer\\images\\cnclchkout.gif",
			VW_BASE + "apps\\designer\\images\\cnclchkout_d.gif",
			VW_BASE + "apps\\designer\\images\\cnclchkout_h.gif",
			VW_BASE + "apps\\designer\\images\\cnclchkout_p.gif",
			VW_BASE + "apps\\designer\\images\\checkin.gif",
			VW_BASE + "apps\\designer\\images\\checkin_d.gif",
			VW_BASE + "apps\\designer\\images\\checkin_h.gif",
			VW_BASE + "apps\\designer\\images\\checkin_p.gif",
			VW_BASE + "apps\\designer\\images\\checkoutopen.gif",
			VW_BASE + "apps\\designer\\images\\checkoutopen_d.gif",
			VW_BASE + "apps\\designer\\images\\checkoutopen_h.gif",
			VW_BASE + "apps\\designer\\images\\checkoutopen_p.gif",
			VW_BASE + "apps\\designer\\images\\add.gif",
			VW_BASE + "apps\\designer\\images\\add_d.gif",
			VW_BASE + "apps\\designer\\images\\add_h.gif",
			VW_BASE + "apps\\designer\\images\\add_p.gif",
			VW_BASE + "apps\\designer\\images\\idmsave.gif",
			VW_BASE + "apps\\designer\\images\\idmsave_d.gif",
			VW_BASE + "apps\\designer\\images\\idmsave_h.gif",
			VW_BASE + "apps\\designer\\images\\idmsave_p.gif",
			VW_BASE + "apps\\tracker\\images\\overdue.gif",
			VW_BASE + "apps\\tracker\\images\\wflGroup.gif",
			VW_BASE + "toolkit\\admin\\images\\group.gif",
			VW_BASE + "toolkit\\admin\\images\\user.gif",
			VW_BASE + "toolkit\\admin\\result\\images\\completed.gif",
			VW_BASE + "toolkit\\admin\\result\\images\\reminder.gif",
			VW_BASE + "toolkit\\admin\\result\\images\\group.gif",
			VW_BASE + "toolkit\\admin\\result\\images\\wflgroup.gif",
			VW_BASE + "toolkit\\admin\\result\\images\\user.gif",
			VW_BASE + "toolkit\\design\\message\\images\\wfgroup.gif",
			VW_BASE + "toolkit\\design\\property\\images\\wflgroup.gif",
			VW_BASE + "toolkit\\runtime\\images\\overdue.gif",
			VW_BASE + "toolkit\\runtime\\images\\reminder.gif",
			VW_BASE + "toolkit\\runtime\\property\\images\\overdue.gif",
			VW_BASE + "toolkit\\runtime\\property\\images\\reminder.gif",
			VW_BASE + "toolkit\\runtime\\property\\images\\wflgroup.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\cnclchkout.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\cnclchkout_d.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\cnclchkout_h.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\cnclchkout_p.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\checkin.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\checkin_d.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\checkin_h.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\checkin_p.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\checkout.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\checkout_d.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\checkout_h.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\checkout_p.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\chkoutopen.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\chkoutopen_d.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\chkoutopen_h.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\chkoutopen_p.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\proplink.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\proplink_d.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\proplink_h.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\proplink_p.gif",
			VW_BASE + "toolkit\\runtime\\step\\core\\attachments\\images\\check.gif",
			VW_BASE + "toolkit\\utils\\images\\group.gif",
			VW_BASE + "toolkit\\utils\\images\\wflgroup.gif",
			VW_BASE + "toolkit\\utils\\images\\user.gif",
			VW_BASE + "toolkit\\utils\\images\\splash_screen_en_US.jpg",

			//Simulator
			SIM_BASE + "apps\\console\\images\\Console_3D_32.gif",
			SIM_BASE + "apps\\designer\\images\\simdesigner.gif",
			SIM_BASE + "apps\\viewer\\images\\animator.gif",
			SIM_BASE + "apps\\designer\\images\\new.gif",
			SIM_BASE + "apps\\designer\\images\\new_d.gif",
			SIM_BASE + "apps\\designer\\images\\new_h.gif",
			SIM_BASE + "apps\\designer\\images\\new_p.gif",
			SIM_BASE + "apps\\designer\\images\\cnclchkout.gif",
			SIM_BASE + "apps\\designer\\images\\cnclchkout_d.gif",
			SIM_BASE + "apps\\designer\\images\\cnclchkout_h.gif",
			SIM_BASE + "apps\\designer\\images\\cnclchkout_p.gif",
			SIM_BASE + "apps\\designer\\images\\checkin.gif",
			SIM_BASE + "apps\\designer\\images\\checkin_d.gif",
			SIM_BASE + "apps\\designer\\images\\checkin_h.gif",
			SIM_BASE + "apps\\designer\\images\\checkin_p.gif",
			SIM_BASE + "apps\\designer\\images\\checkoutopen.gif",
			SIM_BASE + "apps\\designer\\images\\checkoutopen_d.gif",
			SIM_BASE + "apps\\designer\\images\\checkoutopen_h.gif",
			SIM_BASE + "apps\\designer\\images\\checkoutopen_p.gif",
			SIM_BASE + "apps\\designer\\images\\add.gif",
			SIM_BASE + "apps\\designer\\images\\add_d.gif",
			SIM_BASE + "apps\\designer\\images\\add_h.gif",
			SIM_BASE + "apps\\designer\\images\\add_p.gif",
			SIM_BASE + "apps\\designer\\images\\idmsave.gif",
			SIM_BASE + "apps\\designer\\images\\idmsave_d.gif",
			SIM_BASE + "apps\\designer\\images\\idmsave_h.gif",
			SIM_BASE + "apps\\designer\\images\\idmsave_p.gif" };

	/**
	 * The main entry point for this application.
	 */
	public static void main(String[] args) {

		IconCopier app = null;
		File sourceFile = null;
		File destFile = null;

		try {
			// An instance is created only because getFile and copyFile are instance methods; the
			// class keeps no per-instance state.
			app = new IconCopier();

			// The loop is bounded by sourceFiles alone, so destFiles must be at least as long; a
			// shorter destFiles would throw ArrayIndexOutOfBoundsException at destFiles[nIndex],
			// which the outer catch reports and the remaining pairs are skipped.
			for (int nIndex = 0; nIndex < sourceFiles.length; nIndex++) {

				// getFile returns null only when File construction throws, and for these non-null
				// constant paths that does not happen, so in practice both null checks pass.
				sourceFile = app.getFile(sourceFiles[nIndex]);

				if (sourceFile != null) {
					destFile = app.getFile(destFiles[nIndex]);
					if (destFile != null) {
						// copyFile catches its own failures, so a pair that fails to copy does not
						// stop the loop from moving on to the next index.
						app.copyFile(sourceFile, destFile);
					}
				}
			}
		} catch (Exception ex) {
			// Only exceptions escaping copyFile or the indexing reach here, and they end the whole
			// run after printing the stack trace.
			ex.printStackTrace();
		}
	}

	/*
	 * Create a File object for the given path.
	 */
	private File getFile(String filePath) {
		// new File only builds a path object; it does not check that the file exists, so a missing
		// source still yields a File and the failure shows up later in the shell copy.
		try {
			return new File(filePath);
		} catch (Exception ex) {
			// The failure is reported on standard output and signalled to the caller through the
			// null return instead of an exception.
			System.out.println("Couldn't get file: " + filePath + " (" + ex.getMessage() + ")");
			return null;
		}
	}

	/*
	 * Copy the sourcefile to the destination file.
	 */
	private void copyFile(File sourceFile, File destFile) {
		// The exact os.name string picks the command variant; equalsIgnoreCase needs a full match,
		// so any name other than these two, including later Windows releases, falls into the final
		// branch.
		String osName = System.getProperty("os.name");
		String cmd1[] = new String[3];
		String cmd2[] = new String[3];
		Process process = null;

		if (osName.equalsIgnoreCase("Windows NT")) {
			cmd1[0] = "cmd.exe";
			cmd1[1] = "/C";
			// Paths are wrapped in double quotes so the shell keeps paths that contain spaces as
			// single arguments.
			cmd1[2] = "attrib -r \"" + destFile.getAbsolutePath() + "\"";

			cmd2[0] = "cmd.exe";
			cmd2[1] = "/C";
			// In the copy command, /V verifies the written file and /N uses short file names.
			cmd2[2] = "copy \"" + sourceFile.getAbsolutePath() + "\" \"" + destFile.getAbsolutePath() + "\" /N/V";
		} else if (osName.equalsIgnoreCase("Windows 95")) {
			// This branch still clears the attribute with cmd.exe, while the copy itself below
			// goes through command.com.
			cmd1[0] = "cmd.exe";
			cmd1[1] = "/C";
			cmd1[2] = "attrib -r \"" + destFile.getAbsolutePath() + "\"";

			cmd2[0] = "command.com";
			cmd2[1] = "/C";
			// xcopy's /R lets it overwrite read-only destination files, and /V verifies the copy.
			cmd2[2] = "xcopy \"" + sourceFile.getAbsolutePath() + "\" \"" + destFile.getAbsolutePath() + "\" /R/V";
		} else {

			// Fallback used for every other os.name value; it still calls cmd.exe, so where no
			// cmd.exe exists exec throws and the catch below prints the command instead of
			// copying.
			cmd1[0] = "cmd.exe";
			cmd1[1] = "/C";
			cmd1[2] = "attrib -r \"" + destFile.getAbsolutePath() + "\"";

			cmd2[0] = "cmd.exe";
			cmd2[1] = "/C";
			// /Y suppresses the overwrite confirmation prompt, so an existing destination is
			// replaced without waiting for input from a console that the process does not have.
			cmd2[2] = "copy \"" + sourceFile.getAbsolutePath() + "\" \"" + destFile.getAbsolutePath() + "\" /N/V/Y";
		}

		// Clear the read-only flag of an existing destination before overwriting it
		if (destFile.exists() && !destFile.canWrite()) {
			try {
				// The attrib step runs only for a destination that exists and is not writable;
				// waitFor blocks until it finishes, so the flag is cleared before the copy starts.
				process = Runtime.getRuntime().exec(cmd1);
				if (process != null) {
					process.waitFor();
				}
			} catch (Exception ex) {
				// The command is rebuilt as one space-joined string only for the log message; the
				// exec call itself received the three separate array elements.
				String commandString = cmd1[0] + " " + cmd1[1] + " " + cmd1[2];
				System.out.println("An exception occurred while executing the cmd <" + commandString + ">:" + ex.getMessage());
				ex.printStackTrace();
			}
		}

		try {
			// waitFor makes copies run strictly one after another; its exit status is discarded
			// and the process output is never read, so a copy that the shell rejects raises no
			// exception and passes silently.
			process = Runtime.getRuntime().exec(cmd2);
			if (process != null) {
				process.waitFor();
			}
		} catch (Exception ex) {
			// Only a failure to start the process or an interrupt during waitFor reaches this
			// catch; it logs and returns, leaving the caller to continue with the next pair.
			String commandString = cmd2[0] + " " + cmd2[1] + " " + cmd2[2];
			System.out.println("An exception occurred while executing the cmd <" + commandString + ">:" + ex.getMessage());
			ex.printStackTrace();
		}
	}
}
