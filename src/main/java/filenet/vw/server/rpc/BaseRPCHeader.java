package filenet.vw.server.rpc;

import filenet.vw.api.VWException;

import java.io.IOException;

/**
 * What every RPC tells the server about its caller.
 */
public class BaseRPCHeader implements java.io.Serializable
{
    private static final long serialVersionUID = 520L;

    /**
     * Throws the version-mismatch error in place of an RPC that could not be read when the client's API version is
     * not the server's; returns when they match (the read error stands).
     */
    public static void CheckClientVersion(int clientVersion, String clientBuild, int serverVersion, IOException e)
    {
        if (clientVersion == serverVersion)
            return;
        VWException vwe = new VWException("vw.server.rpc.BaseRPCHeaderMismatchedClient",
                "The client''s API version {0} (build {1}) does not match the server''s API version {2}: {3}",
                Integer.toString(clientVersion), clientBuild, Integer.toString(serverVersion), e.getMessage());
        vwe.setCause(e);
        throw vwe;
    }
}
