/*
 * Parses slash-prefixed arguments into a map keyed by lower-cased name, in first-seen order, and
 * answers lookups by name without regard to case. The constructor runs parse over the array. An
 * /inputfile value makes parse read that file into tokens and parse them in place, so their
 * entries join the same map. A name given again overwrites the earlier value but keeps its first
 * position.
 */
package filenet.vw.toolkit.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Command line arguments of the form /name, /name=value or /name:value. Names are
 * matched without regard to case. /inputfile=file reads more arguments from a file.
 */
public class VWCommandLineArgs
{
    /**
     * A token is a run of characters that are neither white space nor quotes, or whole quoted
     * sections, so a quoted value with spaces stays one token.
     */
    private static final Pattern TOKEN = Pattern.compile("(?:[^\\s\"]|\"[^\"]*\")+");

    protected final Map<String, String> m_args = new LinkedHashMap<String, String>();

    public VWCommandLineArgs(String[] args)
    {
        parse(args == null ? new String[0] : args);
    }

    private void parse(String[] args)
    {
        for (int i = 0; i < args.length; i++)
        {
            String arg = args[i];
            // Arguments without a leading slash, and a bare slash, are skipped without error.
            if (arg == null || !arg.startsWith("/") || arg.length() < 2)
                continue;
            String name = arg.substring(1);
            String value = null;
            // The first '=' or ':' splits name from value: for /Mode:x=1 the colon at 4 comes
            // before '=' at 6, giving name Mode and value x=1.
            int sep = indexOfSeparator(name);
            // A separator at 0, as in /=x, is no split, so the whole text becomes the name with a
            // null value.
            if (sep > 0)
            {
                value = unquote(name.substring(sep + 1));
                name = name.substring(0, sep);
            }
            else if (takesNextToken(args, i))
                value = args[++i];
            // An /inputfile without a value falls through and is stored as an ordinary name.
            if (name.equalsIgnoreCase("inputfile") && value != null)
                parse(readFile(value));
            else
                m_args.put(name.toLowerCase(Locale.ROOT), value);
        }
    }

    private static int indexOfSeparator(String s)
    {
        int eq = s.indexOf('='), colon = s.indexOf(':');
        if (eq < 0)
            return colon;
        return colon < 0 ? eq : Math.min(eq, colon);
    }

    /**
     * Whether the value of args[i] is the following token; plain /name=value here.
     */
    protected boolean takesNextToken(String[] args, int i)
    {
        return false;
    }

    private static String unquote(String s)
    {
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
            return s.substring(1, s.length() - 1);
        return s;
    }

    private static String[] readFile(String fileName)
    {
        List<String> tokens = new ArrayList<String>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8)))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                Matcher m = TOKEN.matcher(line);
                while (m.find())
                    tokens.add(m.group().replace("\"", ""));
            }
        }
        catch (IOException e)
        {
            // A missing or unreadable file surfaces as an unchecked exception out of the
            // constructor.
            throw new UncheckedIOException(e);
        }
        return tokens.toArray(new String[0]);
    }

    public boolean isPresent(String name)
    {
        // The root locale matches the keys parse stored, whatever the default locale is; a
        // valueless flag is present though getParameter returns null.
        return m_args.containsKey(name.toLowerCase(Locale.ROOT));
    }

    public String getParameter(String name)
    {
        return m_args.get(name.toLowerCase(Locale.ROOT));
    }

    public String getParameter(String name, String defaultValue)
    {
        String value = getParameter(name);
        return value == null ? defaultValue : value;
    }
}
