/*
 * Command-line tool that loads each named class and prints what reflection reports about it. main
 * reads the option flags once, then walks the arguments, skipping flag tokens and the value after
 * /qi. Every other token is turned into a class name; main prints that class's code location,
 * loads it and runs the printers the flags selected. Each printer writes to standard output and
 * catches its own exceptions, and main catches any Throwable per class, so one bad class does not
 * stop the rest.
 */
package util;

import filenet.vw.base.VWCommandLineArgsEx;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.Date;

public class ClassInspector
{
    /**
     * Separator line printed before and after each class's report.
     */
    protected final static String dashes = "-----------------------------------------------";
    
    /**
     * printVersion finds these fixed strings by reflection, so running the tool with /v on this
     * class prints them.
     */
    public static String _get_FILE_DATE() { return "$Date:   25 Aug 2008 16:03:30  $"; }
    public static String _get_FILE_AUTHOR() { return "$Author:   jdoe  $"; }
    public static String _get_FILE_REVISION() { return "$Revision:   1.12  $"; }

    
    /**
     * Looks up each accessor as a public no-argument method and invokes it with a null target, so
     * only static accessors work; a class that lacks one is skipped silently.
     */
    protected final static void printVersion(Class theClass)
    {
        try{
            String accessors[] = {"_get_FILE_REVISION", "_get_FILE_AUTHOR", "_get_FILE_DATE"};
            for(int j = 0; j<accessors.length; j++)
            {
                try {
                    Method m = theClass.getMethod(accessors[j], null);
                    String res = (String)m.invoke(null, null);
                    System.out.println("\t" + res);
                }
                catch(Exception e){
                }
            }
        } catch(Throwable t){
        }
    }
    
    
    protected final static void printCtors(Class theCls)
    {
        try {
            // getConstructors returns public constructors only.
            Constructor methods[] = theCls.getConstructors();
            int nMethods = (methods==null)? 0 : (methods.length);
            System.out.println("Found "+nMethods+" constructor(s).............."); 
            for(int j = 0; j<nMethods; j++)
            {
                System.out.println("\t"+ methods[j]);
            }
        } catch(Exception e){
        }
    }
    
    
    protected final static void printMethods(Class theCls)
    {
        try {
            Method publicMethods[] = theCls.getMethods();
            int nMethods = (publicMethods==null)? 0 : (publicMethods.length);
            System.out.println("Found "+nMethods+" public methods................."); 
            for(int j = 0; j<nMethods; j++)
            {
                System.out.println("\t"+ publicMethods[j]);
            }
        } catch(Exception e){
        }
    }

    
    /**
     * Prints the interfaces each class declares directly, then recurses into the superclass; the
     * chain ends at Object, whose superclass is null.
     */
    protected final static void printInterfaces(Class theCls)
    {
        try {
            Class interfaces[] = theCls.getInterfaces();
            int nInterfaces = (interfaces==null)? 0 : (interfaces.length);
            System.out.println("Implements "+nInterfaces+" interfaces."); 
            for(int j = 0; j<nInterfaces; j++)
                System.out.println(interfaces[j]);
            
            Class theSuperCls = theCls.getSuperclass();
            if(theSuperCls!=null){
                System.out.println("Getting superclass "+theSuperCls.getName());
                printInterfaces(theSuperCls);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public static void printUsage()
    {
        System.out.println("ClassInspector [/v] [/m] [/c] [/i] [/s] [/qi <interfacename>] [/h] [/?] classname classname");
        System.out.println("   /m:  print public methods of the class.");
        System.out.println("   /c:  print construtors of the class.");
        System.out.println("   /i:  print interfaces that class implemented.");
        System.out.println("   /qi <interfacename>: query to see if the class implemented the interface.. directly or via a superclass.");
        System.out.println("   /v:  print PVCS-related stuff for the class");
        System.out.println("   /s:  print the serializable member variables recursively");
        System.out.println("   /h, /?:  this message.");
    }
    
    
    public static void main(String[] args)
    {
        int nArgs = (args == null)? 0 : args.length;
        // With no arguments the tool exits at once with status 0 and prints no usage text.
        if(nArgs==0) System.exit(0);
        VWCommandLineArgsEx cl = new VWCommandLineArgsEx(args);
        if(cl.isPresent("h") || cl.isPresent("?")){
            printUsage();
            System.exit(0);
        }
        
        boolean printMethod = cl.isPresent("m");
        boolean printVersion = cl.isPresent("v");
        boolean printCtor = cl.isPresent("c");
        boolean printInterfaces = cl.isPresent("i");
        boolean printSerializable = cl.isPresent("s");
        String queryInterface = cl.getParameter("qi");
        
        // The flags were already read from the whole array above, so this loop only steps past
        // those tokens to keep them from being taken as class names. Any other token, including an
        // unrecognised option, is treated as a class name.
        for(int i = 0; i<nArgs; i++)
        {
            if(args[i].equals("/v") || args[i].equals("/m") || args[i].equals("/i") ||
                    args[i].equals("/c") || args[i].equals("/s")){
                continue;
            }
            else if(args[i].equals("/qi")){
                // skip the interface name that follows /qi
                i++;
                continue;
            }
            try {
                System.out.println(dashes);
                System.out.println(new Date().toString());
                String className = getClassName(args, i);
                System.out.println("Class  " + className);
                System.out.println("location = "+getClassLoc(className));
                System.out.println(dashes);
                // getClassLoc has already tried to load this class, so a name that cannot be found
                // prints a stack trace there and again here.
                Class theCls = Class.forName(className);
                
                if(printInterfaces){ printInterfaces(theCls); }
                if(printCtor) { printCtors(theCls); }
                if(printMethod) { printMethods(theCls); }
                if(printVersion) { printVersion(theCls); }
                if(queryInterface!=null) { checkInterface(theCls, queryInterface); }
                if(printSerializable){
                    // SerializableTest receives the derived class name, not the Class object
                    // loaded above.
                    SerializableTest test = new SerializableTest(className);
                    test.inspect();
                }
                System.out.println(dashes);
                
            } catch(Throwable t){
                t.printStackTrace();
            }
        }
        
        
        System.exit(0);
    }
    
    /**
     * Strips one .class or .java suffix and turns file separators into dots, so on a system using
     * '/' the argument util/ClassInspector.class becomes util.ClassInspector.
     */
    private static String getClassName(String args[], int i)
    {
        String name = args[i].trim();
        if(name.endsWith(".class")){
            int kk = name.lastIndexOf(".class");
            name = name.substring(0, kk);
        }
        else if(name.endsWith(".java")){
            int kk = name.lastIndexOf(".java");
            name = name.substring(0, kk);
        }
        
        String className = name.replace(File.separatorChar, '.');
        return className;
    }
    
    /**
     * Returns null for a null or blank name or when loading throws. Otherwise it returns the text
     * of the class's CodeSource, or a note saying that no CodeSource or no ProtectionDomain was
     * found.
     */
    public static  String getClassLoc(String className)
    {
        final String error = null;
        String classLocation = null;
        String classLoaderInfo = null;
        
        if (className==null || (className=className.trim()).length()==0) {
            return error;
        }
        try
        {
            ProtectionDomain pd = Class.forName(className).getProtectionDomain();
            if (pd!=null) {
                CodeSource cs = pd.getCodeSource();
                if (cs!=null){
                    classLocation =  cs.toString();
                } else {
                    classLocation = "No CodeSource found!";
                }
                classLoaderInfo = Class.forName(className).getClassLoader().toString();
            } else {
                classLocation = "No ProtectionDomain found!";
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return classLocation;
    }
    
    /**
     * Climbs the superclass chain from thisCls, looking only at the interfaces each class declares
     * directly. It stops at the first class where a match is found and prints that class; nothing
     * is printed if no class matches.
     */
    protected final static void checkInterface(Class thisCls, String iName)
    {
        try {
            Class theCls = thisCls;
            boolean found = false;
            while(theCls != null && !found)
            {
                Class interfaces[] = theCls.getInterfaces();
                int nInterfaces = (interfaces==null)? 0 : (interfaces.length);
                for(int j = 0; j<nInterfaces; j++)
                {
                    String iFromClassName = interfaces[j].getName();
                    int loc = iFromClassName.indexOf(iName);
                    // Matches when the first occurrence of iName ends the interface's full name,
                    // so Serializable matches java.io.Serializable and a fully qualified name
                    // matches itself.
                    if(loc >= 0 && loc+iName.length() == iFromClassName.length())
                    {
                        found = true;
                        System.out.println(thisCls.getName()+" implements "+iName+" in "+theCls.getName());
                    }
                }
                if(!found) theCls = theCls.getSuperclass();
            }
 
        } catch(Exception e){
            e.printStackTrace();
        }
    }

}
