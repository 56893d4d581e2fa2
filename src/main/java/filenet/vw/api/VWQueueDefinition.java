package filenet.vw.api;

/**
 * A queue's definition.
 */
public class VWQueueDefinition extends VWCollectionDefinition
{
    private static final long serialVersionUID = 1L;

    public VWQueueDefinition(String name, int id, String[] readSecurity, String[] writeSecurity,
            VWExposedFieldDefinition[] fields, String[] indexNames)
    {
        super(name, id, readSecurity, writeSecurity, fields, indexNames);
    }
}
