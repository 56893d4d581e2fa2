/*
 * The element type of the step processor definitions a system configuration returns; it declares
 * no members.
 */
package filenet.vw.api;

import java.io.Serializable;

public class VWStepProcessorInfoDefinition implements Serializable
{
}
