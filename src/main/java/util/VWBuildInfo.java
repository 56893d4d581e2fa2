package util;

import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

public class VWBuildInfo {
	
	/**
	 * the build time stamp as defined in the build.properties file
	 */
	public static final String BUILD_TIME = "buildTime";		//$NON-NLS-1$
	
	/**
	 * the build date mask used by the build properties
	 */
	public static final String BUILD_DATE_MASK = "buildDateMask";	//$NON-NLS-1$
	
	/**
	 * the combination of the build time stamp
	 */
	public static final String BUILD_VERSION = "buildVersion";		//$NON-NLS-1$
	
	/**
	 * name of the machine that build the component
	 */
	public static final String BUILD_MACHINE = "buildMachine";	//$NON-NLS-1$
	
	/**
	 * special build version info
	 */
	public static final String SPECIAL_BUILD = "SpecialBuild";		//$NON-NLS-1$

	/**
	 * Windows FileVersion resource information
	 */
	public static final String FILE_VERSION = "FileVersion";		//$NON-NLS-1$
	
	/**
	 * build PRD number
	 */
	public static final String BUILD_PRD = "buildPrd";			//$NON-NLS-1$
	
	/**
	 * build line that specified in Source Control program
	 */
	public static final String BUILD_LINE = "buildLine";		//$NON-NLS-1$

    /**
     * Internal build cycle number property name.
     */
    public static final String BUILD_CYCLE_NUMBER = "buildCycleNumber"; //$NON-NLS-1$

	/**
	 * by default, the build information properties file is passed as
	 * an argument to the java util.VWBuildInfo call.
	 */
	private static final String FILENAME    = "filename";			//$NON-NLS-1$
	
	private static final String BUILDFILE_DEFAULT = "build.properties";		//$NON-NLS-1$
	
	private static final String BUILD_DATE_MASK_DEFAULT = "MM/dd/yyyy HH:mm:ss";	//$NON-NLS-1$
	
	private static final String PACKAGE_NAME_DEFAULT = "filenet.vw.toolkit.utils";	//$NON-NLS-1$
	
	private static final String BUILD_MACHINE_DEFAULT = "BUILD MACHINE..";			//$NON-NLS-1$

	//default build line
	private static final String BUILD_LINE_DEFAULT = "current.000";	//$NON-NLS-1$ 

	//name of the copyright property in the release properties file
	private static final String COPYRIGHT = "Copyright";				//$NON-NLS-1$
	
	//copyright text used when the release properties file has none
	private static final String COPYRIGHT_DEFAULT = "Copyright \u00A9 2001-2007 Sample Vendor.  All rights reserved."; //$NON-NLS-1$

	private static String m_PERelease           = null;
	private static String m_PEProduct           = null;
    private static String m_PECopyright = null;
    private static String m_SpecialBuild        = null;
	private static String m_FileVersion         = null;
	private static String m_buildLine		    = null;


