/*
 * An empty serializable type with no fields or methods.
 */
package filenet.vw.api;

import java.io.Serializable;

public class VWRole implements Serializable
{
}
