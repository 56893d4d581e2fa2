package filenet.vw.api;

/**
 * Data another component keeps in a workflow collection's file; it writes its own XPDL section.
 */
public interface IVWCollectionExtension
{
    void toXPDL(String indent, StringBuffer theBuffer) throws VWException;
}