    /***********************************************************************************************
     * Generate the server's version interface class.
     *
     * @param outDir Output directory.
     * @param className Name of the generated class.
     * @param packageName The package name for the generated class.
     * @param buildVersion Build cycle version string.
     **********************************************************************************************/
    private static void generateServerBuildInfo(String outDir, String className, String packageName, String buildVersion)
    {
        if (outDir == null)
            outDir = "filenet/vw/server";   //$NON-NLS-1$
        if (className == null)
            className = "IVWServerVersionEx";  //$NON-NLS-1$
        if (packageName == null)
            packageName = "filenet.vw.server"; //$NON-NLS-1$
        if (buildVersion == null)
            buildVersion = m_PERelease;

        PrintStream outStream = null;
        try
        {
            File outDirObj = new File(outDir);
            if (outDirObj.exists() == true)
            {
                outStream = new PrintStream(new File(outDir, className+".java"), "UTF-8");    //$NON-NLS-1$
                outStream.println("package "+packageName+";\n");    //$NON-NLS-1$
                outStream.println("public interface "+className);    //$NON-NLS-1$
                outStream.println("{");    //$NON-NLS-1$
                outStream.println("\tpublic static final String buildVersion=\""+buildVersion+"\";");	//$NON-NLS-1$ //$NON-NLS-2$
                outStream.println("\tpublic void checkServerVersion( String serverVersion ) throws filenet.vw.api.VWException;");    //$NON-NLS-1$
                outStream.println("}");    //$NON-NLS-1$
            }
            else
                System.out.println("Cannot locate "+outDir);    //$NON-NLS-1$
        }
        catch (Exception e) {e.printStackTrace();}
        finally
        {
            try{if (outStream != null) outStream.close();}catch (Exception e) {}; outStream = null;
        }
    }

	
	/**
	 * Generate the build information class and associated properties file.
	 * 
	 * @param	c	used to parse and inspect the set of arguments given on
	 * 				the command line.
	 */
	private static void generateBuildInfo(VWCommandLineArgs c) {
		OutputStream		outStream 	= null;
		InputStream			inStream 	= null;
		PrintStream			printStream = System.out; // default to stdout	
		boolean 			bNeedToClose = false;
		
		try {
			String fileName = c.getParameter(FILENAME, BUILDFILE_DEFAULT);
			Properties props = new Properties();
			
			try {
			    inStream = new BufferedInputStream(new FileInputStream(fileName));
			    props.load(inStream);
			} catch (Exception e) {	
			} finally {
			    try { if (inStream != null) inStream.close(); } catch (Exception e) {}
			    inStream = null;
			}
						
			final String	dateMask		= c.getParameter(BUILD_DATE_MASK,BUILD_DATE_MASK_DEFAULT);
		    final SimpleDateFormat dateFormatter = new SimpleDateFormat(dateMask);
			final String	timeStampStr	= dateFormatter.format(new Date());
			
			props.setProperty(BUILD_TIME, timeStampStr);
			props.setProperty(BUILD_DATE_MASK, dateMask);
            String  buildVersion = c.getParameter(BUILD_VERSION, m_PERelease);
            props.setProperty(BUILD_VERSION, buildVersion);
			
			//Assign PRD number if exist
			String buildPrd = c.getParameter(BUILD_PRD, m_PEProduct);
			props.setProperty(BUILD_PRD, buildPrd);
			
			//The java version used to run this build
			props.setProperty("BuiltWithJDK", System.getProperty("java.version"));
			

			String buildMachine = c.getParameter(BUILD_MACHINE, BUILD_MACHINE_DEFAULT);
			//Assign build machine if exist
			props.setProperty(BUILD_MACHINE, buildMachine);
			    
			String tempString;

            //Build line
            props.setProperty(BUILD_LINE, m_buildLine);

            //Special build
			props.setProperty(SPECIAL_BUILD, m_SpecialBuild);

			outStream = new BufferedOutputStream(new FileOutputStream(fileName, false));
			
			props.store(outStream, m_PECopyright);
			
			final String sNItems = c.getParameter("nItems");//$NON-NLS-1$
			int nItems = 1;
			
			if (sNItems!=null)
				try {
					nItems = Integer.parseInt(sNItems.trim());
				} catch(Exception e) {nItems = 1;}
				
			for (int i=0; i<nItems; ++i) {
				
				final String suffix = i==0?"":Integer.toString(i);
				final String outParam 			= "out"+suffix;				//$NON-NLS-1$
				final String classNameParam		= "className"+suffix;		//$NON-NLS-1$
				final String packageParam 		= "package"+suffix;			//$NON-NLS-1$
				final String commentParam 		= "comments"+suffix;		//$NON-NLS-1$
				
				final String outDir 			= c.getParameter(outParam);

				final String className 			= c.getParameter(classNameParam, "VWBuildStamp");		//$NON-NLS-1$
				
				final String packageName 		= c.getParameter(packageParam, 
														PACKAGE_NAME_DEFAULT);
							
				final String comments 			= c.getParameter(commentParam);
				
				// If the className is null or the package name is null, then we will not generate a
				// build info class.
				if ((className==null) || (packageName==null) ||
					(className.trim().length()==0) || (packageName.trim().length()==0))
					continue;
				
				// If a directory is specified to output the build stamp.  ie. Java file
				if (outDir != null) {
					final File tempFile = new File(outDir);
					if (tempFile.exists()) {
						printStream = new PrintStream(new File(outDir, className+".java"), "UTF-8"); //$NON-NLS-1$
						bNeedToClose = true;
					}
				}

				// try to generate the Java file
				// output the package if a package is wanted
				if ((packageName != null) && (packageName.length() > 0))
					printStream.println("package " + packageName + ";");		//$NON-NLS-1$ //$NON-NLS-2$
				printStream.println("\nimport util.IVWBuildInfo;");	    //$NON-NLS-1$				
				printStream.println("\npublic class " + className + " implements IVWBuildInfo"); //$NON-NLS-1$ //$NON-NLS-2$
				printStream.println("{");		//$NON-NLS-1$
				printStream.println("\tpublic static final String buildVersion=\"" + buildVersion + "\";");	//$NON-NLS-1$ //$NON-NLS-2$
				printStream.println("\tpublic static final String buildDate=\"" + timeStampStr + "\";");	//$NON-NLS-1$ //$NON-NLS-2$
				printStream.println("\tpublic static final String buildDateMask=\"" + dateMask + "\";");	//$NON-NLS-1$ //$NON-NLS-2$
                printStream.println("\tpublic static final String buildLine=\"" + m_buildLine + "\";");
				if (m_PERelease != null)
				{
					tempString = calculateJarVersion(m_PERelease, m_FileVersion);
	            	printStream.println("\tpublic static final String jarVersion=\"" + tempString + "\";");
	            }

				else
	            	printStream.println("\tpublic static final String jarVersion=\"1.0.0.0\";");

				printStream.println("\n\tpublic " + className + "()\n\t{");		//$NON-NLS-1$ //$NON-NLS-2$
				printStream.println("\t}");
				printStream.println("\n\tpublic String getJarVersion()\n\t{");
					printStream.println("\t\treturn jarVersion;");
				printStream.println("\t}");
				printStream.println("\n\tpublic static void main(String args[])\n\t{");	// add a main
				printStream.println("\t\tSystem.out.println(\"Release: " + m_PERelease + "\");");
                printStream.println("\t\tSystem.out.println(\"" + m_PECopyright + "\");");
				printStream.println("\t\tSystem.out.println(\"Product: " + m_PEProduct + "\");");
				printStream.println("\t\tSystem.out.println(\"Build version: \" + buildVersion);"); //$NON-NLS-1$ //$NON-NLS-2$
				printStream.println("\t\tSystem.out.println(\"Build date: \" + buildDate);"); //$NON-NLS-1$ //$NON-NLS-2$
				printStream.println("\t\tSystem.out.println(\"Build line: \" + buildLine);");
				printStream.println("\t\tSystem.out.println(\"Jar Version: \" + jarVersion);");
                if ((m_SpecialBuild != null) && (m_SpecialBuild.length() > 0))
                    printStream.println("\t\tSystem.out.println (\"" + m_SpecialBuild + "\");");
				if (comments != null && comments.trim().length() > 0)
					printStream.println("\t\tSystem.out.println(\"" + comments + "\");");
				printStream.println("\t}");
				printStream.println("}");
				
				if (bNeedToClose) {
					try{if (printStream != null) printStream.close();}catch (Exception e) {}; printStream = System.out;
					bNeedToClose = false;
				}
			}
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		    try { if (inStream  != null) inStream.close(); }  catch (Exception e) {}   inStream  = null;
		    try { if (outStream != null) outStream.close(); } catch (Exception e) {}  outStream = null;
			try { if (bNeedToClose && printStream != null) printStream.close(); } catch (Exception e) {} printStream = null;
		}
	}
	
