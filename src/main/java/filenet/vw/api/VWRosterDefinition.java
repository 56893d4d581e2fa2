/*
 * A roster's definition, which adds nothing to the collection definition's constructor arguments.
 */
package filenet.vw.api;

/**
 * A roster's definition.
 */
public class VWRosterDefinition extends VWCollectionDefinition
{
    private static final long serialVersionUID = 1L;

    public VWRosterDefinition(String name, int id, String[] readSecurity, String[] writeSecurity,
            VWExposedFieldDefinition[] fields, String[] indexNames)
    {
        super(name, id, readSecurity, writeSecurity, fields, indexNames);
    }
}
