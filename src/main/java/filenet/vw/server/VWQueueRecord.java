package filenet.vw.server;

/**
 * The position of a row of a queue, roster or event log query.
 */
public class VWQueueRecord extends VWWorkRecord
{
    private static final long serialVersionUID = 1L;

    public VWQueueRecord(Object[] key)
    {
        super(key);
    }
}
