/*
 * Writes a boolean presence flag before a string so that null survives the round trip; readUTF
 * must read what writeUTF wrote. Objects go straight to the stream, which handles null itself.
 */
package filenet.vw.base;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Null-safe writing and reading of strings and objects in Externalizable classes.
 */
public class ExternalizableHelper
{
    public static void writeUTF(ObjectOutput out, String s) throws IOException
    {
        // A null string writes only false, and readUTF then returns null without reading any text.
        out.writeBoolean(s != null);
        if (s != null)
            out.writeUTF(s);
    }

    public static String readUTF(ObjectInput in) throws IOException
    {
        return in.readBoolean() ? in.readUTF() : null;
    }

    public static void writeObject(ObjectOutput out, Object o) throws IOException
    {
        out.writeObject(o);
    }

    public static Object readObject(ObjectInput in) throws IOException, ClassNotFoundException
    {
        return in.readObject();
    }
}
