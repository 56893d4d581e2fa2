package filenet.vw.server;

import filenet.pe.ceutils.ConnectionPoint;
import filenet.pe.ceutils.ConnectionPoints;
import filenet.pe.ejb.client.CECommands;
import filenet.vw.api.VWException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Hands out the server's IPECommands for a user signed in to the Content Engine and a connection point. Each call
 * goes, by method name and parameter types, to the Content Engine commands (users, groups, security domains, CE
 * objects, solution files) or else to the Process Engine of the connection point's isolated region: the class named
 * by the system property filenet.vw.server.engine (default: the engine stand-in peengine.PEEngine), created with the
 * connection point's name, its region number, the user name and these commands. Anything else is not supported.
 */
public class PECommandsFactory
{
    public static final String ENGINE_PROPERTY = "filenet.vw.server.engine";

    private static final Object s_engineLock = new Object();

    public static IPECommands getPECommands(Object ceURI, String user, String pw, String cp)
    {
        String uri = (String) ceURI;
        CECommands ce = new CECommands(uri, user, pw);
        ConnectionPoint point = null;
        for (ConnectionPoint p : ConnectionPoints.GetConnectionPoints(uri, ce.getSubject()))
            if (p.Name.equalsIgnoreCase(cp))
                point = p;
        if (point == null)
            throw new VWException("vw.server.PECommandsFactoryNoConnectionPoint", "There is no connection point {0}.", cp);
        Object[] engine = new Object[1];
        IPECommands cmds = (IPECommands) Proxy.newProxyInstance(IPECommands.class.getClassLoader(),
                new Class[] { IPECommands.class }, (proxy, m, args) ->
                {
                    if (m.getDeclaringClass() == Object.class)
                        return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode")
                                ? System.identityHashCode(proxy) : "IPECommands[" + cp + "]";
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
