package filenet.vw.toolkit.utils.event;

import java.awt.AWTEvent;

/**
 * A button of a VWDialogButtons bar was pressed; the id is the button's bit (1 OK, 2 Cancel, 4 Close, 32 Help).
 */
public class VWDialogButtonsActionEvent extends AWTEvent
{
    public VWDialogButtonsActionEvent(Object source, int id)
    {
        super(source, id);
    }
}
