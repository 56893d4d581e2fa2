/*
 * Each instruction has a fixed id and action. create picks the subclass for an action, and toXPDL
 * writes the common fn:Instruction element around the attributes and content a subclass supplies.
 * readInstruction rebuilds an instruction from such an element. Subclasses fill in
 * writeAttributes, writeContent and read.
 */
package filenet.vw.api;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * An instruction (system function) of a system step; its action is one of VWActionType's.
 */
public abstract class VWInstructionDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_instructionId;
    private int m_action;

    VWInstructionDefinition(int instructionId, int action)
    {
        m_instructionId = instructionId;
        m_action = action;
    }

    /** A new instruction of the kind the action needs. */
    static VWInstructionDefinition create(int instructionId, int action) throws VWException
    {
        // An unknown action is rejected before any instruction is made.
        if (!VWActionType.isValid(action))
            throw new VWException("vw.api.VWInstructionDefinitionInvalidAction", "The action type {0} is invalid.", String.valueOf(action));
        // Rollback-checkpoint and wait-for-event instructions get their own subclasses. Every
        // other valid action gets a simple instruction.
        if (action == VWActionType.ACTION_TYPE_ROLLBACK_CHECKPOINT)
            return new VWRollbackInstruction(instructionId);
        if (action == VWActionType.ACTION_TYPE_WAIT_FOR_EVENT)
            return new VWWFEInstruction(instructionId);
        return new VWSimpleInstruction(instructionId, action);
    }

    public int getAction()
    {
        return m_action;
    }

    public int getInstructionId()
    {
        return m_instructionId;
    }

    void toXPDL(StringBuffer b, String indent)
    {
        b.append(indent).append("<fn:Instruction").append(VWXMLHandler.attr("Id", m_instructionId))
            .append(VWXMLHandler.attr("Action", VWActionType.typeToString(m_action)));
        // Subclass attributes go inside the opening tag, so they must be written before the tag is
        // closed.
        writeAttributes(b);
        b.append(">\n");
        writeContent(b, indent + "\t");
        b.append(indent).append("</fn:Instruction>\n");
    }

    abstract void writeAttributes(StringBuffer b);

    abstract void writeContent(StringBuffer b, String indent);

    abstract void read(Element e);

    static VWInstructionDefinition readInstruction(Element e)
    {
        // The Action attribute holds the action's text form, which stringToType converts back. A
        // non-numeric Id makes parseInt throw NumberFormatException.
        VWInstructionDefinition i = create(Integer.parseInt(e.getAttribute("Id")), VWActionType.stringToType(e.getAttribute("Action")));
        i.read(e);
        return i;
    }
}
