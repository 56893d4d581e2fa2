/*
 * Runs a named RPC against an IPECommands implementation by reflection, taking credentials, the CE
 * URI and the subject from a VWPEAppsSessionInfo. A static table built once from the public
 * methods of IPECommands maps each name to a Method. sendCommand looks up the method, checks the
 * leading header argument, works out credentials and the full connection point, then invokes the
 * method with the header removed, as the session's subject when it has one. getRealCP separately
 * reduces a bootstrap address to its router part.
 */
package filenet.vw.soap.peserver;

import com.filenet.api.util.UserContext;

import filenet.vw.api.VWException;
import filenet.vw.base.StringUtils;
import filenet.vw.base.logging.VWTimerLog;
import filenet.vw.server.IPECommands;
import filenet.vw.server.PECommandsFactory;
import filenet.vw.server.VWBootstrapURL;
import filenet.vw.server.VWRMIRouterURL;
import filenet.vw.server.rpc.AppletRPCHeader;
import filenet.vw.server.rpc.SerializationUtils;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.Hashtable;

import javax.security.auth.Subject;

class VWPEAppsCommandHandler
{
    /**
     * Keyed by bare method name, so overloads sharing a name collapse to whichever Method was put
     * last.
     */
    private static Hashtable<String,Method> IPECommandsMethodsTable;
    static
    {
        Method[] ms = IPECommands.class.getMethods();
        int nMethods = (ms == null) ? 0 : ms.length;
        IPECommandsMethodsTable = new Hashtable<String, Method>(nMethods);
        for(int i =0; i < nMethods; i++)
        {
            IPECommandsMethodsTable.put(ms[i].getName(), ms[i]);
        }
    }
    
    /**
     * Each stage falls back to the last good value: if the bootstrap parse fails the input comes
     * back unchanged, and if only the router parse fails the connection point URI string comes
     * back.
     */
    protected static String getRealCP(String bsCp)
    {
        try
        {
            VWBootstrapURL bsURL = new VWBootstrapURL(bsCp);
            URI cpURI = bsURL.getCPURI();
            if(cpURI != null)
            {
                bsCp = cpURI.toString();
                try
                {
                    VWRMIRouterURL r = new VWRMIRouterURL(bsCp);
                    bsCp = r.getRouter();
                }
                catch(Throwable t)
                {
                }
            }
        }
        catch(Throwable t)
        {
        }
        return bsCp;
    }
    
    protected static Object sendCommand(String rpc, Object[] params, VWPEAppsSessionInfo peregrineSession)
    {
        String m_method = "sendCommand:" + rpc;
        VWTimerLog timer = new VWTimerLog(m_method);
        
        Object o;
        try
        {
            Method m = IPECommandsMethodsTable.get(rpc);
            if(m == null)
            {
                throw new RuntimeException("Invalid RPC=" + rpc);
            }
            // The first parameter must be the AppletRPCHeader; these argument errors and an
            // unknown RPC name are thrown before the conversion block below, so they reach the
            // caller without being converted.
            if((params == null) || (params.length == 0) || !(params[0] instanceof AppletRPCHeader) )
            {
                throw new IllegalArgumentException();
            }
            AppletRPCHeader rpcHeader = (AppletRPCHeader)params[0];
            String user = rpcHeader.getUserName();
            String pw = rpcHeader.getPw();
            // If either header credential is empty, both are replaced by the session's pair rather
            // than mixing one of each.
            if (StringUtils.isEmpty(user) || StringUtils.isEmpty(pw) )
            {
                user = peregrineSession.getUser();
                pw = peregrineSession.getPassword();
            }
            String cp = rpcHeader.connectionPoint;
            if(cp==null)
            {
                throw new VWNoConnectionPoint();
            }
            //
            // Check to make sure the CP is in the full (CE URI-Prefixed) form:
            //
  
            try
            {
                // Prefixes a short connection point name with the session's CE URI; a malformed
                // result is rethrown as a VWException.
                cp = VWBootstrapURL.GetBootstrapURI(peregrineSession.getCEURI(), cp);
            }
            catch (MalformedURLException e1)
            {
                throw new VWException(e1);
            }
            
    		// Run the command under the session's subject and restore the previous context afterwards.
    		UserContext uc = UserContext.get();
    		UserContext newUc = new UserContext();
    		Subject subj = peregrineSession.getSubject();
    		
    		try 
   		 {
        		// Without a subject the current context stays in place and the command runs under
        		// whatever identity it already has.
        		if(subj != null)
        		{
        			newUc.pushSubject(subj);
        			UserContext.set(newUc);
        		}
        		
            IPECommands peCmd = PECommandsFactory.getPECommands(null, user, pw, cp);
            // The header is dropped; for a header-only call newParams stays null, which
            // Method.invoke treats as an empty argument list, so only a no-argument method fits.
            int realParamLen = params.length - 1;
            Object[] newParams = null;
            if(realParamLen>0)
            {
                newParams = new Object[realParamLen];
                System.arraycopy(params, 1, newParams, 0, realParamLen);
            }
            
           Object res = m.invoke(peCmd,newParams);
           newParams = null;
           o = res;
        		} 
    		 catch(Throwable t1)
    		 {
    			 // Any failure during lookup or invocation, including ones wrapped by reflection,
    			 // is unwrapped to its real cause and rethrown as a server exception.
    			 throw SerializationUtils.toVWServerException ( VWException.getRealCause ( t1 ), 0L);
    		 } 
    		 finally
    		 {
    			 // The prior context is restored only if a subject was pushed and a previous
    			 // context existed.
    			 if(uc != null && subj != null)
    				 UserContext.set(uc);
    		 }
        }
        finally
        {
            // Stopped in finally so the timing is logged even when the command throws.
            timer.stop();
        }
        return o;
    }
    
    public void cleanup()
    {
    }
}
