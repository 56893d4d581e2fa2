package filenet.vw.server.rpc;

/**
 * The first argument of each RPC of the PE applications: who calls (empty: the signed-in user of the HTTP session)
 * and the connection point of the region the call is for.
 */
public class AppletRPCHeader extends BaseRPCHeader
{
    private static final long serialVersionUID = 520L;

    private final String m_userName;
    private final String m_pw;
    public String connectionPoint;

    public AppletRPCHeader(String userName, String pw, String connectionPoint)
    {
        m_userName = userName;
        m_pw = pw;
        this.connectionPoint = connectionPoint;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public String getPw()
    {
        return m_pw;
    }
}
