package examples;

import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioWorkflowDefinition;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;

import simulator.publisher.AEDataSources;
import simulator.publisher.AEDataSources_Skel;
import simulator.scenario.BasicScenario;
import simulator.scenario.Simulator;

/**
 * The simulator's published data sources: a scenario of the sample's main workflow runs on the simulation server
 * stand-in, which publishes its hourly step counts; then this plays the RMI runtime, building each call to the
 * server's AEDataSources and having AEDataSources_Skel dispatch it.
 */
@SuppressWarnings("deprecation")
public class PublishedDataExample
{
    /** The skeleton's interface hash, sent with an operation number. */
    private static final long INTERFACE_HASH = -2007337893039396823L;

    /** A remote call whose arguments were marshalled here; the result is read back after the dispatch. */
    static class Call implements java.rmi.server.RemoteCall
    {
        private final byte[] m_arguments;
        private final ByteArrayOutputStream m_result = new ByteArrayOutputStream();
        private ObjectOutputStream m_resultStream;

        Call(Object... args) throws IOException
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes))
            {
                for (Object a : args)
                    if (a instanceof Integer)
                        out.writeInt((Integer) a);
                    else
                        out.writeObject(a);
            }
            m_arguments = bytes.toByteArray();
        }

        public ObjectInput getInputStream() throws IOException
        {
            return new ObjectInputStream(new ByteArrayInputStream(m_arguments));
        }

        public void releaseInputStream()
        {
        }

        public ObjectOutput getResultStream(boolean success) throws IOException
        {
            return m_resultStream = new ObjectOutputStream(m_result);
        }

        public ObjectOutput getOutputStream()
        {
            throw new UnsupportedOperationException();
        }

        public void releaseOutputStream()
        {
        }

        public void executeCall()
        {
        }

        public void done()
        {
        }

        /** The returned object; null for a void call, whose result stream holds only its header. */
        Object result() throws Exception
        {
            m_resultStream.flush();
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(m_result.toByteArray())))
            {
                return m_result.size() > 4 ? in.readObject() : null;
            }
        }
    }

    static Object dispatch(int opnum, Object... args) throws Exception
    {
        Call call = new Call(args);
        new AEDataSources_Skel().dispatch(AEDataSources.getInstance(), call, opnum, INTERFACE_HASH);
        return call.result();
    }

    /** A page a query returned: { byte[] cursor of the next page, String[][] rows }. */
    static Object[] page(Object bytes) throws Exception
    {
        return (Object[]) new ObjectInputStream(new ByteArrayInputStream((byte[]) bytes)).readObject();
    }

    /** Runs a scenario of 6 claims an hour, 45 minutes a step, from 8:00 to 12:00; it is published under the id. */
    static void publish(String id)
    {
        VWScenarioDefinition s = new VWScenarioDefinition();
        s.setName("Peak");
        s.setStartTime(new Date(8 * 3600000L));
        s.setEndTime(new Date(12 * 3600000L));
        s.setWorkflows(new VWScenarioWorkflowDefinition[] { new VWScenarioWorkflowDefinition(
            PEDefinitionsExample.read("examples/src/main/resources/claims.xpdl").getMainWorkflow(), 6, 45) });
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        s.write(xml);
        Simulator.run(new BasicScenario("Peak", id, "sample", 1, xml.toString(StandardCharsets.UTF_8)));
    }

    public static void main(String[] args) throws Exception
    {
        publish("Peak-1");
        System.out.println("Published data of Peak-1, 4 rows at a time:");
        Object[] page = page(dispatch(1, "Peak-1", 4));
        byte[] cursor = (byte[]) page[0];
        for (int n = 1; ((String[][]) page[1]).length > 0; n++)
        {
            for (String[] row : (String[][]) page[1])
                System.out.println("  page " + n + ": " + Arrays.toString(row));
            cursor = (byte[]) page[0];
            page = page(dispatch(2, cursor, 4));
        }
        dispatch(0, cursor);
        System.out.println("Deleted; a further query finds " + (dispatch(1, "Peak-1", 4) == null ? "nothing" : "data"));
        try
        {
            dispatch(3, cursor);
        }
        catch (java.rmi.UnmarshalException e)
        {
            System.out.println("Operation 3: " + e.getMessage());
        }
    }
}
