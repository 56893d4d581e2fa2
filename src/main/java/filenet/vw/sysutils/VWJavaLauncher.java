package filenet.vw.sysutils;

import filenet.vw.base.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Builds and launches Java command lines in a separate process.
 */
public class VWJavaLauncher {
    private static final String defaultJREBin =
            System.getProperty("java.home") + File.separator + "bin" + File.separator;
    private static Logger m_logger = Logger.getLogger("filenet.vw.sysutils");
    private static String m_className = VWJavaLauncher.class.getName();

    /**
     * Returns the given command and options as an array of strings.
     * <p>
     *
     * @param jreBin the JRE bin directory, or null for the current JRE
     * @param javaArgs the options passed to the Java launcher
     * @param command the class name and its arguments, separated by spaces
     * @param useJavaw whether to use javaw on Windows
     *
     * @return The given command and options as a conveinient array.
     */
    private static String[] GetCmdLineArr(String   jreBin, String[] javaArgs, String command, boolean useJavaw) {
        if (command == null) {
            return null;
        }

        String[] cms = command.split(" ");
        int nJavaArgs = (javaArgs == null)? 0: javaArgs.length;
        java.util.ArrayList<String> res = new java.util.ArrayList<String>( cms.length + nJavaArgs + 6 );

        String theClassPath = System.getProperty (
            "java.class.path" );

        String jreBinDir = (jreBin!=null) ? jreBin : defaultJREBin;
        if(!jreBinDir.endsWith(File.separator)) {
        	jreBinDir = jreBinDir + File.separator;
        }

        if (OperatingSystem.isWindows()) {
            res.add(jreBinDir + (useJavaw ? "javaw" : "java"));
            // Reduce the JVM's use of operating system signals.
            res.add("-Xrs");
        } else {
			res.add("nohup");
			res.add(jreBinDir + "java");
			String ibmBootClassPath = System.getProperty("ibm.jvm.bootclasspath");
			if (ibmBootClassPath != null) {
				res.add("-Dibm.jvm.bootclasspath=" + ibmBootClassPath);
			}
		}
		
        //Java arguments can have a -classpath option. Drop -classpath parameter
        //and replace the ClassPath system property with the user specified classpath.
        if(javaArgs != null) {
        	for(int i=0; i<javaArgs.length; i++) {
        		String arg = javaArgs[i];
        		if(arg.startsWith("-cp") || arg.startsWith("-classpath")) {
        			theClassPath = javaArgs[i+1];
        			i++;
        		} else {
        			res.add(arg);
        		}
        	}
        }

        StringTokenizer classPathTokens = new StringTokenizer(
            theClassPath, File.pathSeparator, false );
        StringBuilder buffer = new StringBuilder();

        while ( classPathTokens.hasMoreTokens() ) {
            buffer.append(
                classPathTokens.nextToken().trim() );
            if ( classPathTokens.hasMoreTokens() ) {
                buffer.append( File.pathSeparator );
            }
        }

        theClassPath = buffer.toString();

        res.add("-cp");
        res.add(theClassPath);

        for ( String s : cms ) {
            res.add(s);
        }

        return res.toArray(new String[0]);
    }

    public static String formulateCmdFromArgArr(String[] cmd) {
        //Normalize the path of cmd[0].
        cmd[0] = new File( cmd[0] ).getPath();

        StringBuilder cmdbuf = new StringBuilder(80);
        for (int i = 0 ; i < cmd.length ; i++) {
            if (i > 0) {
                cmdbuf.append( (char)32 ); //Space
            }
            String s = cmd[i];
            if (s.indexOf((char)32/*Space*/) >= 0 || s.indexOf((char)9/*Tab*/) >= 0) {
                if (s.charAt(0) != '"') {
                    cmdbuf.append( (char)34 );
                    cmdbuf.append(s);
                    if (s.endsWith("\\")) {
                        cmdbuf.append("\\");
                    }
                    cmdbuf.append( (char)34 );
                } else if (s.endsWith("\"")) {
                    // The argument has already been quoted.
                    cmdbuf.append(s);
                } else {
                    // Unmatched quote for the argument.
                    throw new IllegalArgumentException();
                }
            } else {
                cmdbuf.append(s);
            }
        }
        return cmdbuf.toString();

    }

    /**
     * Returns the given command and options as a string.
     * <p>
     *
     * @param jreBin the JRE bin directory, or null for the current JRE
     * @param javaArgs the options passed to the Java launcher
     * @param command the class name and its arguments, separated by spaces
     * @param useJavaw whether to use javaw on Windows
     *
     * @return The given command and options as a single string.
     */
    public static String GetCmdLine(String   jreBin, String[] javaArgs, String command, boolean useJavaw, String noWinExecPath) {

        return formulateCmdFromArgArr(GetCmdLineArr( jreBin, javaArgs, command, useJavaw));
    }

    /**
     * Executes the given command and options.
     * <p>
     *
     * @param jreBin the JRE bin directory, or null for the current JRE
     * @param javaArgs the options passed to the Java launcher
     * @param command the class name and its arguments, separated by spaces
     * @param useJavaw whether to use javaw on Windows
     *
     * @return Same as Runtime.exec()
     *
     * @throws IOException
     */
    public static Process exec( String jreBin, String[] javaArgs, String command, boolean useJavaw, String noWinExecPath) throws IOException {
        String method = "exec";
        String[] cmdArr = GetCmdLineArr(jreBin, javaArgs, command, useJavaw);
        m_logger.info(m_className, method, formulateCmdFromArgArr(cmdArr));

        Process regProcess = Runtime.getRuntime().exec(cmdArr);
        if(m_logger.isFinest()) {
            m_logger.fine(m_className, method, "Process started returning result.");
        }
        return regProcess;
    }

    public static Process exec( String[] javaArgs, String command, boolean useJavaw, String noWinExecPath) throws IOException {
    	return exec(null, javaArgs, command, useJavaw, noWinExecPath);
    }
}
