/*
 * An empty serializable type: it declares no fields and carries no data.
 */
package filenet.vw.server;

import java.io.Serializable;

public class VWInjectInfo implements Serializable
{
}
