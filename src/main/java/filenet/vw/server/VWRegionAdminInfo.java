/*
 * An empty serializable type with no fields; its instances hold no data.
 */
package filenet.vw.server;

import java.io.Serializable;

public class VWRegionAdminInfo implements Serializable
{
}
