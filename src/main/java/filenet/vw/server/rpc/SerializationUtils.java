package filenet.vw.server.rpc;

import filenet.vw.api.VWException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * The body of an RPC over HTTP: the call's arguments as one serialized Object[]; the answer as one serialized
 * object, the result or (RPC code 500) the exception thrown.
 */
public class SerializationUtils
{
    /** What an RPC's arguments are made of: the API's classes and the Java values and collections they hold. */
    private static final ObjectInputFilter PARAMS_FILTER = ObjectInputFilter.Config.createFilter(
            "filenet.**;com.filenet.api.util.*;java.lang.*;java.util.*;java.math.*;!*");

    public static Object[] getParams(String rpc, InputStream in) throws IOException
    {
        Object params;
        try
        {
            ObjectInputStream o = new ObjectInputStream(in);
            o.setObjectInputFilter(PARAMS_FILTER);
            params = o.readObject();
        }
        catch (ClassNotFoundException e)
        {
            throw new IOException(rpc + ": " + e, e);
        }
        if (!(params instanceof Object[]))
            throw new IOException(rpc + ": the request holds no arguments");
        return (Object[]) params;
    }

    /** Writes the answer whole, or nothing when it cannot be serialized. */
    public static void writeResponse(String rpc, int code, Object result, OutputStream out) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream o = new ObjectOutputStream(bytes))
        {
            o.writeObject(result);
        }
        bytes.writeTo(out);
        out.flush();
    }

    /** The exception to send back for one thrown by a call. */
    public static VWException toVWServerException(Throwable t, long rpcCode)
    {
        return t instanceof VWException ? (VWException) t : new VWException(t);
    }
}
