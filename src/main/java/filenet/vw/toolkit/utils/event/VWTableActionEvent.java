package filenet.vw.toolkit.utils.event;

import java.awt.AWTEvent;

/**
 * An action asked of a table, such as 100: stop editing.
 */
public class VWTableActionEvent extends AWTEvent
{
    public VWTableActionEvent(Object source, int id)
    {
        super(source, id);
    }
}
