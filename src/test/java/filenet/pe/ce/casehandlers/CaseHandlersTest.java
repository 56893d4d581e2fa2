/*
 * Tests run as p8admin through connection point CP1 against sample cases and work items. The first
 * test feeds CaseUpdateWOBsEventActionHandler hand-built events and reads work items back by work
 * object number through values, to check that only the updated case's items change. The second
 * wraps a fetched step element in StepElementDataEx, checks its read accessors and the refusals of
 * its setters, then copies the accepted values onto the step itself and saves it.
 */
package filenet.pe.ce.casehandlers;

import static org.junit.Assert.*;

import com.filenet.api.collection.StringList;
import com.filenet.api.core.Factory;
import com.filenet.api.core.Folder;
import com.filenet.api.core.IndependentObject;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.events.ObjectChangeEvent;
import com.filenet.api.events.UpdateEvent;
import com.filenet.api.util.UserContext;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkElement;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The case event handler on the sample cases (1003 and 1007) and StepElementDataEx on a claim, as p8admin on CP1. */
public class CaseHandlersTest
{
    /**
     * JUnit builds a new instance for each test method, so each test opens its own session when
     * the instance is created.
     */
    private final VWSession m_session = new VWSession("p8admin", "filenet", "CP1");

    /** Status (and Amount where the queue exposes it) of the work item. */
    private String values(String queue, String wob)
    {
        // Scans the whole queue with no index, filter or limit and compares work object numbers
        // one by one; returns null when no element has the given number.
        VWQueueQuery q = m_session.getQueue(queue).createQuery(null, null, null, 0, null, null, VWQueue.FETCH_TYPE_QUEUE_ELEMENT);
        while (q.hasNext())
        {
            VWWorkElement e = (VWWorkElement) q.next();
            // Amount is appended only when the queue's elements expose that field, so a Tracker
            // item yields just its status, e.g. "Approved".
            if (e.getWorkObjectNumber().equals(wob))
                return e.getFieldValue("Status") + (Arrays.asList(e.getFieldNames()).contains("Amount") ? " " + e.getFieldValue("Amount") : "");
        }
        return null;
    }

    /**
     * Builds a minimal UpdateEvent that supplies only a source object and the names of the
     * properties reported as modified.
     */
    private static UpdateEvent update(IndependentObject source, String... modified)
    {
        StringList names = new StringList();
        // The names are copied into one StringList when the event is built, so every call to
        // get_ModifiedProperties returns that same list.
        names.addAll(Arrays.asList(modified));
        return new UpdateEvent()
        {
            public IndependentObject get_SourceObject()
            {
                return source;
            }

            public StringList get_ModifiedProperties()
            {
                return names;
            }
        };
    }

    @Test
    public void aCaseFolderUpdateReachesItsCasesWorkItemsOnlyAndOtherEventsChangeNothing()
    {
        // The system property is set before the handler is constructed and before the first event
        // is sent.
        System.setProperty("CaseUpdateEventHandlerConPoint", "CP1");
        CaseUpdateWOBsEventActionHandler handler = new CaseUpdateWOBsEventActionHandler();
        // The Content Engine calls run inside a subject signed in as p8admin; the lambda returns
        // null only because the privileged action must return a value.
        UserContext.doAs(UserContext.createSubject(Factory.Connection.getConnection(null), "p8admin", "filenet"), () ->
        {
            ObjectStore os = Factory.ObjectStore.fetchInstance(Factory.Domain.getInstance(Factory.Connection.getConnection(null), null), "CMTOS", null);
            Folder folder = Factory.Folder.fetchInstance(os, "/Cases/Claim 1007", null);
            folder.getProperties().putObjectValue("Status", "Approved");
            folder.getProperties().putObjectValue("Amount", "14000.0");
            // The event names Status and Amount as modified. The asserts then expect the folder's
            // new values on the Claims item of case 1007, and only the status on its Tracker item,
            // whose queue exposes no Amount.
            handler.onEvent(update(folder, "Status", "Amount"), null);
            assertEquals("Approved 14000.0", values("Claims", "C1007000000000000000000000000000"));
            assertEquals("Approved", values("Tracker", "T1007000000000000000000000000000"));
            // Case 1003's item keeps its own status and amount, so the update reached only the
            // items of case 1007.
            assertEquals("Review 75.25", values("Claims", "C1003000000000000000000000000000"));

            // Status is changed again but sent only through events that must be ignored: a bare
            // ObjectChangeEvent, and an update whose source is a document rather than the case
            // folder.
            folder.getProperties().putObjectValue("Status", "Closed");
            handler.onEvent(new ObjectChangeEvent() {}, null);
            IndependentObject document = (IndependentObject) Factory.Folder.fetchInstance(os, "/Attachments", null)
                    .get_ContainedDocuments().iterator().next();
            handler.onEvent(update(document, "Status"), null);
            // The item still reads Approved 14000.0, so neither event reached it.
            assertEquals("Approved 14000.0", values("Claims", "C1007000000000000000000000000000"));
            return null;
        });
    }

    @Test
    public void aStepElementsDataIsReadCheckedSetAndSaved()
    {
        // Wraps the ClaimProcessing step of work object C1001… fetched through the shared session.
        StepElementDataEx data = new StepElementDataEx(m_session.fetchStepElement("C1001000000000000000000000000000", "ClaimProcessing"));
        assertEquals("Claim 1001 - Acme", data.getSubject());
        assertNull(data.getComment());
        assertEquals(List.of("Accept", "Reject", "Escalate"), Arrays.asList(data.getStepResponses()));
        assertEquals(VWModeType.MODE_TYPE_IN, data.getParameter("Customer").getMode());
        assertEquals(VWFieldType.FIELD_TYPE_FLOAT, data.getParameter("Amount").getType());
        assertEquals(250.0, data.getParameterValue("Amount"));
        // Each of these must throw VWException: a response that is not in the list, an empty
        // response, a string for the float Amount, and null for Approved.
        for (Runnable wrong : new Runnable[] { () -> data.setSelectedResponse("Pay"), () -> data.setSelectedResponse(""),
                () -> data.setParameterValue("Amount", "eighty"), () -> data.setParameterValue("Approved", null) })
            try
            {
                wrong.run();
                fail();
            }
            catch (VWException e)
            {
            }
        data.setSelectedResponse("Reject");
        data.setParameterValue("Amount", 90.0);
        // The test copies the wrapper's accepted values onto the underlying step element itself
        // before saving it.
        VWStepElement step = data.getStepElement();
        step.setFieldValue("Amount", data.getParameterValue("Amount"));
        step.setFieldValue("F_Response", data.getSelectedResponse());
        step.doSave(true);
        // A fresh fetch checks that the values reached the server, not just the step object held
        // in memory.
        VWStepElement saved = m_session.fetchStepElement("C1001000000000000000000000000000", "ClaimProcessing");
        assertEquals(90.0, saved.getFieldValue("Amount"));
        assertEquals("Reject", saved.getFieldValue("F_Response"));
    }
}
