/*
 * Holds an instruction's parameters as an ordered array of expression strings and round-trips them
 * through XML: writeContent emits them as content and read replaces them with those parsed from an
 * element.
 */
package filenet.vw.api;

import org.w3c.dom.Element;

/**
 * An instruction whose parameters are positional expressions.
 */
public final class VWSimpleInstruction extends VWInstructionDefinition
{
    private static final long serialVersionUID = 1L;

    private String[] m_params;

    VWSimpleInstruction(int instructionId, int action)
    {
        super(instructionId, action);
    }

    public String[] getParams()
    {
        return m_params;
    }

    public void setParams(String[] params)
    {
        m_params = params;
    }

    /**
     * Writes nothing, because all of this instruction's data goes into its content.
     */
    void writeAttributes(StringBuffer b)
    {
    }

    void writeContent(StringBuffer b, String indent)
    {
        VWXMLHandler.writeParams(b, indent, m_params);
    }

    void read(Element e)
    {
        m_params = VWXMLHandler.readParams(e);
    }
}
