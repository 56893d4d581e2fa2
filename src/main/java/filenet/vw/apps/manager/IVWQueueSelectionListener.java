/*
 * Callback the folder pane calls, with the queue name, when a queue node is selected.
 */
package filenet.vw.apps.manager;

import java.util.EventListener;

public interface IVWQueueSelectionListener extends EventListener
{
    void selectionChanged(VWQueueSelectionEvent event);
}
