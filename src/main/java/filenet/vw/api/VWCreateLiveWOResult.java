/*
 * A serializable class with no members of its own.
 */
package filenet.vw.api;

import java.io.Serializable;

public class VWCreateLiveWOResult implements Serializable
{
}
