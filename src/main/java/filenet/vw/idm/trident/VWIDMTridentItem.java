package filenet.vw.idm.trident;

import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMItem;

/**
 * An item of a Content Engine object store.
 */
public abstract class VWIDMTridentItem implements IVWIDMItem
{
	/** The item type of a document. */
	public static final int DOCUMENT = 3;
	/** The library type of a Content Engine object store. */
	public static final int LIBRARY_TYPE = 3;

	/**
	 * The item of this type (3, a document) with this id (its version series id) and version (a version id, or null
	 * for the current version) in the object store (name or id).
	 */
	public static IVWIDMItem getItem(int type, String lib, String id, String version) throws VWException
	{
		if (type != DOCUMENT)
			throw new VWException("idm.trident.item.unsupportedType", "Items of type {0} are not supported.", type);
		return new VWIDMTridentDocument(lib, id, version);
	}
}
