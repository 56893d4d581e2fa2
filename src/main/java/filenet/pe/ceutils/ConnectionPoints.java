/*
 * Lists the PE connection points of the Content Engine domain at ceURI, running the lookup as the
 * given subject. The user/password form first signs in, then calls the subject form. A Content
 * Engine failure in either step becomes a VWException naming ceURI.
 */
package filenet.pe.ceutils;

import com.filenet.api.admin.PEConnectionPoint;
import com.filenet.api.core.Factory;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.util.UserContext;

import filenet.vw.api.VWException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.Subject;

/**
 * Reads the PE connection points kept in the Content Engine's global configuration.
 */
public class ConnectionPoints
{
    public static ConnectionPoint[] GetConnectionPoints(String ceURI, Subject subject)
    {
        try
        {
            // doAs returns Object, hence the cast; a domain with no connection points gives an
            // empty array.
            return (ConnectionPoint[]) UserContext.doAs(subject, () ->
            {
                List<ConnectionPoint> cps = new ArrayList<>();
                Iterator it = Factory.Domain.getInstance(Factory.Connection.getConnection(ceURI), null)
                        .get_PEConnectionPoints().iterator();
                while (it.hasNext())
                {
                    PEConnectionPoint cp = (PEConnectionPoint) it.next();
                    // Each point keeps ceURI alongside its name, host, port and isolated region
                    // number.
                    cps.add(new ConnectionPoint(cp.get_Name(), cp.get_HostName(), cp.get_Port(),
                            cp.get_IsolatedRegionNumber(), ceURI));
                }
                return cps.toArray(new ConnectionPoint[0]);
            });
        }
        catch (EngineRuntimeException e)
        {
            throw failed(ceURI, e);
        }
    }

    public static ConnectionPoint[] GetConnectionPoints(String ceURI, String user, String pw)
    {
        Subject subject;
        try
        {
            subject = UserContext.createSubject(Factory.Connection.getConnection(ceURI), user, pw);
        }
        catch (EngineRuntimeException e)
        {
            throw failed(ceURI, e);
        }
        return GetConnectionPoints(ceURI, subject);
    }

    private static VWException failed(String ceURI, EngineRuntimeException e)
    {
        // The message carries ceURI and the engine's own message, and the original exception stays
        // reachable as the cause.
        VWException vwe = new VWException("vw.pe.ceutils.ConnectionPointsFailed",
                "Cannot read the connection points of {0}: {1}", ceURI, e.getMessage());
        vwe.setCause(e);
        return vwe;
    }
}
