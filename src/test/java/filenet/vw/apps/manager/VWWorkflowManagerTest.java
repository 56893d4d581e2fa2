/*
 * Drives the Workflow Manager panel end to end through a logged-on session, finding its buttons,
 * table, count label and dialogs by type and button text, then asserting on what they show. Each
 * test first calls build, or main in the start test, and the @After hook disposes every window so
 * the next test starts with none. Swing state is read and changed on the event dispatch thread
 * through onEdt. waitFor and shown poll from the test thread for changes that arrive later, such
 * as modal dialogs opened with click(..., true). Tests move between folders with open, which
 * selects a row by its first-column text and presses Open.
 */
package filenet.vw.apps.manager;

import static filenet.vw.toolkit.runtime.VWTrkTestSupport.find;
import static org.junit.Assert.*;

import filenet.vw.api.VWQueue;
import filenet.vw.api.VWSession;
import filenet.vw.toolkit.utils.VWAboutHelper;
import filenet.vw.toolkit.utils.VWLoadingWindow;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The Workflow Manager's jobs, driven through its tool bar and dialogs on the stand-in region (p8admin, CP1). */
public class VWWorkflowManagerTest
{
    /**
     * Logged on by build; the delete test also queries it directly to confirm a deletion on the
     * server side.
     */
    private VWSession m_session;
    /**
     * The frame holding the panel; table, column, countLabel and open search inside it, so they
     * only work once build or the start test has set it.
     */
    private JFrame m_frame;

    @After
    public void closeWindows() throws Exception
    {
        // Dialogs left open by a failing test are disposed too, so shown in a later test can't
        // return a window from an earlier one.
        SwingUtilities.invokeAndWait(() ->
        {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    private void build() throws Exception
    {
        // The logon runs on the test thread before any Swing work, so a failed logon throws
        // straight out of the test.
        m_session = new VWSession();
        m_session.logon("p8admin", "filenet", "CP1");
        SwingUtilities.invokeAndWait(() ->
        {
            m_frame = new JFrame();
            m_frame.setSize(900, 500);
            m_frame.setVisible(true);
            // No reference to the panel is kept, so tests reach its parts only by searching the
            // frame's content pane.
            new VWWorkflowManagerPanel().init(new VWSessionInfo(m_frame, m_session));
        });
    }

    /**
     * Returns the value of call as computed on the event dispatch thread; when already on that
     * thread it calls directly, because invokeAndWait throws an Error if called from it (open
     * relies on this when it calls column inside onEdt).
     */
    private static <T> T onEdt(Callable<T> call) throws Exception
    {
        if (SwingUtilities.isEventDispatchThread())
            return call.call();
        AtomicReference<T> result = new AtomicReference<T>();
        SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                result.set(call.call());
            }
            catch (Exception e)
            {
                // Runnable can't throw checked exceptions, so they are wrapped; invokeAndWait then
                // reports the failure to the caller as an InvocationTargetException.
                throw new RuntimeException(e);
            }
        });
        // The AtomicReference carries the value across threads; it is set before invokeAndWait
        // returns.
        return result.get();
    }

    private static void waitFor(BooleanSupplier condition) throws Exception
    {
        // Tries up to 200 times, 50 ms apart (about ten seconds), evaluating the condition on the
        // event dispatch thread each time; the final assertTrue evaluates it once more, so a
        // timeout fails the test instead of returning quietly.
        for (int i = 0; i < 200 && !onEdt(() -> condition.getAsBoolean()); i++)
            Thread.sleep(50);
        assertTrue(onEdt(() -> condition.getAsBoolean()));
    }


    private static <T extends Window> T shown(Class<T> type) throws Exception
    {
        // If several windows match, the last one in Window.getWindows order wins, because every
        // match overwrites the reference.
        AtomicReference<T> window = new AtomicReference<T>();
        waitFor(() ->
        {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    window.set(type.cast(w));
            return window.get() != null;
        });
        return window.get();
    }

    private static void click(Container c, String text, boolean later) throws Exception
    {
        // Presses every button in c whose text equals text exactly, not just the first one found.
        Runnable press = () ->
        {
            for (AbstractButton b : find(c, AbstractButton.class))
                if (text.equals(b.getText()))
                    b.doClick();
        };
        // A button that opens a modal dialog must be pressed with later set, since doClick would
        // not return until the dialog closed and invokeAndWait would block the test thread with
        // it.
        if (later)
            SwingUtilities.invokeLater(press);
        else
            SwingUtilities.invokeAndWait(press);
    }

    private JTable table()
    {
        // Throws IndexOutOfBoundsException if the frame has no item pane or the pane has no table
        // yet.
        return find(find(m_frame.getContentPane(), VWWorkflowManagerItemPane.class).get(0), JTable.class).get(0);
    }

