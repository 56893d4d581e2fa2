/*
 * A serializable type that declares no state, so its serialized form carries only its class.
 */
package filenet.vw.api;

import java.io.Serializable;

public class VWStepProcessorInfo implements Serializable
{
}
