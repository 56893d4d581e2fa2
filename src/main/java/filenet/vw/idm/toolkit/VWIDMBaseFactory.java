package filenet.vw.idm.toolkit;

import filenet.vw.base.VWString;

/**
 * The document factory of the toolkit; here only its product strings.
 */
public class VWIDMBaseFactory
{
    private static VWIDMBaseFactory s_instance = null;

    public static synchronized VWIDMBaseFactory instance()
    {
        if (s_instance == null)
            s_instance = new VWIDMBaseFactory();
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
        default:
            return new VWString("vw.idm.toolkit.string" + id, "");
        }
    }
}
