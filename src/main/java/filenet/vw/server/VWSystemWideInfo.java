/*
 * An empty serializable type: it has no fields, so instances carry no data.
 */
package filenet.vw.server;

import java.io.Serializable;

public class VWSystemWideInfo implements Serializable
{
}
