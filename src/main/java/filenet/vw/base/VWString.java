/*
 * Pairs a resource key with a MessageFormat pattern. The text returned is always the default text
 * formatted with the arguments given; the key is exposed only through getKey.
 */
package filenet.vw.base;

import java.text.MessageFormat;

/**
 * A localizable string: a resource key and its default text, a MessageFormat pattern.
 */
public class VWString
{
    private final String m_key;
    private final String m_text;

    public VWString(String key, String defaultText)
    {
        m_key = key;
        m_text = defaultText;
    }

    public String getKey()
    {
        return m_key;
    }

    @Override
    public String toString()
    {
        // With no arguments, placeholders stay in the text, so "Isolated Region {0}" comes back
        // unchanged.
        return toString(new Object[0]);
    }

    public String toString(Object... args)
    {
        try
        {
            return MessageFormat.format(m_text, args);
        }
        catch (IllegalArgumentException e)
        {
            // A malformed pattern does not throw; the raw pattern is returned instead.
            return m_text;
        }
    }
}
