package filenet.vw.api;

/**
 * A queue's, roster's or event log's table: its exposed fields, edited before the configuration is committed.
 */
public interface IVWTableDefinition
{
    public String getName();

    public VWExposedFieldDefinition[] getFields();

    public VWExposedFieldDefinition createFieldDefinition(String name, int fieldType, int length) throws VWException;

    public void deleteFieldDefinition(String name) throws VWException;
}
