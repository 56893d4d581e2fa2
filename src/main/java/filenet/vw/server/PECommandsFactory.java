package filenet.vw.server;

import filenet.pe.ceutils.ConnectionPoint;
import filenet.pe.ceutils.ConnectionPoints;
import filenet.pe.ejb.client.CECommands;
import filenet.vw.api.VWException;
import filenet.vw.server.rpc.AppletRPCHeader;
import filenet.vw.soap.transport.VWSOAPHTTPConnection;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Hands out the server's IPECommands for a user signed in to the Content Engine and a connection point. Each call
 * goes, by method name and parameter types, to the Content Engine commands (users, groups, security domains, CE
 * objects, solution files) or else to the Process Engine of the connection point's isolated region: the class named
 * by the system property filenet.vw.server.engine (default: the engine stand-in peengine.PEEngine), created with the
 * connection point's name, its region number, the user name and these commands. Anything else is not supported.
 * A connection point given as an http(s) URL is the PE applications' RPC router: every call goes there.
 */
public class PECommandsFactory
{
    public static final String ENGINE_PROPERTY = "filenet.vw.server.engine";

    private static final Object s_engineLock = new Object();

    public static IPECommands getPECommands(Object ceURI, String user, String pw, String cp)
    {
        if (cp != null && cp.matches("(?i)https?:.*"))
            return getHTTPCommands(user, pw, cp);
        URI cpURI = cp == null ? null : new VWBootstrapURL(cp).getCPURI(); // also the router's full form
        String name = cpURI != null ? cpURI.toString() : cp;
        String uri = (String) ceURI;
        CECommands ce = new CECommands(uri, user, pw);
        ConnectionPoint point = null;
        for (ConnectionPoint p : ConnectionPoints.GetConnectionPoints(uri, ce.getSubject()))
            if (p.Name.equalsIgnoreCase(name))
                point = p;
        if (point == null)
            throw new VWException("vw.server.PECommandsFactoryNoConnectionPoint", "There is no connection point {0}.", name);
        Object[] engine = new Object[1];
        IPECommands cmds = (IPECommands) Proxy.newProxyInstance(IPECommands.class.getClassLoader(),
                new Class[] { IPECommands.class }, (proxy, m, args) ->
                {
                    if (m.getDeclaringClass() == Object.class)
                        return objectMethod(proxy, m, args, name);
                    Method target = find(ce, m);
                    if (target != null)
                        return invoke(target, ce, args);
                    if ((target = find(engine[0], m)) == null)
                        throw new VWException("vw.server.PECommandsFactoryNotSupported", "{0} is not supported.", m.getName());
                    synchronized (s_engineLock)
                    {
                        return invoke(target, engine[0], args);
                    }
                });
        try
        {
            engine[0] = invoke(Class.forName(System.getProperty(ENGINE_PROPERTY, "peengine.PEEngine"))
                    .getConstructor(String.class, int.class, String.class, IPECommands.class), null, point.Name,
                    point.IsolatedRegionNumber, ce.getUserName(), cmds);
        }
        catch (ReflectiveOperationException e)
        {
            throw new VWException(e);
        }
        return cmds;
    }

    /**
     * The commands of the PE applications' RPC router at url (VWPEAppsServlet), each call posted through
     * VWSOAPHTTPConnection with the user's credentials and the connection point that url names (?cp=), on one
     * HTTP session kept by the JVM's cookie handler (a CookieManager is set when there is none).
     */
    private static IPECommands getHTTPCommands(String user, String pw, String url)
    {
        if (CookieHandler.getDefault() == null)
            CookieHandler.setDefault(new CookieManager());
        VWSOAPHTTPConnection conn;
        try
        {
            conn = new VWSOAPHTTPConnection("Basic " + Base64.getEncoder().encodeToString((user + ":" + pw)
                    .getBytes(StandardCharsets.UTF_8)), null, url);
        }
        catch (IOException | URISyntaxException e)
        {
            throw new VWException(e);
        }
        URI cp = new VWBootstrapURL(url).getCPURI();
        AppletRPCHeader header = new AppletRPCHeader(user, pw, cp == null ? null : cp.toString());
        return (IPECommands) Proxy.newProxyInstance(IPECommands.class.getClassLoader(),
                new Class[] { IPECommands.class }, (proxy, m, args) ->
                {
                    if (m.getDeclaringClass() == Object.class)
                        return objectMethod(proxy, m, args, url);
                    Object[] params = new Object[args == null ? 1 : args.length + 1];
                    params[0] = header;
                    if (args != null)
                        System.arraycopy(args, 0, params, 1, args.length);
                    try
                    {
                        return conn.postHttpObjects(m.getName(), params, 0, 0, 0, "PE Java API");
                    }
                    catch (IOException | URISyntaxException e)
                    {
                        throw new VWException(e);
                    }
                });
    }

    private static Object objectMethod(Object proxy, Method m, Object[] args, String cp)
    {
        return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode")
                ? System.identityHashCode(proxy) : "IPECommands[" + cp + "]";
    }

    private static Method find(Object target, Method m)
    {
        try
        {
            return target.getClass().getMethod(m.getName(), m.getParameterTypes());
        }
        catch (NoSuchMethodException e)
        {
            return null;
        }
    }

    /** Runs a method or constructor, rethrowing what it threw. */
    private static Object invoke(Executable target, Object o, Object... args)
    {
        try
        {
            return target instanceof Method ? ((Method) target).invoke(o, args)
                    : ((Constructor) target).newInstance(args);
        }
        catch (InvocationTargetException e)
        {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new VWException(t);
        }
        catch (ReflectiveOperationException e)
        {
            throw new VWException(e);
        }
    }
}
