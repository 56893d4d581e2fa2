/*
 * Keeps a system step's instructions in an ordered list. It writes them inside the step's XPDL
 * extended attributes and reads them back from the extended attribute named Instructions.
 * getInstructions hands out a fresh array, and setInstructions copies the given array into a new
 * list.
 */
package filenet.vw.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * A system step: a list of instructions (system functions) run in order.
 */
public final class VWCompoundStepDefinition extends VWMapNode
{
    private static final long serialVersionUID = 1L;

    private ArrayList<VWInstructionDefinition> m_instructions = new ArrayList<VWInstructionDefinition>();

    VWCompoundStepDefinition(int stepId, String name)
    {
        super(stepId, name);
    }

    public VWInstructionDefinition[] getInstructions()
    {
        return m_instructions.toArray(new VWInstructionDefinition[0]);
    }

    public void setInstructions(VWInstructionDefinition[] instructions)
    {
        m_instructions = new ArrayList<VWInstructionDefinition>(Arrays.asList(instructions));
    }

    /** Appends an execute instruction: the component queue, the operation and its parameter expressions. */
    public VWInstructionDefinition createExecuteInstruction(String queueName, String operationName, String[] params) throws VWException
    {
        // An execute instruction's params start with the queue and operation names, followed by
        // the caller's expressions. Null params gives just those two.
        String[] all = new String[2 + (params == null ? 0 : params.length)];
        all[0] = queueName;
        all[1] = operationName;
        if (params != null)
            System.arraycopy(params, 0, all, 2, params.length);
        // The new id is one past the highest existing id, or 0 for an empty list: ids 0, 3 and 1
        // give 4. Gaps left by deleted instructions are not reused.
        int id = 0;
        for (VWInstructionDefinition i : m_instructions)
            id = Math.max(id, i.getInstructionId() + 1);
        VWSimpleInstruction instr = new VWSimpleInstruction(id, VWActionType.ACTION_TYPE_EXECUTE);
        instr.setParams(all);
        m_instructions.add(instr);
        return instr;
    }

    public void deleteInstruction(int instructionId)
    {
        // Removes every instruction with that id. An unknown id changes nothing.
        m_instructions.removeIf(i -> i.getInstructionId() == instructionId);
    }

    void writeContent(StringBuffer b, String indent)
    {
        b.append(indent).append("<ExtendedAttributes>\n");
        writeNodeAttributes(b, indent + "\t");
        b.append(indent).append("\t<ExtendedAttribute Name=\"Instructions\">\n");
        for (VWInstructionDefinition i : m_instructions)
            i.toXPDL(b, indent + "\t\t");
        b.append(indent).append("\t</ExtendedAttribute>\n").append(indent).append("</ExtendedAttributes>\n");
    }

    void read(Element e, Map<String, Element> ext)
    {
        // Appends to the instructions already held rather than replacing them.
        for (Element i : VWXMLHandler.children(ext.get("Instructions"), "Instruction"))
            m_instructions.add(VWInstructionDefinition.readInstruction(i));
    }
}
