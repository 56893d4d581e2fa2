/*
 * Signs in to the Content Engine and the Process Engine, then acts as the Content Engine would. It
 * sets properties on a case folder, saves it and hands CaseUpdateWOBsEventActionHandler an update
 * event naming those properties, printing the work items of cases 1003 and 1007 before and after.
 * It then saves Status=Closed, fires an event that is not an update, then fires a document's
 * update, and prints again. All Content Engine calls run inside UserContext.doAs for the signed-in
 * subject. The step-element part afterwards uses only the VWSession, which is logged off at the
 * end.
 */
package examples;

import com.filenet.api.collection.StringList;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.core.Connection;
import com.filenet.api.core.Factory;
import com.filenet.api.core.Folder;
import com.filenet.api.core.IndependentObject;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.events.ObjectChangeEvent;
import com.filenet.api.events.UpdateEvent;
import com.filenet.api.util.Id;
import com.filenet.api.util.UserContext;

import filenet.pe.ce.casehandlers.CaseUpdateWOBsEventActionHandler;
import filenet.pe.ce.casehandlers.StepElementDataEx;
import filenet.vw.api.VWException;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkElement;
import filenet.vw.server.rpc.LocalRPCName;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.security.auth.Subject;

/**
 * Plays the Content Engine for the case event handler: changes a case folder's properties, fires the folder's update
 * event at CaseUpdateWOBsEventActionHandler (its connection point is the system property
 * CaseUpdateEventHandlerConPoint), then an event that is not an update and a document's update, printing the cases'
 * work items after each; then works on a case's work item at its step through StepElementDataEx.
 */
public class CaseEventExample
{
    /**
     * Work object numbers that printCaseItems keeps; every other element of the two queues is
     * skipped.
     */
    private static final String[] CASE_ITEMS = { "C1003000000000000000000000000000", "T1003000000000000000000000000000",
            "C1007000000000000000000000000000", "T1007000000000000000000000000000" };

    /**
     * Builds the minimal update event the handler receives: its source object and
     * modified-property list are exactly the values passed in.
     */
    private static UpdateEvent update(IndependentObject source, StringList modified)
    {
        return new UpdateEvent()
        {
            public IndependentObject get_SourceObject()
            {
                return source;
            }

            public StringList get_ModifiedProperties()
            {
                return modified;
            }
        };
    }

    /** The work items of the cases 1003 and 1007, with the fields their queues expose. */
    static void printCaseItems(VWSession session, String title)
    {
        System.out.println(title + ":");
        for (String queue : new String[] { "Claims", "Tracker" })
        {
            // No index, bounds or filter is passed, so every element of the queue is fetched and
            // the work-object-number filter is applied in the loop.
            VWQueueQuery q = session.getQueue(queue).createQuery(null, null, null, 0, null, null,
                    VWQueue.FETCH_TYPE_QUEUE_ELEMENT);
            while (q.hasNext())
            {
                VWWorkElement e = (VWWorkElement) q.next();
                if (!Arrays.asList(CASE_ITEMS).contains(e.getWorkObjectNumber()))
                    continue;
                // Amount is read only when the element lists that field, so an element without it
                // prints just its claim and Status.
                List<String> fields = Arrays.asList(e.getFieldNames());
                System.out.println("  " + queue + " " + e.getWorkObjectNumber() + ": claim " + e.getFieldValue("ClaimNumber")
                        + ", Status " + e.getFieldValue("Status")
                        + (fields.contains("Amount") ? ", Amount " + e.getFieldValue("Amount") : ""));
            }
        }
    }

