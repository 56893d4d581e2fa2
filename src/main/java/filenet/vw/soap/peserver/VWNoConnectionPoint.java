/*
 * Signals an RPC whose header names no connection point; it hands VWException a message key plus
 * default English text.
 */
package filenet.vw.soap.peserver;

import filenet.vw.api.VWException;

import java.io.Serializable;

public class VWNoConnectionPoint extends VWException implements Serializable
{
	private static final long serialVersionUID = 464L;

	public VWNoConnectionPoint()
	{
		super("pe.VWPEAppsServlet.noConfiguredConnectionPoints",
			  "There is no specified connection point.");
	}

}
