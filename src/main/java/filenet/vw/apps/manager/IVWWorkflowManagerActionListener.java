/*
 * Receives command events from the folder pane, such as refresh from its popup.
 */
package filenet.vw.apps.manager;

import java.util.EventListener;

public interface IVWWorkflowManagerActionListener extends EventListener
{
    void actionPerformed(VWWorkflowManagerActionEvent event);
}
