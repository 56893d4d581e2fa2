/*
 * An empty serializable type: no fields, so instances carry no data.
 */
package filenet.vw.server;

import java.io.Serializable;

public class VWConfigResult implements Serializable
{
}
