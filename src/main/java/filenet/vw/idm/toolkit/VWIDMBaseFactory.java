/*
 * Base document factory holding the toolkit's product strings, with a process-wide instance.
 * instance() creates the Content Engine factory on first use and returns that same object on every
 * later call. getVWString maps a few numeric ids to fixed keys and default texts.
 */
package filenet.vw.idm.toolkit;

import filenet.vw.base.VWString;
import filenet.vw.idm.trident.VWTridentFactory;

/**
 * The document factory of the toolkit: its product strings; instance() is the factory of the Content Engine
 * repository (VWTridentFactory).
 */
public abstract class VWIDMBaseFactory implements IVWIDMFactory
{
    private static VWIDMBaseFactory s_instance = null;

    /**
     * Synchronized so that two threads calling first still share a single factory.
     */
    public static synchronized VWIDMBaseFactory instance()
    {
        if (s_instance == null)
            s_instance = new VWTridentFactory();
        return s_instance;
    }

    public VWString getVWString(int id)
    {
        switch (id)
        {
        case 10:
            return new VWString("vw.idm.toolkit.productVersion", "{0} {1}");
        case 15:
            return new VWString("vw.idm.toolkit.thirdPartyNotice", "This product includes software developed by third parties.");
        case 23:
            return new VWString("vw.idm.toolkit.addDocumentTitle", "Add Document");
        default:
            // Any other id gets a key built from the number with empty text; for example, id 7
            // gives key "vw.idm.toolkit.string7" and text "".
            return new VWString("vw.idm.toolkit.string" + id, "");
        }
    }
}