    private List<String> column(String name) throws Exception
    {
        return onEdt(() ->
        {
            List<String> values = new ArrayList<String>();
            JTable table = table();
            // A null name selects the first column in view order; otherwise getColumnIndex looks
            // the column up by identifier and throws IllegalArgumentException when none matches.
            int c = name == null ? 0 : table.getColumnModel().getColumnIndex(name);
            for (int r = 0; r < table.getRowCount(); r++)
                values.add(String.valueOf(table.getValueAt(r, c)));
            return values;
        });
    }

    private String countLabel() throws Exception
    {
        // The first JLabel in the tool bar carries the paging text, such as "Displaying 1-12 of
        // 12".
        return onEdt(() -> find(find(m_frame.getContentPane(), VWWorkflowManagerToolBar.class).get(0), JLabel.class)
                .get(0).getText());
    }

    /** Selects the row whose first column shows the text and presses Open. */
    private void open(String text) throws Exception
    {
        onEdt(() ->
        {
            // indexOf gives -1 when no row shows the text, and setRowSelectionInterval then throws
            // IllegalArgumentException.
            int row = column(null).indexOf(text);
            table().setRowSelectionInterval(row, row);
            return null;
        });
        // Pressed synchronously, so callers read the table straight after without waiting.
        click(m_frame, "Open", false);
    }

