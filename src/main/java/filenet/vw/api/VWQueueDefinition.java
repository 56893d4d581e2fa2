/*
 * Extends a collection definition with a list of operations, which the constructor taking
 * operations sets.
 */
package filenet.vw.api;

/**
 * A queue's definition; a component queue's holds its operations.
 */
public class VWQueueDefinition extends VWCollectionDefinition
{
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so a definition built with the six-argument constructor reports no operations
     * rather than null.
     */
    private VWOperationDefinition[] m_operations = new VWOperationDefinition[0];

    public VWQueueDefinition(String name, int id, String[] readSecurity, String[] writeSecurity,
            VWExposedFieldDefinition[] fields, String[] indexNames)
    {
        super(name, id, readSecurity, writeSecurity, fields, indexNames);
    }

    public VWQueueDefinition(String name, int id, String[] readSecurity, String[] writeSecurity,
            VWExposedFieldDefinition[] fields, String[] indexNames, VWOperationDefinition[] operations)
    {
        this(name, id, readSecurity, writeSecurity, fields, indexNames);
        // Stored as given; passing null makes getOperations return null.
        m_operations = operations;
    }

    public VWOperationDefinition[] getOperations()
    {
        return m_operations;
    }
}
