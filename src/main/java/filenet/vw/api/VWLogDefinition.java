/*
 * An event log's definition, which adds nothing to the shared collection definition except a
 * public constructor.
 */
package filenet.vw.api;

/**
 * An event log's definition.
 */
public class VWLogDefinition extends VWCollectionDefinition
{
    private static final long serialVersionUID = 1L;

    public VWLogDefinition(String name, int id, String[] readSecurity, String[] writeSecurity,
            VWExposedFieldDefinition[] fields, String[] indexNames)
    {
        super(name, id, readSecurity, writeSecurity, fields, indexNames);
    }
}
