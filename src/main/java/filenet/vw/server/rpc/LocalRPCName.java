package filenet.vw.server.rpc;

/**
 * Names of the services local to the server the code runs in.
 */
public class LocalRPCName
{
    /** The URI of the Content Engine the server runs beside. */
    public static final String LOCAL_CEURI = "/FileNet/Engine";
}
