package filenet.vw.integrator;

/**
 * This interface represents the logging interface for the Java Customizable Logger, 
 * it provides the functionality to log trace information to the trace log or system log.
*/

public interface IPECMLogger
{
   /**
    * Trace into the trace log.
    *
    * @param keyPattern
    *     Selects arguments to show via a pattern.
    *     Pattern characters are:
    *     <ul>
    *     <li>{ - introduces argument
    *     <li>x - display as hex
    *     <li>d - display as decimal
    *     <li>f - follows display as (includes null pointers in list)
    *     <li>s - follows display as
    *     <li>e - exclude value in display (just display name)
    *     <li>o - optional value - display only if not null
    *     <li>n - just show as "null" or "not null"
    *     <li>} - terminates argument
    *     </ul>
    *     all other characters are just added literally.
    * @param theArgs
    *     Array of arguments that associated with substitution characters.
    *     To avoid any null pointer exception all argument must be either primitave or assuming 
    *     null pointers are acceptable i.e. {xn} (the "not null").    
    * @return None.
    */
   public void trace(String keyPattern, Object...theArgs);

   /**
    * Check if level of tracing satisfies the log level established in configuration properties.
    * 
    * @return <strong>true</strong>   - if configuration sets enough high levels or
    *         <strong>false</strong> - otherwise.
    * 
    */
   public boolean isTracingEnabled();
   
   /**
    * Log the exception and a string pattern into the system log. 
    *
    * @param throwable
    *           the throwable
    * @param keyPattern
    *     Selects arguments to show via a pattern.
    *     Pattern characters are:
    *     <ul>
    *     <li>{ - introduces argument
    *     <li>x - display as hex
    *     <li>d - display as decimal
    *     <li>f - follows display as (includes null pointers in list)
    *     <li>s - follows display as
    *     <li>e - exclude value in display (just display name)
    *     <li>o - optional value - display only if not null
    *     <li>n - just show as "null" or "not null"
    *     <li>} - terminates argument
    *     </ul>
    *     all other characters are just added literally.
    * @param theArgs
    *     Array of arguments that associated with substitution characters.
    *     To avoid any null pointer exception all argument must be either primitive or assuming 
    *     null pointers are acceptable i.e. {xn} (the "not null").    
    * 
    * @return None.
    * 
    */
   public  void sysLog(final Throwable throwable, String keyPattern, Object... theArgs);
}
