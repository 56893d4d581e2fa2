/*
 * An empty serializable record type with no fields or methods.
 */
package filenet.vw.server.tools;

import java.io.Serializable;

public class AsyncRPCRecord implements Serializable
{
}
