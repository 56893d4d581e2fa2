/*
 * An empty class whose instances are serializable but hold no fields or methods.
 */
package filenet.vw.api;

import java.io.Serializable;

public class VWRosterStats implements Serializable
{
}
