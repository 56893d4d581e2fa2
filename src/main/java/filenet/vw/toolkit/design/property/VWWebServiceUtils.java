package filenet.vw.toolkit.design.property;

/**
 * The web service helpers of a property data (IVWPropertyData.getWebServiceUtils); the designer has none.
 */
public class VWWebServiceUtils
{
}