	/**
	 * Generate the resource information file <code>ever.h</code> used
	 * for building DCOM/JNI dll.   
	 * 
	 * @param	c	used to parse and inspect the set of arguments given on
	 * 				the command line.
	 */
	private static void generateRCInfo(VWCommandLineArgs c) {
		OutputStream		outStream 	= null;
		InputStream			inStream 	= null;
		PrintStream			printStream	= System.out;
	
		final String RC 		= "RC"; //$NON-NLS-1$
		final String RC_DEFAULT = "jni/inc/ever.h"; //$NON-NLS-1$
		
		final String RELEASE 		= "release"; //$NON-NLS-1$
		final String RELEASE_DEFAULT = "release.properties"; //$NON-NLS-1$
		
		try {
		    
		    String fileName = null;
		    if (!c.isPresent("NORC"))
		        fileName = c.getParameter(RC, RC_DEFAULT);
			
			final 	String relProperties_fileName		= c.getParameter(RELEASE,	RELEASE_DEFAULT);
			
			Properties props = new Properties();

			try {
			    inStream = new BufferedInputStream(new FileInputStream(relProperties_fileName));
			    props.load(inStream);
			} catch (Exception e) {
			} finally {
			    try { if (inStream != null) inStream.close(); } catch (Exception e) {}
			    inStream = null;
			}			

            //Read the release information from the release properties
 	        m_PEProduct = props.getProperty("PEProduct", "Process Engine");
            m_PECopyright = props.getProperty(COPYRIGHT,COPYRIGHT_DEFAULT);

	        m_PERelease = props.getProperty("PERelease", "0.0.0.0");
            m_SpecialBuild = props.getProperty(SPECIAL_BUILD, "").trim();
	        m_FileVersion = props.getProperty(FILE_VERSION, "0");


			try {
		        if (fileName != null)
		        {
					printStream = new PrintStream(fileName, "UTF-8"); //$NON-NLS-1$
			        
			        printStream.println("//Generated by VWBuildInfo class");

			        //Include protection here to prevent multiply inclusion of file..
		            printStream.println("#ifndef _EVER_H_VWBuildInfo_GENERATED");
		            printStream.println("#define _EVER_H_VWBuildInfo_GENERATED");
		            
		            String newString = m_PERelease.replace('.', ',');
		            newString = getNumericStringFromVersion(newString, m_FileVersion);
		            printStream.println("#define VERSION_NUMERIC " + newString);  //$NON-NLS-1$
		            printStream.println("#define VERSION_STRING \"" + m_PERelease + "\\0\"");  //$NON-NLS-1$
			
					printStream.println("#define PEVERSION_NUMERIC " + newString);  //$NON-NLS-1$
					printStream.println("#define PEVERSION_STRING \"" + m_PERelease + "\\0\"");  //$NON-NLS-1$

		            printStream.println("#define SPECIALBUILD_STRING \"" + m_SpecialBuild + " " + m_buildLine + "\\0\""); //$NON-NLS-1$ //$NON-NLS-2$

		            printStream.println("#define PRODUCT_STRING \"" + m_PEProduct + "\\0\"");	//$NON-NLS-1$ //$NON-NLS-2$
		            printStream.println("#define PEPRODUCT_STRING \"" + m_PEProduct + "\\0\"");	//$NON-NLS-1$ //$NON-NLS-2$
		            printStream.println("#define COPYRIGHT_STRING \"" + m_PECopyright + "\\0\"");	//$NON-NLS-1$ //$NON-NLS-2$
		            printStream.println("#endif\n");//$NON-NLS-1$
		        }
			} catch (Exception e) {}		
		} catch (Exception e) {
			e.printStackTrace();
		    try { if (inStream != null) inStream.close(); } catch (Exception ex) {}	inStream = null;
		    try { if (outStream != null) outStream.close(); } catch (Exception ex) {} outStream = null;
			try { if (printStream != null) printStream.close(); } catch (Exception ex) {} printStream = null;
		}	
	}

