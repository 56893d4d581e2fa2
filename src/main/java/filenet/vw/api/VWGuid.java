package filenet.vw.api;

import java.io.Serializable;

/**
 * A GUID in its "{XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX}" form.
 */
public final class VWGuid implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_value;

    public VWGuid(String value)
    {
        m_value = value == null ? null : value.trim().toUpperCase();
    }

    // byte index of each pair of hex digits of the text form: the first three groups are little-endian (Windows GUID layout)
    private static final int[] ORDER = { 3, 2, 1, 0, -1, 5, 4, -1, 7, 6, -1, 8, 9, -1, 10, 11, 12, 13, 14, 15 };

    /** From the 16 bytes of a GUID. */
    public VWGuid(byte[] b)
    {
        StringBuilder s = new StringBuilder("{");
        for (int i : ORDER)
            s.append(i < 0 ? "-" : String.format("%02X", b[i]));
        m_value = s.append('}').toString();
    }

    /** The 16 bytes of the GUID. */
    public byte[] getBytes()
    {
        String hex = m_value.replaceAll("[{}-]", "");
        byte[] b = new byte[16];
        int k = 0;
        for (int i : ORDER)
            if (i >= 0)
                b[i] = (byte)Integer.parseInt(hex.substring(2 * k, 2 * k++ + 2), 16);
        return b;
    }

    /** Whether the GUID is unset (empty or all zeros). */
    public boolean isUndefined()
    {
        return m_value == null || m_value.replaceAll("[{}0-]", "").isEmpty();
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof VWGuid && String.valueOf(m_value).equals(String.valueOf(((VWGuid)o).m_value));
    }

    @Override
    public int hashCode()
    {
        return String.valueOf(m_value).hashCode();
    }

    @Override
    public String toString()
    {
        return m_value;
    }
}
