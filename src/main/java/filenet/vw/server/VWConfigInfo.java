/*
 * An empty serializable type with no fields, so its instances hold nothing.
 */
package filenet.vw.server;

import java.io.Serializable;

public class VWConfigInfo implements Serializable
{
}
