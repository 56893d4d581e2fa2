package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

import java.util.ArrayList;
import java.util.List;

/**
 * A work item of a queue at its current step: its data fields, and the step's responses and parameters.
 */
public class VWStepElement extends VWWorkObject
{
    VWStepElement(VWField[] fields, VWWorkObjectID id, VWQuery query)
    {
        super(fields, id, query);
    }

    VWStepElement(VWField[] fields, VWWorkObjectID id, VWPersistentCollection source)
    {
        super(fields, id, source);
    }

    /** The workflow's name: the work class of the item. */
    public String getWorkflowName()
    {
        return (String) getFieldValue("F_Class");
    }

    public String getComment()
    {
        return (String) getFieldValue("F_Comment");
    }

    public String getSubject()
    {
        return (String) getFieldValue("F_Subject");
    }

    /** The responses the step offers, or null when it offers none. */
    public String[] getStepResponses()
    {
        return (String[]) getFieldValue("F_Responses");
    }

    /** The parameters of a type in the mask (VWFieldType bits) whose mode shares a bit with mode (VWModeType). */
    public VWParameter[] getParameters(int typeMask, int mode)
    {
        List<VWParameter> chosen = new ArrayList<VWParameter>();
        for (VWParameter p : (VWParameter[]) getFieldValue("F_Parameters"))
            if ((p.getFieldType() & typeMask) != 0 && (p.getMode() & mode) != 0)
                chosen.add(p);
        return chosen.toArray(new VWParameter[0]);
    }
}