	/**
	 * utility method to clean up the revision substring from
	 * the actual releaes # substring.
	 */
	private static String cleanupString(String s) {
		int lastIndex = 0;
		boolean found = false;
		// look for substring with letter 'a' to letter 'z' in it
		// always take first found substring.
		for (int letter='a'; letter <='z' && !found; letter++) {
			lastIndex = s.lastIndexOf(letter);
			found 	= lastIndex!=-1;
		} // end for
		
		if (found)	
			return s.substring(0,lastIndex);
		else {
			if (s.equals("current"))	//$NON-NLS-1$
				return "-1";			//$NON-NLS-1$
			else
				return s;
		}
	}
	
    /**
     * For example: Version = 4.6.6.1, fileVersion = 2, result = "4.6.6.3"
     * @param s The version string
     * @param fileVersion The file version string
     * @return The revised version string that inclues patch for Jar Version Info.
     */
    static String calculateJarVersion(String s, String fileVersion)
    {
        final String[] sarray = split(s,".");	//$NON-NLS-1$
        if (sarray == null || sarray.length < 4)
            return "0.0.0.0";       //$NON-NLS-1$

		try
		{
	        final int x = Integer.parseInt(sarray[3]) + Integer.parseInt(fileVersion);
	        sarray[3] = Integer.toString(x);
		}
		catch (Exception ex)
		{
			if (fileVersion != null && fileVersion.trim().length() > 0)
				sarray[3] = fileVersion.trim();
		}

        return sarray[0] + "." + sarray[1] + "." + sarray[2] + "." + sarray[3]; //$NON-NLS-1$ //$NON-NLS-2$
    }

