package filenet.vw.api;

import com.filenet.api.util.Id;

/**
 * Creates the API's value objects for the server side.
 */
public class VWClassFactory
{
    public static VWParticipant createVWParticipant(String domain, String shortName, String distinguishedName,
            String displayName, Id id, int securityId, int type, long internalNum)
    {
        return new VWParticipant(shortName);
    }

    public static VWSecurityDomain createVWSecurityDomain(String name, boolean caseSensitive, long internalNum)
    {
        return new VWSecurityDomain(name);
    }
}
