package filenet.vw.apps.manager;

import java.util.EventObject;

/** A folder of the folder pane was selected; it holds the folders under it. */
public class VWFolderSelectionEvent extends EventObject
{
    private VWNodeInformation[] m_folders;

    public VWFolderSelectionEvent(Object source, VWNodeInformation[] folders)
    {
        super(source);
        m_folders = folders;
    }

    public VWNodeInformation[] getFolders()
    {
        return m_folders;
    }
}
