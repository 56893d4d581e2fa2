/*
 * An empty serializable type: it declares no fields, so instances carry no data.
 */
package filenet.vw.server;

import java.io.Serializable;

public class InternalVWWorkBasket implements Serializable
{
}
