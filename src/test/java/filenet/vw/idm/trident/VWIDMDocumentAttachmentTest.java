/*
 * Exercises choosing, opening, checking out and in, cancelling and listing versions of attachments
 * in the CMTOS object store, plus the add and browse dialogs. The session is registered once for
 * the class in the shared factory properties. A call that shows a modal or native dialog runs on a
 * background thread; the test thread finds the dialog with shown, changes it on the event dispatch
 * thread, presses its buttons and then reads the result from the Future. Native file dialogs are
 * answered by pick, which waits until the background worker has blocked in them. Every window is
 * disposed after each test.
 */
package filenet.vw.idm.trident;

import static filenet.vw.toolkit.runtime.VWTrkTestSupport.find;
import static org.junit.Assert.*;

import com.filenet.wcm.api.ObjectFactory;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWParameterConstants;
import filenet.vw.toolkit.utils.VWAttachmentSelectionHelper;

import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Choosing, opening and checking out and in the attachments of the sample object store CMTOS, as alice. */
public class VWIDMDocumentAttachmentTest
{
    /**
     * Version series ids of two documents; DAMAGE_NOTES is the one the last test expects to be
     * reserved by another user.
     */
    private static final String CLAIM_FORM = "{BB20B2CE-E4BA-4927-A71D-A3F0FE0E3274}";
    private static final String DAMAGE_NOTES = "{9F53CD59-5EBD-402D-B425-16F245CF8494}";

    /**
     * A new temporary folder for each test, removed when the test ends.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @BeforeClass
    public static void signIn()
    {
        // Registers one session under the SESSION key of the shared factory properties before any
        // test runs.
        VWIDMBaseFactory.instance().getProperties().setProperty(IVWParameterConstants.SESSION,
                ObjectFactory.getSession("test", "Clear", "alice", "secret"));
    }

    @After
    public void closeWindows() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    /**
     * The thread running the latest background call; volatile so that pick, polling from the test
     * thread, sees the new value.
     */
    private static volatile Thread s_worker;

    private static <T> Future<T> background(Callable<T> call)
    {
        // A new executor per call, so s_worker always names the thread running the newest call.
        return Executors.newSingleThreadExecutor().submit(() ->
        {
            s_worker = Thread.currentThread();
            return call.call();
        });
    }


