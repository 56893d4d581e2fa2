package examples;

import com.filenet.api.core.Factory;
import com.filenet.api.util.UserContext;

import filenet.vw.api.VWSession;
import filenet.vw.integrator.CMUserContext;
import filenet.vw.integrator.ComponentDescriptor;
import filenet.vw.integrator.adaptors.pejava.PEJavaAdaptor;
import filenet.vw.server.CMPEUserContext;
import filenet.vw.server.VWCMLogger;
import filenet.vw.server.rpc.LocalRPCName;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Plays the Component Manager: reads a component descriptor's XML into ComponentDescriptor, prints its settings and
 * writes it back; for a Java component (adaptor PEJavaAdaptor) it signs in as the descriptor's JAAS user, sets the
 * thread's user context and runs the target class, which reads CMUserContext and logs through its logger.
 */
public class ComponentManagerExample
{
    /** The example's Java component: tells where it runs and for whom, and traces that. */
    public static class ClaimComponent implements Runnable
    {
        public void run()
        {
            System.out.println("Component runs on connection point " + CMUserContext.getConnectionPoint()
                    + ", Content Engine " + CMUserContext.getCEURI() + ", user " + CMUserContext.getVWSession().getUserName()
                    + ", code module object store " + CMUserContext.getCodeModuleOSGuid());
            CMUserContext.getLogger().trace("Claim component ran for {s} ({xn})", CMUserContext.getSubject()
                    .getPrincipals().iterator().next().getName(), CMUserContext.getSubject());
        }
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 2)
        {
            System.err.println("Usage: ComponentManagerExample descriptor.xml connectionPoint");
            System.exit(1);
        }
        ComponentDescriptor cd = new ComponentDescriptor(Files.readString(Path.of(args[0])));
        System.out.println("Component " + cd.getName() + " (" + cd.getType() + "): adaptor " + cd.getAdaptorClass()
                + ", target " + cd.getTargetClass() + ", JAAS user " + cd.getJaasUsername() + ", recovery timeout "
                + cd.calculateRecoveryTimeout() + " ms, processing timeout " + cd.getProcessingTimeout()
                + " ms, code module " + cd.getCodeModuleGUID() + " in " + cd.getCodeModuleObjectStore());
        for (String module : cd.getOtherCodeModules())
            System.out.println("  depends on " + Arrays.toString(ComponentDescriptor.GetCodeModuleInfo(module,
                    cd.getCodeModuleObjectStore())));
        System.out.println("Written back:\n" + cd.toXML());
        if (!PEJavaAdaptor.class.getName().equals(cd.getAdaptorClass()))
        {
            System.out.println("Not a Java component: nothing to run.");
            return;
        }
        VWSession session = new VWSession(cd.getJaasUsername(), cd.getJaasPassword(), args[1]);
        CMPEUserContext.set(LocalRPCName.LOCAL_CEURI, args[1], UserContext.createSubject(Factory.Connection
                .getConnection(LocalRPCName.LOCAL_CEURI), cd.getJaasUsername(), cd.getJaasPassword()), session,
                new VWCMLogger(cd.getName(), cd.getTraceLevel()), cd.getCodeModuleObjectStore());
        try
        {
            ((Runnable) Class.forName(cd.getTargetClass()).getConstructor().newInstance()).run();
        }
        finally
        {
            CMPEUserContext.clear();
            session.logoff();
        }
    }
}
