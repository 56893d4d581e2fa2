/*
 * Holds fixed build identifiers as string constants, exposes the jar version through the
 * IVWBuildInfo accessor, and prints all of them when run as a program.
 */
package filenet.vw.toolkit.utils;

import util.IVWBuildInfo;

public class VWBuildStamp implements IVWBuildInfo
{
	public static final String buildVersion = "5.2.0.3";
	public static final String buildDate = "03/11/2014 23:08:46";
	/**
	 * This pattern uses the letters SimpleDateFormat accepts and matches the layout of buildDate,
	 * so the two can be parsed together.
	 */
	public static final String buildDateMask = "MM/dd/yyyy HH:mm:ss";
	public static final String buildLine = "dap520.003.147";
	public static final String jarVersion = "5.2.0.3";

	public String getJarVersion(){return jarVersion;}
	
	/**
	 * Prints the version information of this build to standard output.
	 */
	public static void main(String[] args)
	{
		// The Release line and the Build version line both print buildVersion, so they always show
		// the same value.
		System.out.println("Release: " + buildVersion);
		System.out.println("\u00a9 Copyright by IBM plus others  2003, 2013  All rights reserved");
		System.out.println("Product: " + "IBM Content Manager");
		System.out.println("Build version: " + buildVersion);
		System.out.println("Build date: " + buildDate);
		System.out.println("Build line: " + buildLine);
		System.out.println("Jar Version: " + jarVersion);
		System.out.println("Official P8 Engine Build");
	}

}
