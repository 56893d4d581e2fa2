package util;

public class VW3PTBuildStamp implements IVWBuildInfo
{
    /**
     * Client libraries build version.
     */
    public static final String buildVersion = "5.2.0.3";
    /**
     * The date when the client libraries release were built.
     */
    public static final String buildDate = "03/11/2014 23:08:46";
    /**
     * Date mask used to convert buildDate string to Date object.
     */
    public static final String buildDateMask = "MM/dd/yyyy HH:mm:ss";
    /**
     * Build line for the release
     */
    public static final String buildLine = "dap520.003.147";
    /**
     * The release version.
     */
    public static final String jarVersion = "5.2.0.3";
    /**
     * Returns jar version.
     * @return jar version.
     */
    public String getJarVersion()
    {
        return jarVersion;
    }

    /**
     * Prints out build version information.
     * @param args command line parameters.
     */
    public static void main(String[] args)
    {
        System.out.println("Release: 5.2.0.3");
        System.out.println("\u00a9 Copyright by IBM plus others  2003, 2013  All rights reserved");
        System.out.println("Product: IBM Content Manager");
        System.out.println("Build version: 5.2.0.3");
        System.out.println("Build date: 03/11/2014 23:08:46");
        System.out.println("Build line: dap520.003.147");
        System.out.println("Jar Version: 5.2.0.3");
        System.out.println("Official P8 Engine Build");
    }
}
