/*
 * A serializable type that declares no fields or methods.
 */
package filenet.vw.base;

import java.io.Serializable;

public class PEUpgradeProperties implements Serializable
{
}
