/*
 * Holds a wait-for-event instruction's timeout and event-number target as expression strings,
 * along with an ordered list of events. writeAttributes emits the first two as TimeOut and
 * EventNumber, writeContent writes one child per event, and read parses the same attribute and
 * element names back.
 */
package filenet.vw.api;

import java.util.ArrayList;
import java.util.Arrays;

import org.w3c.dom.Element;

/**
 * A wait-for-event instruction: its events, the timeout and the field that receives the number of the event
 * that occurred.
 */
public final class VWWFEInstruction extends VWInstructionDefinition
{
    private static final long serialVersionUID = 1L;

    private String m_timeOut;
    private String m_eventNumLoc;
    private ArrayList<VWEventDefinition> m_events = new ArrayList<VWEventDefinition>();

    VWWFEInstruction(int instructionId)
    {
        // The action is fixed here, so every instance is a wait-for-event instruction.
        super(instructionId, VWActionType.ACTION_TYPE_WAIT_FOR_EVENT);
    }

    public String getTimeOut()
    {
        return m_timeOut;
    }

    public void setTimeOut(String timeOut)
    {
        m_timeOut = timeOut;
    }

    public String getEventNumLoc()
    {
        return m_eventNumLoc;
    }

    public void setEventNumLoc(String eventNumLoc)
    {
        m_eventNumLoc = eventNumLoc;
    }

    public VWEventDefinition createEvent(String workClassName, String comparisonOperator, String value)
    {
        VWEventDefinition ev = new VWEventDefinition(workClassName, comparisonOperator, value);
        m_events.add(ev);
        return ev;
    }

    public VWEventDefinition[] getEvents()
    {
        // Returns a new array on each call, so changing it does not change the events held.
        return m_events.toArray(new VWEventDefinition[0]);
    }

    public void setEvents(VWEventDefinition[] events)
    {
        // Copies the given events into a new list, so the caller's array stays separate from the
        // instruction; null clears every event.
        m_events = new ArrayList<VWEventDefinition>(events == null ? Arrays.<VWEventDefinition>asList() : Arrays.asList(events));
    }

    void writeAttributes(StringBuffer b)
    {
        b.append(VWXMLHandler.attr("TimeOut", m_timeOut)).append(VWXMLHandler.attr("EventNumber", m_eventNumLoc));
    }

    void writeContent(StringBuffer b, String indent)
    {
        for (VWEventDefinition ev : m_events)
            ev.toXPDL(b, indent);
    }

    void read(Element e)
    {
        m_timeOut = VWXMLHandler.attr(e, "TimeOut");
        m_eventNumLoc = VWXMLHandler.attr(e, "EventNumber");
        // Events are appended, in document order, to those already held.
        for (Element ev : VWXMLHandler.children(e, "Event"))
            m_events.add(VWEventDefinition.read(ev));
    }
}
