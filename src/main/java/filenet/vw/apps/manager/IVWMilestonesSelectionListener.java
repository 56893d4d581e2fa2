/*
 * Callback the folder pane calls when its milestones node becomes selected.
 */
package filenet.vw.apps.manager;

import java.util.EventListener;

public interface IVWMilestonesSelectionListener extends EventListener
{
    void selectionChanged(VWMilestonesSelectionEvent event);
}