	/**
	 * Builds the comma-separated numeric version used in the generated
	 * resource header, swapping the last two parts.
	 */
	private static String getNumericStringFromVersion(String s, String fileVersion)
	{
		String revStr = fileVersion;

		final String[] sarray = split(s,",");	//$NON-NLS-1$
		if (sarray == null || sarray.length < 4)
			return "0,0,0,0";       //$NON-NLS-1$

		try
		{
			final int x = Integer.parseInt(sarray[3]) + Integer.parseInt(revStr) + Integer.parseInt(sarray[2]);
			sarray[3] = Integer.toString(x);
		}
		catch (Exception ex)
		{
			if ((revStr != null) && (revStr.trim().length() > 0))
				sarray[3] = revStr.trim();
		}

		return sarray[0] + "," + sarray[1] + "," + sarray[3] + "," + sarray[2];	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
	
	private static void printUsage() {
		System.out.println("Usage:"); //$NON-NLS-1$
		System.out.println("  1.  java util.VWBuildInfo [/filename=\"...\" /buildDateMask:\"\"] "); //$NON-NLS-1$
		System.out.println("        [/buildVersion=xxx.xxx]"); //$NON-NLS-1$
		System.out.println("        [/nItems=1]"); //$NON-NLS-1$
		System.out.println("        [/package=filenet.vw.toolkit.utils] "); //$NON-NLS-1$
		System.out.println("        [/className=VWBuildStamp] "); //$NON-NLS-1$
		System.out.println("        [/comments=ABC] "); //$NON-NLS-1$
		System.out.println("        [/out=STDOUT] "); //$NON-NLS-1$
		System.out.println("        [/buildMachine=MACHINENAME] "); //$NON-NLS-1$
		System.out.println("        [/buildLine=buildline#,e.g. pui150.032"); //$NON-NLS-1$
		System.out.println("        [/RC=\"...\" /release=release.properties]\n"); //$NON-NLS-1$
		System.out.println("  where fileName is optional. If not specified, it is build.properties"); //$NON-NLS-1$
		System.out.println("        buildDateMask is optional. If not specified, it is MM/dd/yyyy HH:mm:ss");	//$NON-NLS-1$
		System.out.println("        out is optional.  If not specified, it is STDOUT");	//$NON-NLS-1$		
		System.out.println("    nItems allow for generating build stamp to more than one classes"); //$NON-NLS-1$
		System.out.println("    in that case the out, className, packageName and comments parameters"); //$NON-NLS-1$
		System.out.println("    should have the (n-1) appended to the param name, e.g. out and out1 for nItems=2");	//$NON-NLS-1$
        System.out.println("  When finished, a <className> java class will be output to the directory as named by the out parameter.");
        System.out.println("  In addition, the <fileName> is generated with the");
        System.out.println("  following information:");
        System.out.println("     buildTime=<date in the specified dateMask>");
        System.out.println("     buildDateMask=<specified or default dateMask>");
        System.out.println("     buildVersion=BUILT on <buildTime>\n\n");
        System.out.println("  if /RC is specified together with /release options, the program will");
        System.out.println("  generate the necessary parameters for the VERSIONINFO of");
        System.out.println("  JNI or other C++ binaries such as VWServices.exe, vwidmcom.dll vwntutil.dll, "); //$NON-NLS-1$
        System.out.println("  VWSvcMMC.dll, and VWLaunch.exe"); //$NON-NLS-1$
        System.out.println("  NOTE:  Arguments can be in a file to be specified as /inputfile.");		
	}

	/***********************************************************************************************
	 * Get the current build cycle number.
	 *
	 * @param c Command line arguments.
	 **********************************************************************************************/
	private static void getBuildCycleNumber(VWCommandLineArgs c)
	{
		m_buildLine = c.getParameter(BUILD_LINE, BUILD_LINE_DEFAULT);
	}

	/**
	 * Main entry point.
	 */
	public static void main(String[] argv) {
		try {
			VWCommandLineArgs c = new VWCommandLineArgs(argv);
			if (c.isPresent("H") || c.isPresent("HELP")) 
				printUsage();
			else {
                getBuildCycleNumber(c);
                generateRCInfo(c);
                generateBuildInfo(c);
                generateServerBuildInfo(null, null, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * This method will split a string on a delimiter. It will not take a
	 * regexp for the delimiter; every character of the delimiter is a
	 * separator. If the String is null, or null length, then return null.
	 * If the delimiter is null or cannot be matched a String [] which
	 * contains only the original string is returned.
	 * 
	 * @param s String to split.
	 * @param delim Delimiter to split it on.
	 * @return A String[] containing the pieces of the original string.
	 */
	public static String[] split(String s, String delim) {
        if (s != null && s.length() != 0) {
            if (delim != null && s.indexOf(delim) != -1) {
                StringTokenizer tk = new StringTokenizer(s, delim);
                ArrayList v = new ArrayList();
                while (tk.hasMoreTokens()) {
                    v.add(tk.nextToken());
                }
                return (String[]) (String[]) v.toArray(new String[0]);
            } else {
                return new String[] { s };
            }
        } else {
            return null;
        }
    }
	
	
}
