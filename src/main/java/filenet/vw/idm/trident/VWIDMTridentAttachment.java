package filenet.vw.idm.trident;

import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWParameterConstants;

import java.awt.Frame;

/**
 * An attachment of a workflow on a Content Engine item: the item, its id and library, and the frame that owns the
 * attachment's dialogs.
 */
abstract class VWIDMTridentAttachment
{
	IVWIDMItem m_item = null;
	String m_id = null;
	String m_lib = null;
	int m_libType = 0;
	Frame m_parentFrame = null;

	/** The host's base URL (the factory property baseURL) that the content URLs start with. */
	String getBaseURL()
	{
		Object url = VWIDMBaseFactory.instance().getProperties().getProperty(IVWParameterConstants.BASE_URL);
		return url == null ? "" : url.toString();
	}
}
