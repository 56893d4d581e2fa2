package filenet.vw.api;

import org.w3c.dom.Element;

/**
 * A roll-back checkpoint instruction: the redo flag expression, the map called and the fields not rolled back.
 */
public final class VWRollbackInstruction extends VWInstructionDefinition
{
    private static final long serialVersionUID = 1L;

    private String m_reDo;
    private String m_compCall;
    private String[] m_params;

    VWRollbackInstruction(int instructionId)
    {
        super(instructionId, VWActionType.ACTION_TYPE_ROLLBACK_CHECKPOINT);
    }

    public String getReDo()
    {
        return m_reDo;
    }

    public void setReDo(String reDo)
    {
        m_reDo = reDo;
    }

    /** The map called on roll-back. */
    public String getCompCall()
    {
        return m_compCall;
    }

    public void setCompCall(String compCall)
    {
        m_compCall = compCall;
    }

    /** The fields that are not rolled back. */
    public String[] getParams()
    {
        return m_params;
    }

    public void setParams(String[] params)
    {
        m_params = params;
    }

    void writeAttributes(StringBuffer b)
    {
        b.append(VWXMLHandler.attr("ReDo", m_reDo)).append(VWXMLHandler.attr("Map", m_compCall));
    }

    void writeContent(StringBuffer b, String indent)
    {
        VWXMLHandler.writeParams(b, indent, m_params);
    }

    void read(Element e)
    {
        m_reDo = VWXMLHandler.attr(e, "ReDo");
        m_compCall = VWXMLHandler.attr(e, "Map");
        m_params = VWXMLHandler.readParams(e);
    }
}
