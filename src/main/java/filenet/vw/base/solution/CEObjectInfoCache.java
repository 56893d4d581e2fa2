package filenet.vw.base.solution;

import filenet.vw.api.VWException;
import filenet.vw.api.VWGuid;
import filenet.vw.api.VWSession;

/**
 * The Content Engine classes a solution definition (SDF) declares, looked up by id.
 */
public class CEObjectInfoCache
{
    private final SdfFileInfo m_sdfFileInfo;

    public CEObjectInfoCache(VWSession session, String sdfContents) throws VWException
    {
        try
        {
            m_sdfFileInfo = sdfContents == null ? null : new SdfFileInfo(sdfContents, null, null);
        }
        catch (Exception e)
        {
            VWException ex = new VWException("filenet.vw.base.solution.CEObjectInfoCacheBadSdf", "The solution definition cannot be read: {0}", e.getMessage());
            ex.setCause(e);
            throw ex;
        }
    }

    public SdfFileInfo getSdfFileInfo()
    {
        return m_sdfFileInfo;
    }

    /** The case type, task or business object class with that id, or null. */
    public CEObjectInfo getCEClassDefinition(VWGuid classId)
    {
        if (m_sdfFileInfo == null || classId == null)
            return null;
        for (CEObjectInfo[] infos : new CEObjectInfo[][] { m_sdfFileInfo.getCaseObjects(), m_sdfFileInfo.getTaskObjects(), m_sdfFileInfo.getBusinessObjects() })
            for (CEObjectInfo info : infos)
                if (classId.equals(new VWGuid(info.getGuid())))
                    return info;
        return null;
    }

    /** An object of a class: the solution definition holds classes only, so only the class is known. */
    public CEObjectInfo getCEObject(VWGuid classId, VWGuid objectId)
    {
        return null;
    }
}
