/*
 * Prints the text of each class-path resource named on the command line. For each argument it asks
 * this class's loader for the resource's URL and prints it, then opens the resource as a stream
 * and echoes it line by line as UTF-8. A missing resource is reported on standard error, and the
 * loop moves on to the next one.
 */
package util;

import filenet.vw.base.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class GetResource
{
    /**
     * Exits with status 1 after printing, so with no arguments main never reaches its loop.
     */
    private static void printUsage()
    {
        System.err.println("Usage:\njava -cp <classpath> util.GetResource <resource1> <resource2> ... ");
        System.err.println("Extracts the resources as found in classpath.");
        System.err.println("Useful for extracting properties file embedded in a jar.");
        System.err.println("Exampe: java -cp pe.jar util.GetResources filenet/vw/base/logging/fnlog4j.properties");
        System.err.println("to retrieve the fnlog4j.properties useful for enabling tracing (if present in the ");
        System.err.println("application's JRE\\lib directory -- has Windows-style filenames).");
        System.err.println("Some other useful properties:  filenet/vw/base/logging/fnlog4j_params.xml");
        System.exit(1);
    }
    
    public static void main(String[] args)
    {
        int nArgs = (args == null)? 0 : args.length;
        if(nArgs==0) printUsage();

        for(int i = 0; i<nArgs; i++)
        {	
            try {
                ClassLoader classLoader = GetResource.class.getClassLoader();
                // Names are relative to the class path and use '/' separators, as in the usage
                // example; a name that cannot be found prints a null location.
                URL resourceLoc = classLoader.getResource(args[i]);
                System.out.println("---------------------------------");
                System.out.println("Resource Location="+resourceLoc);
                System.out.println("---------------------------------");

                InputStream input = classLoader.getResourceAsStream(args[i]);
                if(input == null)
                    System.err.println("Can't find "+args[i]);
                else {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, StringUtils.CHARSET_UTF8));
                    String line;
                    while ((line=reader.readLine())!=null) {
                        System.out.println(line);
                    }
                    reader.close();
                    input.close();
                }
            } catch(Exception e){
                // A failure while reading one resource is printed, and the loop continues with the
                // next argument.
                e.printStackTrace();
            }
        }
    }
}
