package filenet.vw.idm.trident;

import com.filenet.api.core.Document;
import com.filenet.api.core.Factory;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.util.Id;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

import java.io.ByteArrayInputStream;

/**
 * A document (version series) of a Content Engine object store, and its check-out state for the session's user as
 * of the last refresh.
 */
public class VWIDMTridentDocument extends VWIDMTridentItem implements IVWIDMDocument
{
	private final String m_lib;
	private final String m_id;
	/**
	 * Null until the first refresh, which sets it to the current version.
	 */
	private String m_versionId;
	private String m_libId;
	private String m_libLabel;
	private String m_label;
	private String m_user;
	private String m_reservedBy;

	/** The document with this version series id in the object store (name or id); version null is the current one. */
	VWIDMTridentDocument(String lib, String id, String version) throws VWException
	{
		m_lib = lib;
		m_id = id;
		m_versionId = version;
		// A failure to read the document surfaces here as a VWException.
		refresh();
	}

	private static VWTridentFactory factory()
	{
		return (VWTridentFactory) VWIDMBaseFactory.instance();
	}

	/** Reads the document's title, library and reservation again. */
	public void refresh() throws VWException
	{
		factory().run(() ->
		{
			ObjectStore os = Factory.ObjectStore.getInstance(Factory.Domain.getInstance(
					Factory.Connection.getConnection(null), null), m_lib);
			// The title and reservation always come from the current version, even when
			// m_versionId names an older one.
			Document current = Factory.VersionSeries.fetchInstance(os, new Id(m_id), null).get_CurrentVersion();
			m_libId = os.get_ObjectStoreId().toString();
			m_libLabel = os.get_SymbolicName();
			m_label = current.get_Name();
			// Null means the document is not checked out. Otherwise this is the reserving user.
			m_reservedBy = current.get_IsReserved() ? current.get_Reservation().get_Creator() : null;
			m_user = Factory.User.fetchCurrent(Factory.Connection.getConnection(null), null).get_ShortName();
			// The version is fixed on the first refresh. Later refreshes keep it unless it has
			// been cleared.
			if (m_versionId == null)
				m_versionId = current.get_Id().toString();
			return null;
		});
	}

	public VWAttachment getVWAttachment()
	{
		VWAttachment attachment = new VWAttachment();
		attachment.setType(DOCUMENT);
		attachment.setLibraryType(LIBRARY_TYPE);
		attachment.setLibraryName(m_libLabel);
		attachment.setId(m_id);
		attachment.setVersion(m_versionId);
		return attachment;
	}

	public String getId()
	{
		return m_id;
	}

	/**
	 * Same value as getId: the stored id is the version series id.
	 */
	public String getVersionSeriesId()
	{
		return m_id;
	}

	public String getVersionId()
	{
		return m_versionId;
	}

	public String getLabel()
	{
		return m_label;
	}

	public String getLibraryId()
	{
		return m_libId;
	}

	public String getLibraryLabel()
	{
		return m_libLabel;
	}

	public int getLibraryType()
	{
		return LIBRARY_TYPE;
	}

	/** The current version in the old content API, worked on in the factory's session. */
	public Object getBrightspireObject() throws VWException
	{
		return new com.filenet.wcm.api.Document(factory().getScope(), m_lib, m_id);
	}

	public byte[] getContents() throws VWException
	{
		try
		{
			return ((com.filenet.wcm.api.Document) getBrightspireObject()).getContent().readAllBytes();
		}
		catch (Exception e)
		{
			// Any failure is wrapped. Only the cause's message is kept.
			throw new VWException("idm.trident.doc.getContents", "Cannot read the content of {0}: {1}", m_label, e.getMessage());
		}
	}

	public void saveContents(byte[] contents, String name) throws VWException
	{
		// Works on the existing reservation, so the document must already be checked out.
		com.filenet.wcm.api.Document reservation = ((com.filenet.wcm.api.Document) getBrightspireObject()).getReservation();
		reservation.setContent(new ByteArrayInputStream(contents));
		reservation.setPropertyValue("DocumentTitle", name);
		reservation.checkin(true);
		// Cleared so that the refresh takes the version just checked in as current.
		m_versionId = null;
		refresh();
	}

	public boolean isCheckedOut()
	{
		return m_reservedBy != null;
	}

	public boolean canCheckout()
	{
		return m_reservedBy == null;
	}

	/** Only the user who checked the document out checks it in. */
	public boolean canCheckin()
	{
		// False when nobody holds the reservation, because m_reservedBy is null then.
		return m_user.equals(m_reservedBy);
	}

	public boolean canCancelCheckout()
	{
		return canCheckin();
	}
}
