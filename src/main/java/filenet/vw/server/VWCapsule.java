package filenet.vw.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A string kept obfuscated, not encrypted (a stored password): the bytes of its UTF-8 form turned by a fixed mask, in
 * Base64. new VWCapsule(clear).getStr() gives the kept form; setString(kept) then getString() gives the clear one.
 */
public class VWCapsule
{
    private static final byte[] MASK = "VWCapsule".getBytes(StandardCharsets.UTF_8);

    private String m_clear;

    public VWCapsule()
    {
    }

    public VWCapsule(String clear)
    {
        m_clear = clear;
    }

    private static byte[] mask(byte[] b)
    {
        for (int i = 0; i < b.length; i++)
            b[i] ^= MASK[i % MASK.length];
        return b;
    }

    public String getStr()
    {
        return Base64.getEncoder().encodeToString(mask(m_clear.getBytes(StandardCharsets.UTF_8)));
    }

    public void setString(String kept)
    {
        m_clear = new String(mask(Base64.getDecoder().decode(kept)), StandardCharsets.UTF_8);
    }

    public String getString()
    {
        return m_clear;
    }
}
