/*
 * Keeps the factory's properties in one table that the host fills through getProperties, and
 * builds Content Engine dialogs and document attachments on top of it. getScope reads the content
 * session from that table under IVWParameterConstants.SESSION and throws a VWException until the
 * host has stored one, so the session must be set before run or any other call that needs the
 * scope. run performs the Content Engine work through UserContext.doAs as the session's subject.
 * Both browse variants and the add dialog create a VWTridentDialog bound to this factory.
 */
package filenet.vw.idm.trident;

import com.filenet.api.util.UserContext;
import com.filenet.wcm.api.Session;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocAttachment;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWParameterConstants;

import java.awt.Frame;
import java.security.PrivilegedExceptionAction;
import java.util.Hashtable;

/**
 * The document factory of the Content Engine repository, reached through the content session that the host sets as
 * the property "Session" (IVWParameterConstants.SESSION).
 */
public class VWTridentFactory extends VWIDMBaseFactory
{
	/**
	 * Backs the property interface below; a Hashtable rejects null keys and values, so setProperty
	 * with either throws NullPointerException.
	 */
	private final Hashtable<String, Object> m_properties = new Hashtable<String, Object>();

	private final IVWIDMFactoryProperties m_factoryProperties = new IVWIDMFactoryProperties()
	{
		public Object getProperty(String name)
		{
			return m_properties.get(name);
		}

		public void setProperty(String name, Object value)
		{
			m_properties.put(name, value);
		}
	};

	public IVWIDMFactoryProperties getProperties()
	{
		return m_factoryProperties;
	}

	/** The content session the factory works in. */
	public Session getScope() throws VWException
	{
		Session session = (Session) m_properties.get(IVWParameterConstants.SESSION);
		if (session == null)
			throw new VWException("idm.trident.noSession", "No content session: the host has not signed in to the repository.");
		return session;
	}

	/** Runs the Content Engine calls as the session's user. */
	Object run(PrivilegedExceptionAction<?> action) throws VWException
	{
		return UserContext.doAs(getScope().getSubject(), action);
	}

	public IVWIDMDialog getBrowseDialog(IVWIDMItem context, int flags, String buttonText, Object filter)
	{
		return getBrowseDialog(context, flags, buttonText, filter, null);
	}

	public IVWIDMDialog getBrowseDialog(IVWIDMItem context, int flags, String buttonText, Object filter, String className)
	{
		// Only the BROWSE_FILE_OR_URL bit of flags is used here: any flags value with that bit set
		// passes true, any without it false. Content and properties are null because a browse adds
		// nothing.
		return new VWTridentDialog(this, context, (flags & BROWSE_FILE_OR_URL) != 0, buttonText, className, null, null);
	}

	public IVWIDMDialog getAddDialog(Frame parent, IVWIDMItem context, byte[] content, String className, Hashtable properties)
	{
		return new VWTridentDialog(this, context, false, null, className, content, properties);
	}

	/** The document attachment (type 3) that the attachment names, whose dialogs the frame owns. */
	public IVWIDMDocAttachment getDocAttachment(VWAttachment attachment, Frame parent) throws VWException
	{
		VWIDMDocumentAttachment a = new VWIDMDocumentAttachment(attachment.getId(), attachment.getVersion(),
				attachment.getLibraryName(), attachment.getLibraryType());
		// The frame goes into the field after construction, because the constructor takes only the
		// attachment's id, version, library name and library type.
		a.m_parentFrame = parent;
		return a;
	}
}
