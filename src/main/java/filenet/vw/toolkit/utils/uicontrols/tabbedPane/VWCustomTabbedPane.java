package filenet.vw.toolkit.utils.uicontrols.tabbedPane;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

/**
 * A tabbed pane whose tab placement falls back to the top when it is not one of JTabbedPane's.
 */
public class VWCustomTabbedPane extends JTabbedPane
{
    public VWCustomTabbedPane(int tabPlacement)
    {
        super(tabPlacement >= TOP && tabPlacement <= RIGHT ? tabPlacement : TOP);
    }

    /** Drops the tabs and the change listeners. */
    public void releaseReferences()
    {
        for (ChangeListener listener : getChangeListeners())
            removeChangeListener(listener);
        removeAll();
    }
}
