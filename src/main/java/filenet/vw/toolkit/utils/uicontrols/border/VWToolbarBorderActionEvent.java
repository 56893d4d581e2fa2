package filenet.vw.toolkit.utils.uicontrols.border;

import java.awt.AWTEvent;

/**
 * A button of a VWToolbarBorder was pressed; the id is the button's flag.
 */
public class VWToolbarBorderActionEvent extends AWTEvent
{
    public VWToolbarBorderActionEvent(VWToolbarBorder source, int id)
    {
        super(source, id);
    }
}
