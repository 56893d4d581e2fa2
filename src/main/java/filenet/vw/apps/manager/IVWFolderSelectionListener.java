/*
 * Callback the folder pane calls when a folder node becomes selected.
 */
package filenet.vw.apps.manager;

import java.util.EventListener;

public interface IVWFolderSelectionListener extends EventListener
{
    void selectionChanged(VWFolderSelectionEvent event);
}
