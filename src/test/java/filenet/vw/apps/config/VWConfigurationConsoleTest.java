/*
 * Drives the configuration console from its main entry: it polls for the console's frame, selects
 * the Claims queue in the tree, writes a new field name into the table's last row and presses
 * Commit. It then checks the table and, through a new session, the server's system configuration.
 * The string from useRegionCopy is kept for close, which hands it to restoreRegion and disposes
 * the frame.
 */
package filenet.vw.apps.config;

import static org.junit.Assert.*;

import filenet.vw.api.VWSession;
import filenet.vw.toolkit.admin.property.base.VWConfigExposedFieldTableModelTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The console from its start: a queue selected in the tree, a field added in its table, Commit. */
public class VWConfigurationConsoleTest
{
    /**
     * The value useRegionCopy returned; close passes it back to restoreRegion.
     */
    private String m_data;
    /**
     * Found by polling after main, since main may return before the frame shows.
     */
    private JFrame m_frame;

    @After
    public void close() throws Exception
    {
        VWConfigExposedFieldTableModelTest.restoreRegion(m_data);
        SwingUtilities.invokeAndWait(() -> m_frame.dispose());
    }

    /**
     * Depth-first search that returns the first component of the type in component order. With a
     * text, a match is cast to JButton, so text is only usable with a button type.
     */
    private static Component find(Container c, Class<?> type, String text)
    {
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText())))
                return child;
            Component found = child instanceof Container ? find((Container) child, type, text) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void fieldAddedToAQueueIsCommitted() throws Exception
    {
        m_data = VWConfigExposedFieldTableModelTest.useRegionCopy();
        VWConfigurationConsole.main(new String[] { "p8admin", "filenet", "CP1" });
        // Polls up to 200 times at 50 ms, about 10 seconds; within a pass the last showing JFrame
        // wins.
        for (int i = 0; i < 200 && m_frame == null; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof JFrame && w.isShowing())
                    m_frame = (JFrame) w;
        JTree tree = (JTree) find(m_frame.getContentPane(), JTree.class, null);
        JTable table = (JTable) find(m_frame.getContentPane(), JTable.class, null);
        SwingUtilities.invokeAndWait(() ->
        {
            // Row 1 is expanded first so that row 3 exists; the asserted path is root, Queues,
            // Claims.
            tree.expandRow(1);
            tree.setSelectionRow(3);
            assertEquals("[CP1, Queues, Claims]", tree.getSelectionPath().toString());
            // Column 1 of the last row takes the field name; after Commit the field appears at row
            // 6 with 0 in column 0.
            table.setValueAt("Region", table.getRowCount() - 1, 1);
            ((JButton) find(m_frame.getContentPane(), JButton.class, "Commit")).doClick();
            assertEquals("shown as fetched again", 0, table.getValueAt(6, 0));
            assertEquals("Region", table.getValueAt(6, 1));
        });
        VWSession session = new VWSession("p8admin", "filenet", "CP1");
        // A separate session shows that Commit reached the server, not just the table.
        assertNotNull(session.fetchSystemConfiguration().getQueueDefinition("Claims").getExposedField("Region"));
    }
}
