/*
 * A serializable type with no state; its fixed serialVersionUID pins the serialized class version.
 */
package filenet.vw.api;

import java.io.Serializable;

public final class VWTransferResult implements Serializable
{
    private static final long serialVersionUID = 1L;
}
