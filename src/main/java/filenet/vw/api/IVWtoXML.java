package filenet.vw.api;

/**
 * An object that writes itself as XML.
 */
public interface IVWtoXML
{
    void toXML(StringBuffer theBuffer) throws VWException;
}
