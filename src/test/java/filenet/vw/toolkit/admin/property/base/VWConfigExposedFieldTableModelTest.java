/*
 * Exercises the Configuration Console's exposed-field table model against the engine's stored
 * region. Each test edits queue, roster or event log fields through setValueAt, copyItem and
 * deleteItem, commits the system configuration, fetches it again and compares the user fields in
 * the compact form built by fields. logon points the engine at a fresh temporary copy of the
 * sample region before signing in, so commits never touch the resource or leak between tests, and
 * restore puts the property back. Refused edits are read from the error dialog the model shows.
 */
package filenet.vw.toolkit.admin.property.base;

import static filenet.vw.toolkit.admin.property.base.VWConfigExposedFieldTableModel.*;
import static org.junit.Assert.*;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWSystemConfiguration;

import java.awt.Window;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The exposed-field jobs of the Configuration Console, through the table model and the engine stand-in's commit. */
public class VWConfigExposedFieldTableModelTest
{
    /**
     * The Claims queue's user fields in the sample region, in the format of fields. The tests show
     * type 1 for Integer, 2 for String and 8 for Float.
     */
    private static final String CLAIMS = "ClaimNumber:1:0:null:false Amount:8:0:null:false Customer:2:0:null:false "
            + "Status:2:0:null:false Approved:4:0:null:false DueDate:16:0:null:false";

    /**
     * The previous filenet.pe.data setting, or null when there was none.
     */
    private String m_data;
    private VWSession m_session;
    private VWSystemConfiguration m_config;
    /**
     * Owner window for the model's dialogs, disposed after each test.
     */
    private final JFrame m_frame = new JFrame();

    /** Points the engine stand-in at a new copy of the sample region; returns the setting it replaces. */
    public static String useRegionCopy() throws Exception
    {
        Path data = Files.createTempFile("pe-data", ".xml");
        try (InputStream in = VWConfigExposedFieldTableModelTest.class.getResourceAsStream("/pe-data.xml"))
        {
            Files.copy(in, data, StandardCopyOption.REPLACE_EXISTING);
        }
        data.toFile().deleteOnExit();
        // System.setProperty returns the previous value, which restoreRegion needs later.
        return System.setProperty("filenet.pe.data", data.toString());
    }

    public static void restoreRegion(String data)
    {
        // A null previous value means the property was unset; setProperty does not accept null, so
        // the property is cleared instead.
        if (data == null)
            System.clearProperty("filenet.pe.data");
        else
            System.setProperty("filenet.pe.data", data);
    }

    @Before
    public void logon() throws Exception
    {
        m_data = useRegionCopy();
        m_session = new VWSession("p8admin", "filenet", "CP1");
        m_config = m_session.fetchSystemConfiguration();
    }

    @After
    public void restore()
    {
        restoreRegion(m_data);
        m_frame.dispose();
    }

    private VWConfigExposedFieldTableModel model(IVWTableDefinition definition)
    {
        return new VWConfigExposedFieldTableModel(m_frame, definition, 0);
    }

    /** The user fields as "name:type:length:valueProvider:caseEventUpdate ...". */
    private static String fields(IVWTableDefinition definition)
    {
        StringBuilder s = new StringBuilder();
        // System fields are skipped, matching the rows the model shows.
        for (VWExposedFieldDefinition f : definition.getFields())
            if (!f.isSystemField())
                s.append(s.length() > 0 ? " " : "").append(f.getName() + ":" + f.getFieldType() + ":" + f.getLength()
                        + ":" + f.getValueProvider() + ":" + f.isCaseEventUpdateEnabled());
        return s.toString();
    }

    private String claimsFetchedAgain()
    {
        // Fetches a fresh configuration instead of reading m_config, so only what the commit
        // stored is seen.
        return fields(m_session.fetchSystemConfiguration().getQueueDefinition("Claims"));
    }

