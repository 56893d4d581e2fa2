package filenet.vw.toolkit.design.property;

import filenet.vw.api.VWException;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.ws.api.WSOperation;

/**
 * The web service helpers of a property data (IVWPropertyData.getWebServiceUtils); the designer has none. The
 * workflow's partner links name their link type only, not the service description that lists its operations.
 */
public class VWWebServiceUtils
{
	public WSOperation[] getOperationsFromPartnerLink(VWPartnerLinkDefinition partnerLink, boolean bRefresh)
	{
		throw new VWException("vw.toolkit.design.property.VWWebServiceUtilsNoDescription", "The partner link {0} has no service description.", partnerLink.getName());
	}

	public String getHeaderInformation(VWPartnerLinkDefinition partnerLink, WSOperation operation)
	{
		throw new VWException("vw.toolkit.design.property.VWWebServiceUtilsNoDescription", "The partner link {0} has no service description.", partnerLink.getName());
	}
}
