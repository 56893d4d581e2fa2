package filenet.vw.apps.manager;

import java.util.EventListener;

/** Told when the selection in the item pane changes: whether it can be opened and whether it is a status tracker. */
public interface IVWItemSelectionListener extends EventListener
{
    void itemSelectionChanged(boolean canOpen, boolean isTracker);
}