    /** Sets the cell on the event thread and returns the message of the error box it shows, closing it. */
    private static String refused(VWConfigExposedFieldTableModel model, Object value, int row, int column) throws Exception
    {
        // invokeLater rather than a direct call, because the refusal box is modal and would block
        // this thread; the loop below finds it and closes it.
        SwingUtilities.invokeLater(() -> model.setValueAt(value, row, column));
        // Polls up to 200 times, 50 ms apart (about 10 seconds), for any showing dialog; null
        // means none appeared.
        for (int i = 0; i < 200; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                {
                    // The option pane is taken as the first component of the dialog's content
                    // pane.
                    JOptionPane box = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    SwingUtilities.invokeAndWait(w::dispose);
                    // An empty task queued behind the dispose lets the setValueAt that showed the
                    // box return before the test goes on.
                    SwingUtilities.invokeAndWait(() -> { });
                    return box.getMessage().toString();
                }
        return null;
    }

    @Test
    public void fieldAddedInTheBlankRowIsInTheDefinitionFetchedAgain()
    {
        VWConfigExposedFieldTableModel model = model(m_config.getQueueDefinition("Claims"));
        // The blank row is the last one.
        int blank = model.getRowCount() - 1;
        // Type comes first because the blank row's length cell is editable for String but not for
        // Boolean; the name is set last. String is stored as type 2, with length 20.
        model.setValueAt("String", blank, COLUMN_TYPE);
        model.setValueAt("20", blank, COLUMN_LENGTH);
        model.setValueAt("Region", blank, COLUMN_NAME);
        m_config.commit();
        assertEquals(CLAIMS + " Region:2:20:null:false", claimsFetchedAgain());
    }

    @Test
    public void copyRenameRetypeAndDeleteHoldWhenFetchedAgain()
    {
        VWConfigExposedFieldTableModel model = model(m_config.getQueueDefinition("Claims"));
        // Before the copy the rows are 0 ClaimNumber, 1 Amount, 2 Customer, 3 Status, 4 Approved,
        // 5 DueDate, 6 blank. The copy of Customer takes row 6 and the blank row moves to 7, so
        // row 5 is still DueDate.
        model.copyItem(2);
        model.setValueAt("vp.status", 3, VALUE_PROVIDER);
        model.setValueAt(Boolean.TRUE, 3, EVENT_UPDATE);
        model.setValueAt("ClaimStatus", 3, COLUMN_NAME);
        model.setValueAt("Customer2", 6, COLUMN_NAME);
        // Retyping Amount to String gives it the default length 10.
        model.setValueAt("String", 1, COLUMN_TYPE);
        model.setValueAt("40", 2, COLUMN_LENGTH);
        model.deleteItem(5);
        m_config.commit();
        // Fields that were renamed, retyped or added come back after those kept in place, and
        // DueDate is gone.
        assertEquals("ClaimNumber:1:0:null:false Customer:2:40:null:false Approved:4:0:null:false "
                + "ClaimStatus:2:0:vp.status:true Customer2:2:0:null:false Amount:2:10:null:false", claimsFetchedAgain());
    }

    @Test
    public void rosterAndEventLogFieldsAreEditedTheSameWay()
    {
        VWConfigExposedFieldTableModel roster = model(m_config.getRosterDefinition("DefaultRoster"));
        // Row 2 becomes a Float named Amount, stored as type 8.
        roster.setValueAt("Float", 2, COLUMN_TYPE);
        roster.setValueAt("Amount", 2, COLUMN_NAME);
        roster.setValueAt(Boolean.TRUE, 1, EVENT_UPDATE);
        VWConfigExposedFieldTableModel log = model(m_config.getLogDefinition("DefaultEventLog"));
        // The roster model has one column more than the event log model.
        assertEquals(6, roster.getColumnCount());
        assertEquals(5, log.getColumnCount());
        // The event log has no user fields, so row 0 is its blank row and these three edits add
        // one field.
        log.setValueAt("Integer", 0, COLUMN_TYPE);
        log.setValueAt("ClaimNumber", 0, COLUMN_NAME);
        log.setValueAt("vp.claim", 0, VALUE_PROVIDER);
        m_config.commit();
        VWSystemConfiguration again = m_session.fetchSystemConfiguration();
        assertEquals("ClaimNumber:1:0:null:false Customer:2:0:null:true Amount:8:0:null:false",
                fields(again.getRosterDefinition("DefaultRoster")));
        assertEquals("ClaimNumber:1:0:vp.claim:false", fields(again.getLogDefinition("DefaultEventLog")));
    }

    @Test
    public void invalidNameOrLengthIsRefusedAndNothingChanges() throws Exception
    {
        VWConfigExposedFieldTableModel model = model(m_config.getQueueDefinition("Claims"));
        // Each refused edit leaves the row as it was. The message counts rows from 1, so index 2
        // is row 3.
        assertEquals("The field name \"bad name\" is invalid.", refused(model, "bad name", 2, COLUMN_NAME));
        assertEquals("The length in row 3 (Customer) is not a whole number.", refused(model, "abc", 2, COLUMN_LENGTH));
        // Row 6 is the blank row, and F_Seq is refused there as well.
        assertEquals("The field name \"F_Seq\" is invalid.", refused(model, "F_Seq", 6, COLUMN_NAME));
        // Still six fields plus the blank row, so the refused names added nothing.
        assertEquals(7, model.getRowCount());
        m_config.commit();
        assertEquals(CLAIMS, claimsFetchedAgain());
        // a name twice is refused by the commit, which changes no definition
        model.setValueAt("Customer", 3, COLUMN_NAME);
        // A valid edit to another definition in the same configuration; the final assertion checks
        // the failed commit kept it out as well.
        model(m_config.getLogDefinition("DefaultEventLog")).setValueAt("Added", 0, COLUMN_NAME);
        try
        {
            m_config.commit();
            fail();
        }
        catch (VWException e)
        {
            assertEquals("The field Customer of Claims cannot be exposed.", e.getLocalizedMessage());
        }
        assertEquals(CLAIMS, claimsFetchedAgain());
        assertEquals("", fields(m_session.fetchSystemConfiguration().getLogDefinition("DefaultEventLog")));
    }

    @Test
    public void rowsAndColumns()
    {
        VWConfigExposedFieldTableModel model = model(m_config.getQueueDefinition("Claims"));
        assertEquals("system fields are not shown; a blank row is last", 7, model.getRowCount());
        assertEquals("Field Name", model.getColumnName(COLUMN_NAME));
        int blank = 6;
        assertEquals("", model.getValueAt(blank, COLUMN_NAME));
        // A new row defaults to Boolean, whose length is not editable.
        assertEquals("Boolean", model.getValueAt(blank, COLUMN_TYPE));
        assertFalse(model.isCellEditable(blank, COLUMN_LENGTH));
        model.setValueAt("String", blank, COLUMN_TYPE);
        assertTrue(model.isCellEditable(blank, COLUMN_LENGTH));
        // Choosing String fills in the default length 10.
        assertEquals("10", model.getValueAt(blank, COLUMN_LENGTH));
        assertTrue(model.isCellEditable(2, COLUMN_LENGTH));
        assertFalse(model.isCellEditable(0, COLUMN_LENGTH));
        assertFalse(model.isCellEditable(0, COLUMN_STATUS));
        // A non-string field shows an empty length.
        assertEquals("", model.getValueAt(0, COLUMN_LENGTH));
        model.setValueAt("30", 2, COLUMN_LENGTH);
        model.copyItem(0);
        model.setValueAt("Number", 0, COLUMN_NAME);
        // Row 2 had its length changed, row 6 is the copy and row 0 was renamed; untouched row 1
        // shows 0.
        assertEquals("changed, new, replaced", "1 33 17 0", model.getValueAt(2, COLUMN_STATUS) + " "
                + model.getValueAt(6, COLUMN_STATUS) + " " + model.getValueAt(0, COLUMN_STATUS) + " "
                + model.getValueAt(1, COLUMN_STATUS));
        // The copy is named Copy_of_ plus the source name and is placed just above the blank row.
        assertEquals("Copy_of_ClaimNumber", model.getValueAt(6, COLUMN_NAME));
        assertTrue(model.isModified());
    }
}
