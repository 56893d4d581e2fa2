package filenet.vw.toolkit.runtime.dialog;

import static filenet.vw.toolkit.runtime.VWTrkTestSupport.*;
import static org.junit.Assert.*;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class VWReturnWorkDialogTest
{
	private VWSession m_session;
	private VWTrkDataModel m_model;
	private VWReturnWorkDialog m_dialog;
	private List<Integer> m_events = new ArrayList<Integer>();

	/**
	 * Disposal runs on the event dispatch thread like every other Swing call here.
	 */
	@After
	public void close() throws Exception
	{
		onEdt(() ->
		{
			m_dialog.dispose();
			return null;
		});
	}

	/** The Return Work dialog on the sample workflow, its first active step (Approve) chosen. */
	private void open() throws Exception
	{
		m_session = logon();
		m_model = new VWTrkDataModel(m_session, WORKFLOW);
		// Events are recorded from the start so returnWork can wait for the refresh.
		m_model.getPropertyChangeNotifier().addPropertyChangeListener(e -> m_events.add(e.getID()));
		m_dialog = onEdt(() -> new VWReturnWorkDialog(new JFrame(), m_model));
	}

	/** Ticks the rows, types the comment, chooses Replace or not, presses OK, confirms and waits for the refresh. */
	private void returnWork(int rows, String comment, boolean replace) throws Exception
	{
		onEdt(() ->
		{
			VWTable table = find(m_dialog.getContentPane(), VWTable.class).get(0);
			// Rows 0 to rows - 1 are selected, so rows must be at least 1. The click that follows
			// makes the table act on the selection as a mouse click would.
			table.setRowSelectionInterval(0, rows - 1);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			// The comment goes into the second text area found, not the first.
			find(m_dialog.getContentPane(), JTextArea.class).get(1).setText(comment);
			if (replace)
				button(m_dialog.getContentPane(), "Replace").doClick();
			return null;
		});
		// OK is pressed later and not through onEdt. A modal confirmation would otherwise block
		// this thread, and shown could never see it.
		SwingUtilities.invokeLater(() -> button(m_dialog.getContentPane(), "OK").doClick());
		JDialog confirm = shown(JDialog.class, "Return Work");
		onEdt(() ->
		{
			button(confirm.getContentPane(), "Yes").doClick();
			return null;
		});
		// Waits about five seconds for the refresh event. A timeout does not fail here; the
		// assertions that follow do.
		for (int i = 0; i < 100 && !m_events.contains(VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED); i++)
			Thread.sleep(50);
	}

	/** The comment of each of the workflow's items in the queue, by the last digit of its number. */
	private Map<String, Object> comments(String queue)
	{
		Map<String, Object> comments = new TreeMap<String, Object>();
		for (VWWorkObject wob : items(m_session, queue))
			comments.put(wob.getWorkObjectNumber().substring(31), wob.getFieldValue("F_Comment"));
		return comments;
	}

	@Test
	public void twoParticipantsReturnTheirWorkWithTheCommentAppended() throws Exception
	{
		open();
		VWTable table = find(m_dialog.getContentPane(), VWTable.class).get(0);
		assertEquals(2, table.getRowCount()); // carol's work is locked by her: it cannot be chosen
		assertEquals("alice", table.getValueAt(0, 0).toString());
		assertEquals("Claims", table.getValueAt(1, 1));
		assertFalse(button(m_dialog.getContentPane(), "OK").isEnabled()); // nobody ticked: OK does nothing
		returnWork(2, "Please recheck", false);
		// Without Replace, the comment is appended after a newline to an existing comment. An item
		// with no comment gets the new one alone.
		assertEquals("{1=Receipts checked\nPlease recheck, 2=Please recheck}", comments("Claims").toString());
		// The row count is read on the event dispatch thread because the refresh updates the table
		// there.
		assertEquals(0, (int)onEdt(() -> table.getRowCount())); // refreshed: nobody is left to return work
	}

	@Test
	public void replaceSetsTheNewComment() throws Exception
	{
		open();
		returnWork(1, "Approved by phone", true);
		// Replace drops the earlier comment on the one returned item.
		assertEquals("{1=Approved by phone}", comments("Claims").toString());
	}
}