    /** A work item at its step through StepElementDataEx: read it, try a wrong response and value, set and save. */
    static void stepElement(VWSession session, String wob, String workflow)
    {
        // The empty braces make an anonymous subclass wrapping the step element freshly fetched
        // for this work object and workflow.
        StepElementDataEx data = new StepElementDataEx(session.fetchStepElement(wob, workflow)) {};
        System.out.println("Step element of " + data.getWorkObjectNumber() + " (" + data.getWorkflowName() + "): subject \""
                + data.getSubject() + "\", comment " + data.getComment() + ", responses "
                + Arrays.toString(data.getStepResponses()));
        for (StepElementDataEx.StepElementParameter p : data.getParameters())
            System.out.println("  parameter " + p.getName() + " (" + p.getDescription() + "): type " + p.getType()
                    + ", mode " + p.getMode() + ", value " + p.getValue());
        // Each wrong call runs in its own try, so the second is still tried after the first is
        // refused; catching VWException around Runnable.run compiles only because VWException is
        // unchecked.
        for (Runnable wrong : new Runnable[] { () -> data.setSelectedResponse("Pay"),
                () -> data.setParameterValue("Amount", "eighty") })
            try
            {
                wrong.run();
            }
            catch (VWException e)
            {
                System.out.println("  refused: " + e.getMessage());
            }
        data.setSelectedResponse("Accept");
        data.setParameterValue("Amount", 80.0);
        data.setParameterValue("Approved", Boolean.TRUE);
        data.setComment("Receipts checked");
        VWStepElement step = data.getStepElement();
        // Values set on data change only the wrapper; here each parameter that is not input-only
        // is copied into the step element, and input-only ones are left as fetched.
        for (StepElementDataEx.StepElementParameter p : data.getParameters())
            if (p.getMode() != VWModeType.MODE_TYPE_IN)
                step.setFieldValue(p.getName(), p.getValue());
        // Response and comment are written to the system fields F_Response and F_Comment rather
        // than through the parameter loop.
        step.setFieldValue("F_Response", data.getSelectedResponse());
        step.setFieldValue("F_Comment", data.getComment());
        step.doSave(true);
        // Fetched anew after the save, so the printed values are the ones the server kept.
        VWStepElement saved = session.fetchStepElement(wob, workflow);
        System.out.println("  saved: response " + saved.getFieldValue("F_Response") + ", comment " + saved.getComment()
                + ", Amount " + saved.getFieldValue("Amount") + ", Approved " + saved.getFieldValue("Approved"));
    }

    public static void main(String[] args)
    {
        // The connection point comes only from this system property, so a run without it stops
        // here just as one with too few arguments does.
        if (args.length < 2 || System.getProperty("CaseUpdateEventHandlerConPoint") == null)
        {
            System.err.println("Usage: java -DCaseUpdateEventHandlerConPoint=<connection point> examples.CaseEventExample"
                    + " user password [casePath [property=value ...]]");
            System.exit(1);
        }
        String path = args.length > 2 ? args[2] : "/Cases/Claim 1007";
        // Arguments from the fourth on are property=value pairs; without them, Status and Amount
        // are set.
        List<String> assignments = args.length > 3 ? Arrays.asList(args).subList(3, args.length)
                : List.of("Status=Approved", "Amount=14000.0");
        Connection connection = Factory.Connection.getConnection(LocalRPCName.LOCAL_CEURI);
        Subject subject = UserContext.createSubject(connection, args[0], args[1]);
        VWSession session = new VWSession(args[0], args[1], System.getProperty("CaseUpdateEventHandlerConPoint"));
        printCaseItems(session, "Before");
        CaseUpdateWOBsEventActionHandler handler = new CaseUpdateWOBsEventActionHandler();
        // A new random subscription id is passed with each of the three events below.
        Id subscription = new Id(UUID.randomUUID().toString());
        UserContext.doAs(subject, () ->
        {
            ObjectStore os = Factory.ObjectStore.fetchInstance(Factory.Domain.getInstance(connection, null), "CMTOS", null);
            Folder folder = Factory.Folder.fetchInstance(os, path, null);
            StringList modified = new StringList();
            for (String a : assignments)
            {
                // Splits at the first '=': "Amount=14000.0" sets Amount to the string "14000.0"; a
                // pair without '=' makes indexOf return -1, and substring then throws.
                folder.getProperties().putObjectValue(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
                // Collects each assigned name so the event lists exactly the properties set here.
                modified.add(a.substring(0, a.indexOf('=')));
            }
            // Saved before the event is fired, so the folder the event carries already holds the
            // new values.
            folder.save(RefreshMode.REFRESH);
            handler.onEvent(update(folder, modified), subscription);
            printCaseItems(session, "After the update of " + path);

            // Status=Closed is saved, but the next event is a bare ObjectChangeEvent rather than
            // an UpdateEvent and names no source or properties.
            folder.getProperties().putObjectValue("Status", "Closed");
            folder.save(RefreshMode.REFRESH);
            handler.onEvent(new ObjectChangeEvent() {}, subscription);
            StringList status = new StringList();
            status.add("Status");
            // Takes the first document filed in /Attachments; an empty folder makes next() throw
            // NoSuchElementException.
            IndependentObject document = (IndependentObject) Factory.Folder.fetchInstance(os, "/Attachments", null)
                    .get_ContainedDocuments().iterator().next();
            handler.onEvent(update(document, status), subscription);
            printCaseItems(session, "After an event that is not an update and a document's update");
            // doAs hands back the action's result; null is returned because nothing is needed from
            // it.
            return null;
        });
        // Runs after doAs returns, since it uses only the Process Engine session.
        stepElement(session, "C1003000000000000000000000000000", "ClaimProcessing");
        session.logoff();
    }
}
