package filenet.vw.toolkit.utils.event;

import java.awt.AWTEvent;

/**
 * An expression tool bar action: 1 insert, 3 clear, 4 insert the operator in the data, 5 browse.
 */
public class VWExpressionToolbarActionEvent extends AWTEvent
{
    private final Object m_data;

    public VWExpressionToolbarActionEvent(Object source, int id, Object data)
    {
        super(source, id);
        m_data = data;
    }

    public Object getData()
    {
        return m_data;
    }
}
