package filenet.vw.apps.manager;

import java.util.EventListener;

/** Told when a folder shown in the item pane is opened. */
public interface IVWFolderOpenListener extends EventListener
{
    void openFolder(VWNodeInformation folder);
}