    private void setMaxRows(int rows) throws Exception
    {
        // Preferences opens a modal dialog, so it is pressed later and the dialog is then found by
        // polling.
        click(m_frame, "Preferences...", true);
        VWUserPreferencesDialog dialog = shown(VWUserPreferencesDialog.class);
        onEdt(() ->
        {
            find(dialog.getContentPane(), JSpinner.class).get(0).setValue(rows);
            return null;
        });
        click(dialog, "OK", false);
        // Waiting for the dialog to close ensures the new maximum is saved before the caller's
        // next query.
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void browseListsQueuesAndMilestonesAndAQueuesItems() throws Exception
    {
        build();
        // The top level lists exactly two folders, in this order.
        assertEquals(List.of("Queues", "Milestones"), column(null));
        open("Queues");
        assertEquals(List.of("Claims", "Inbox", "Tracker"), column(null));
        click(m_frame, "Refresh", false);
        open("Claims");
        assertEquals(12, column("F_Subject").size());
        assertEquals("Claim 1001 - Acme", column("F_Subject").get(0));
        // All 12 items fit on one page, so the label reads first 1, last 12, of 12.
        assertEquals("Displaying 1-12 of 12", countLabel());
        onEdt(() ->
        {
            // Milestones is opened through the folder pane because the table now lists queue
            // items, so open("Milestones") would find no such row.
            find(m_frame.getContentPane(), VWWorkflowManagerFolderPane.class).get(0)
                    .openFolder(new VWNodeInformation("Milestones", VWNodeInformation.MILESTONES));
            return null;
        });
        // One row per milestone reached, so the same text can appear more than once.
        assertEquals(List.of("Milestone: claim assessed", "Milestone: claim assessed", "Milestone: claim escalated", "Milestone: claim assessed"),
                column("F_Text"));
    }

    @Test
    public void queryDialogFiltersByFilterAndIndexValues() throws Exception
    {
        build();
        open("Queues");
        open("Claims");
        // Query opens a modal dialog, so it is pressed later and then awaited.
        click(m_frame, "Query...", true);
        VWQueryDefinitionDialog dialog = shown(VWQueryDefinitionDialog.class);
        onEdt(() ->
        {
            List<JTextField> fields = find(dialog.getContentPane(), JTextField.class);
            // The first text field takes the filter expression; the second and third give the
            // index range for the chosen index, 1003 to 1010.
            fields.get(0).setText("Amount > 500");
            find(dialog.getContentPane(), JComboBox.class).get(0).setSelectedItem("ClaimNumber");
            fields.get(1).setText("1003");
            fields.get(2).setText("1010");
            JList<?> columns = find(dialog.getContentPane(), JList.class).get(0);
            columns.setSelectedValue("Customer", false);
            // Selecting Customer and then adding the first entry selects two columns, which line
            // up with the two columns asserted below.
            columns.addSelectionInterval(0, 0);
            return null;
        });
        click(dialog, "OK", false);
        // Only five items match both the filter and the index range, so the label below reads 1-5
        // of 5.
        assertEquals(List.of("Umbrella", "Hooli", "Wayne", "Acme", "Cyberdyne"), column("Customer"));
        assertEquals(2, table().getColumnCount());
        assertEquals("Displaying 1-5 of 5", countLabel());
    }

    @Test
    public void nextShowsTheFollowingPage() throws Exception
    {
        build();
        // With at most 2 rows a page, 12 items make six pages, so the first shows 1-2 of 12.
        setMaxRows(2);
        open("Queues");
        open("Claims");
        assertEquals("Displaying 1-2 of 12", countLabel());
        click(m_frame, "Next", false);
        assertEquals(List.of("Claim 1003 - Initech", "Claim 1004 - Umbrella"), column("F_Subject"));
        assertEquals("Displaying 3-4 of 12", countLabel());
        // Four more presses pass through 5-6, 7-8 and 9-10 to 11-12, the last page.
        for (int i = 0; i < 4; i++)
            click(m_frame, "Next", false);
        assertEquals(List.of("Claim 1011 - Globex", "Claim 1012 - Soylent"), column("F_Subject"));
        assertEquals("Displaying 11-12 of 12", countLabel());
        // The whole frame is searched and the first button labelled Next is checked; it is
        // disabled on the last page.
        assertFalse(onEdt(() -> find(m_frame, AbstractButton.class).stream()
                .filter(b -> "Next".equals(b.getText())).findFirst().get().isEnabled()));
    }

    @Test
    public void openShowsTheItemAndDeleteRemovesTheTracker() throws Exception
    {
        build();
        open("Queues");
        open("Tracker");
        // The count before deleting is kept so that the table can be shown to lose exactly one
        // row.
        int trackers = column("F_WobNum").size();
        String wob = column("F_WobNum").get(0);
        onEdt(() ->
        {
            table().setRowSelectionInterval(0, 0);
            return null;
        });
        click(m_frame, "Open", false);
        // Any showing JDialog matches here; since the @After hook leaves no windows, it is the
        // dialog Open just showed.
        JDialog item = shown(JDialog.class);
        assertEquals("Work Item " + wob, item.getTitle());
        // Delete Tracker is pressed on the main frame while the item dialog is still open.
        click(m_frame, "Delete Tracker", false);
        assertEquals(trackers - 1, column("F_WobNum").size());
        assertFalse(column("F_WobNum").contains(wob));
        VWQueue tracker = m_session.getQueue("Tracker");
        // Checks on the server as well as in the table: a query binding the deleted work object
        // number must count zero elements.
        assertEquals(0, tracker.createQuery(null, null, null, 0, "F_WobNum = :w", new Object[] { wob },
                VWQueue.FETCH_TYPE_QUEUE_ELEMENT).fetchCount());
    }

    @Test
    public void preferencesMaximumRowsIsUsedByTheNextQuery() throws Exception
    {
        build();
        open("Queues");
        open("Claims");
        assertEquals(12, column("F_Subject").size());
        // Changing the maximum does not alter the rows already listed; the next query, run by
        // Refresh, uses it.
        setMaxRows(5);
        click(m_frame, "Refresh", false);
        assertEquals(5, column("F_Subject").size());
        assertEquals("Displaying 1-5 of 12", countLabel());
    }

    @Test
    public void helpLogsTheHelpPage() throws Exception
    {
        // Collects the message of each record the handler receives, including records from child
        // loggers that pass them up to the filenet.vw logger.
        List<String> messages = new ArrayList<String>();
        Handler handler = new Handler()
        {
            public void publish(LogRecord record)
            {
                messages.add(record.getMessage());
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        };
        Logger.getLogger("filenet.vw").addHandler(handler);
        build();
        click(m_frame, "Help", false);
        // The logger is shared by the whole JVM, so the handler is taken off right after Help to
        // keep later tests from feeding it.
        Logger.getLogger("filenet.vw").removeHandler(handler);
        assertTrue(messages.toString(), messages.stream().anyMatch(m -> m.endsWith("/wfmanager/bpfwm009.htm")));
    }

    @Test
    public void startShowsLoadingWindowWhileLoggingOnThenAboutShowsVersionAndRegion() throws Exception
    {
        // The arguments are the user, password and region that build passes to logon.
        VWWorkflowManager.main(new String[] { "p8admin", "filenet", "CP1" });
        VWLoadingWindow loading = shown(VWLoadingWindow.class);
        m_frame = shown(JFrame.class);
        assertEquals("Workflow Manager", m_frame.getTitle());
        // The loading window counts as gone once it is no longer displayable, which is after
        // disposal.
        waitFor(() -> !loading.isDisplayable());
        // The first item of the first menu opens the About box; it is posted with invokeLater so
        // the test thread is not held up by it.
        SwingUtilities.invokeLater(() -> m_frame.getJMenuBar().getMenu(0).getItem(0).doClick());
        VWAboutHelper about = shown(VWAboutHelper.class);
        List<String> texts = onEdt(() ->
        {
            List<String> t = new ArrayList<String>();
            for (JLabel l : find(about.getContentPane(), JLabel.class))
                t.add(l.getText());
            return t;
        });
        assertTrue(texts.toString(), texts.contains("Workflow Manager 5.2.0.3"));
        // The region line pairs the region number with its connection point name.
        assertTrue(texts.toString(), texts.contains("Isolated Region: 1  (CP1)"));
    }
}