    /** The window of the type (and title, for a dialog) shown, once it shows. */
    private static <T extends Window> T shown(Class<T> type, String title) throws Exception
    {
        // Tries up to 200 passes, sleeping 50 ms after each, then fails; the title is only
        // compared when given, and is read through a cast to Dialog.
        for (int i = 0; i < 200; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(((java.awt.Dialog) w).getTitle())))
                {
                    // show holds the tree lock until it has posted COMPONENT_SHOWN; then let that event be handled
                    synchronized (w.getTreeLock())
                    {
                    }
                    // An empty invokeAndWait returns only after every event queued before it has
                    // been processed.
                    SwingUtilities.invokeAndWait(() -> {});
                    return type.cast(w);
                }
        throw new AssertionError("No " + type.getSimpleName() + " " + title + " shown");
    }

    private static void press(Container c, String text) throws Exception
    {
        // Buttons are found on the event dispatch thread but each click is posted with
        // invokeLater, so a modal dialog the click opens does not block the test thread.
        SwingUtilities.invokeAndWait(() ->
        {
            for (AbstractButton b : find(c, AbstractButton.class))
                if (text.equals(b.getText()))
                    SwingUtilities.invokeLater(b::doClick);
        });
    }

    /** Picks the file in the file dialog shown, once the caller waits for it and the native dialog is up. */
    private static void pick(File file) throws Exception
    {
        FileDialog d = shown(FileDialog.class, null);
        // The worker turns WAITING once it is blocked in the file dialog; the extra 300 ms lets
        // the native dialog finish appearing before it is changed.
        while (s_worker.getState() != Thread.State.WAITING)
            Thread.sleep(20);
        Thread.sleep(300);
        d.setDirectory(file.getParent() + File.separator);
        d.setFile(file.getName());
        // Hiding the dialog lets the blocked worker continue, with the directory and file name set
        // here as its choice.
        d.setVisible(false);
    }

    private static String read(String versionSeriesId) throws Exception
    {
        // Reads the current content of the document and decodes it with the platform's default
        // charset.
        return new String(new VWIDMTridentDocument("CMTOS", versionSeriesId, null).getContents());
    }

    @Test
    public void browseChoosesADocumentOrAFileOrURL() throws Exception
    {
        Future<VWAttachment> chosen = background(() -> VWAttachmentSelectionHelper.browseForAttachment(null, "Choose", null));
        JDialog dialog = shown(JDialog.class, "Choose");
        JTree tree = find(dialog, JTree.class).get(0);
        SwingUtilities.invokeAndWait(() ->
        {
            // getRowCount is read on every pass, so rows uncovered by expanding are expanded too
            // and the whole tree gets searched.
            for (int row = 0; row < tree.getRowCount(); row++)
                tree.expandRow(row);
            for (int row = 0; row < tree.getRowCount(); row++)
                if (tree.getPathForRow(row).getLastPathComponent().toString().equals("Damage notes"))
                    tree.setSelectionRow(row);
        });
        press(dialog, "Select");
        // get blocks until the dialog closes and the chosen attachment is returned.
        VWAttachment a = chosen.get();
        assertEquals(VWIDMTridentItem.DOCUMENT, a.getType());
        assertEquals("CMTOS", a.getLibraryName());
        assertEquals(DAMAGE_NOTES, a.getId());
        assertEquals("{5BE9E886-00D5-4D1D-ADB8-95E083D1817F}", a.getVersion());

        chosen = background(() -> VWAttachmentSelectionHelper.browseForAttachment(null, "Choose", null));
        // File or URL opens a second dialog on top of Choose, which the entered URL answers.
        press(shown(JDialog.class, "Choose"), "File or URL...");
        JDialog url = shown(JDialog.class, "Select a File or URL");
        SwingUtilities.invokeAndWait(() -> find(url, JTextField.class).get(0).setText("http://localhost/claims.html"));
        press(url, "OK");
        a = chosen.get();
        assertEquals(5, a.getType());
        assertEquals("http://localhost/claims.html", a.getId());
    }

    @Test
    public void openRunsTheFileFallbackAndRefusesHttpWithoutAnApplet() throws Exception
    {
        File file = m_folder.newFile("notes.txt");
        // A file URI opens without an exception, while an http URL throws a VWException saying no
        // applet is configured.
        VWAttachmentSelectionHelper.openURL(file.toURI().toString());
        try
        {
            VWAttachmentSelectionHelper.openURL("http://localhost/claims.html");
            fail();
        }
        catch (VWException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("No applet was configured"));
        }
    }

    @Test
    public void checkOutChangeCheckInCancelAndListVersions() throws Exception
    {
        VWIDMDocumentAttachment a = new VWIDMDocumentAttachment(CLAIM_FORM, null, "CMTOS", VWIDMTridentItem.LIBRARY_TYPE);
        File local = new File(m_folder.getRoot(), "claim.txt");
        // checkout shows a file dialog for the local copy, so it runs in the background while pick
        // answers it.
        Future<?> done = background(() ->
        {
            a.checkout();
            return null;
        });
        pick(local);
        done.get();
        // The local copy must match the stored content, and the document must now allow check-in.
        assertEquals(read(CLAIM_FORM), new String(Files.readAllBytes(local.toPath())));
        assertTrue(new VWIDMTridentDocument("CMTOS", CLAIM_FORM, null).canCheckin());

        Files.write(local.toPath(), "Claim form, filled in".getBytes());
        // checkin asks for the local file and then shows a Check In dialog, so one pick is
        // followed by a press.
        done = background(() ->
        {
            a.checkin();
            return null;
        });
        pick(local);
        press(shown(JDialog.class, "Check In"), "Check In");
        done.get();
        assertEquals("Claim form, filled in", read(CLAIM_FORM));
        assertFalse(new VWIDMTridentDocument("CMTOS", CLAIM_FORM, null).isCheckedOut());

        // checkout and cancelCheckout each show a file dialog, hence the two picks; the cancel
        // removes the local copy.
        done = background(() ->
        {
            a.checkout();
            a.cancelCheckout();
            return null;
        });
        pick(local);
        pick(local);
        done.get();
        assertFalse(local.exists());
        assertFalse(new VWIDMTridentDocument("CMTOS", CLAIM_FORM, null).isCheckedOut());

        done = background(() ->
        {
            a.showVersionListWindow();
            return null;
        });
        JDialog versions = shown(JDialog.class, "Versions");
        // After the one check-in above, the version list must show two rows.
        assertEquals(2, find(versions, JTable.class).get(0).getRowCount());
        press(versions, "Close");
        done.get();
    }

    @Test
    public void theAddDialogFilesANewDocumentThatTheClassFilterShows() throws Exception
    {
        Hashtable<String, String> properties = new Hashtable<String, String>();
        properties.put("ScenarioDescription", "Peak load");
        // The add dialog is given the new document's content bytes, its class name and one
        // property value.
        IVWIDMDialog add = VWIDMBaseFactory.instance().getAddDialog(null, null, "<scenario/>".getBytes(),
                "ScenarioDefinition", properties);
        add.setTitle("Add");
        add.setFilename("Peak");
        Future<Integer> result = background(() -> add.showDialog(null));
        JDialog dialog = shown(JDialog.class, "Add");
        SwingUtilities.invokeAndWait(() -> find(dialog, JTree.class).get(0).setSelectionRow(1));
        press(dialog, "Add");
        // showDialog returns 0 once Add is pressed, and the selected item is the newly filed
        // document.
        assertEquals(0, (int) result.get());
        IVWIDMDocument doc = (IVWIDMDocument) add.getSelectedItem();
        assertEquals("<scenario/>", new String(doc.getContents()));

        IVWIDMDialog browse = VWIDMBaseFactory.instance().getBrowseDialog(null, 17, "Select", null, "ScenarioDefinition");
        browse.setTitle("Browse");
        // The result is not kept; the @After hook disposes this dialog.
        background(() -> browse.showDialog(null));
        JTree tree = find(shown(JDialog.class, "Browse"), JTree.class).get(0);
        List<String> rows = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() ->
        {
            for (int row = 0; row < tree.getRowCount(); row++)
                tree.expandRow(row);
            for (int row = 0; row < tree.getRowCount(); row++)
                rows.add(tree.getPathForRow(row).getLastPathComponent().toString());
        });
        // The class filter must show the folders and the new Peak document, but not Claim form.
        assertTrue(rows.toString(), rows.containsAll(List.of("Attachments", "Photos", "Peak")) && !rows.contains("Claim form"));
    }

    @Test
    public void aDocumentReservedByAnotherUserCannotBeCheckedOutInOrCancelled()
    {
        VWIDMDocumentAttachment a = new VWIDMDocumentAttachment(DAMAGE_NOTES, null, "CMTOS", VWIDMTridentItem.LIBRARY_TYPE);
        // Each of the three actions must fail with a VWException whose message starts with
        // "Insufficient privileges".
        for (Runnable action : new Runnable[] { a::checkout, a::checkin, a::cancelCheckout })
            try
            {
                action.run();
                fail();
            }
            catch (VWException e)
            {
                assertTrue(e.getMessage(), e.getMessage().startsWith("Insufficient privileges"));
            }
    }
}
