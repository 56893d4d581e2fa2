/*
 * Holds a partner link's name and link type, and writes and reads them as an XPDL PartnerLink
 * element.
 */
package filenet.vw.api;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * A web service partner link of a workflow (an XPDL PartnerLink).
 */
public final class VWPartnerLinkDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    private final String m_partnerLinkType;

    VWPartnerLinkDefinition(String name, String partnerLinkType)
    {
        m_name = name;
        m_partnerLinkType = partnerLinkType;
    }

    public String getName()
    {
        return m_name;
    }

    void toXPDL(StringBuffer b, String indent)
    {
        // The name fills both Id and Name.
        b.append(indent).append("<PartnerLink").append(VWXMLHandler.attr("Id", m_name)).append(VWXMLHandler.attr("Name", m_name))
            .append(VWXMLHandler.attr("PartnerLinkTypeId", m_partnerLinkType)).append("/>\n");
    }

    static VWPartnerLinkDefinition read(Element e)
    {
        // Only the Name attribute is read back, so Id is ignored; a missing Name gives the empty
        // string that DOM getAttribute returns.
        return new VWPartnerLinkDefinition(e.getAttribute("Name"), VWXMLHandler.attr(e, "PartnerLinkTypeId"));
    }
}
