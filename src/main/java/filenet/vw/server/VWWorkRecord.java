package filenet.vw.server;

import filenet.vw.api.VWException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

/**
 * The position of a row in a query's order (its index key values, the work object number last): a query resumes
 * after it. Its string version can be kept by a client and turned back into a record.
 */
public class VWWorkRecord implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** What a record's string version may hold: the record and its key's values. */
    private static final ObjectInputFilter RECORD_FILTER = ObjectInputFilter.Config.createFilter(
            "filenet.vw.server.*;filenet.vw.api.*;java.lang.*;java.util.Date;!*");

    private final Object[] m_key;

    public VWWorkRecord(Object[] key)
    {
        m_key = key;
    }

    public Object[] getKey()
    {
        return m_key;
    }

    public String getStringVersion()
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes))
            {
                out.writeObject(this);
            }
            return Base64.getUrlEncoder().encodeToString(bytes.toByteArray());
        }
        catch (Exception e)
        {
            throw new VWException(e);
        }
    }

    /** The record of a string version, or null when the string is not a record of that class. */
    public static VWWorkRecord fromString(String s, Class recordClass)
    {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(s))))
        {
            in.setObjectInputFilter(RECORD_FILTER);
            Object o = in.readObject();
            return recordClass.isInstance(o) ? (VWWorkRecord) o : null;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
