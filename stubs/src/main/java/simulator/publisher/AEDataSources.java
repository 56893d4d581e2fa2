// Stand-in for the simulation server's remote object of published data: the result sets that simulation runs
// publish, kept in memory by name, read a page at a time and deleted.
package simulator.publisher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.rmi.Remote;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AEDataSources implements Remote
{
    private static final AEDataSources s_instance = new AEDataSources();

    private final Map<String, List<String[]>> m_dataSources = new LinkedHashMap<>();

    public static AEDataSources getInstance()
    {
        return s_instance;
    }

    /** Publishes the rows under the name, in place of what was published under it before. */
    public synchronized void publish(String name, List<String[]> rows)
    {
        m_dataSources.put(name, rows);
    }

    /** The first page of the named data source, or null when nothing is published under that name. */
    public synchronized byte[] queryDataSources(String name, int maxRows) throws IOException
    {
        return page(name, 0, maxRows);
    }

    /** The page after the one whose cursor is given (a page without rows at the end). */
    public synchronized byte[] queryNext(byte[] cursor, int maxRows) throws IOException
    {
        String[] c = new String(cursor, StandardCharsets.UTF_8).split("\n");
        return page(c[0], Integer.parseInt(c[1]), maxRows);
    }

    /** Deletes the data source that the cursor of one of its pages names. */
    public synchronized void deletePublishedData(byte[] cursor)
    {
        m_dataSources.remove(new String(cursor, StandardCharsets.UTF_8).split("\n")[0]);
    }

    /** A serialized Object[] { byte[] cursor of the next page, String[][] rows }. */
    private byte[] page(String name, int from, int maxRows) throws IOException
    {
        List<String[]> rows = m_dataSources.get(name);
        if (rows == null)
            return null;
        int to = Math.min(rows.size(), from + maxRows);
        List<String[]> page = rows.subList(Math.min(from, to), to);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(new Object[] { (name + "\n" + to).getBytes(StandardCharsets.UTF_8), page.toArray(new String[0][]) });
        }
        return bytes.toByteArray();
    }
}
