/*
 * Shows one of three kinds of list, chosen by the last selection event: folders, the work elements
 * of one queue, or milestone events from every event log. Selection and search events only record
 * state, and nothing is read until refresh() runs. refresh() builds one hasNext/next supplier pair
 * for the queue, or one pair per event log. performNext() then drains those pairs in order into
 * m_rows, which the inner table model reads directly. A double click or openSelectedItem() either
 * passes a folder to the folder-open listeners or shows a work element's fields, and each
 * selection change tells the item-selection listeners what was picked.
 */
package filenet.vw.apps.manager;

import filenet.vw.api.VWLog;
import filenet.vw.api.VWLogQuery;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkElement;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.query.IVWPerformSearchListener;
import filenet.vw.toolkit.utils.query.VWPerformSearchEvent;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.table.AbstractTableModel;

/**
 * The item list of the Workflow Manager: the folders of a folder, the work items of a queue (filtered by the search
 * criteria) or the milestones reached, read a page of the maximum rows at a time.
 */
public class VWWorkflowManagerItemPane extends JPanel implements IVWFolderSelectionListener, IVWQueueSelectionListener,
        IVWMilestonesSelectionListener, IVWPerformSearchListener
{
    private static final String TRACKER_QUEUE = "Tracker";
    private static final String[] QUEUE_COLUMNS = { "F_WobNum", "F_Subject", "F_StepName", "F_EnqueueTime" };
    private static final String[] MILESTONE_COLUMNS = { "F_TimeStamp", "F_Text", "F_UserName", "F_WobNum" };
    /**
     * Selects only the log events whose event type is the milestone constant of VWProcess.
     */
    private static final String MILESTONE_FILTER = "F_EventType = " + VWProcess.EVENT_MILESTONE;

    private VWSession m_session;
    private EventListenerList m_listeners = new EventListenerList();
    /**
     * Decides which query refresh() starts and how rows are read. Only the three selection events
     * change it.
     */
    private int m_mode = VWNodeInformation.FOLDER;
    private VWNodeInformation[] m_folders = new VWNodeInformation[0];
    private String m_queueName = null;
    private VWPerformSearchEvent m_criteria = null;
    /**
     * The page size, which is also given as the buffer size of each query when refresh() starts
     * it.
     */
    private int m_maxRows = 50;
    /**
     * The total from fetchCount(), summed over all logs in milestone mode and reduced by one for
     * each deleted tracker.
     */
    private int m_count = 0;
    /**
     * Index into both supplier lists. hasMore() only moves it forward, so the queries are read one
     * after another, never interleaved, until the next refresh().
     */
    private int m_current = 0;
    private boolean m_canPerformNext = false;
    /**
     * m_hasNext and m_next are parallel lists: the same index belongs to the same query.
     */
    private List<BooleanSupplier> m_hasNext = new ArrayList<BooleanSupplier>();
    private List<Supplier<Object>> m_next = new ArrayList<Supplier<Object>>();
    /**
     * Holds VWNodeInformation folders in folder mode, otherwise the objects returned by the
     * queries' next().
     */
    private List<Object> m_rows = new ArrayList<Object>();
    private String[] m_columns = { VWResource.s_name };
    private ItemTableModel m_model = new ItemTableModel();
    private JTable m_table = new JTable(m_model);

    public VWWorkflowManagerItemPane(VWSessionInfo sessionInfo)
    {
        super(new BorderLayout());
        m_session = sessionInfo.getSession();
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.getSelectionModel().addListSelectionListener(e -> fireItemSelection());
        m_table.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                if (e.getClickCount() == 2)
                    openSelectedItem();
            }
        });
        add(new JScrollPane(m_table), BorderLayout.CENTER);
    }

    public void addFolderOpenListener(IVWFolderOpenListener listener)
    {
        m_listeners.add(IVWFolderOpenListener.class, listener);
    }

    public void addItemSelectionListener(IVWItemSelectionListener listener)
    {
        m_listeners.add(IVWItemSelectionListener.class, listener);
    }

    public void setMaxRowsDisplay(int maxRows)
    {
        // Clamps the value, so a page always holds at least one row: 0 or -5 becomes 1. It takes
        // effect on the next page read and the next query's buffer.
        m_maxRows = Math.max(1, maxRows);
    }

    public int getMaxRowsDisplay()
    {
        return m_maxRows;
    }

    public boolean getCanPerformNext()
    {
        return m_canPerformNext;
    }

    public boolean getHasElements()
    {
        // Folder rows never count as elements.
        return m_mode != VWNodeInformation.FOLDER && !m_rows.isEmpty();
    }

    public int getQueryResultsCount()
    {
        return m_count;
    }

    public void selectionChanged(VWFolderSelectionEvent event)
    {
        m_mode = VWNodeInformation.FOLDER;
        m_folders = event.getFolders();
    }

    public void selectionChanged(VWQueueSelectionEvent event)
    {
        // Criteria are kept only when the same queue is picked again. Coming from another mode, or
        // picking a different queue, drops them so they are not applied to the wrong queue.
        if (m_mode != VWNodeInformation.QUEUE || !event.getQueueName().equals(m_queueName))
            m_criteria = null;
        m_mode = VWNodeInformation.QUEUE;
        m_queueName = event.getQueueName();
    }

    public void selectionChanged(VWMilestonesSelectionEvent event)
    {
        m_mode = VWNodeInformation.MILESTONES;
    }

    public void searchCriteriaChanged(VWPerformSearchEvent event)
    {
        m_criteria = event;
    }

    /** Runs the query of the current selection again and shows its first page; true when more rows can be read. */
    public boolean refresh()
    {
        // Clears the previous run's suppliers and counters first, so performNext() never drains
        // stale queries.
        m_hasNext.clear();
        m_next.clear();
        m_current = 0;
        m_count = 0;
        try
        {
            if (m_mode == VWNodeInformation.QUEUE)
                startQueueQuery();
            else if (m_mode == VWNodeInformation.MILESTONES)
                startMilestoneQueries();
        }
        catch (Exception e)
        {
            // If starting a query fails, the error is logged and shown. Any suppliers added before
            // the failure, such as the logs read before a failing one, are still paged below.
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(this, e.getLocalizedMessage(), 1);
        }
        // Folder mode has no paging: the rows are the folders from the last folder event, copied
        // into a list that can change.
        if (m_mode == VWNodeInformation.FOLDER)
        {
            m_columns = new String[] { VWResource.s_name };
            m_rows = new ArrayList<Object>(Arrays.asList(m_folders));
            m_canPerformNext = false;
            m_model.fireTableStructureChanged();
            return false;
        }
        return performNext();
    }

    /** Shows the next page of the query; true when more rows can be read. */
    public boolean performNext()
    {
        // Each page replaces the last one; there is no way back to an earlier page.
        m_rows = new ArrayList<Object>();
        try
        {
            // Fills the page from the current query and moves to the next when it runs out. With
            // maxRows 50 and logs of 30 and 40 rows, the first page gets 30 + 20 rows and the
            // second gets the last 20.
            while (m_rows.size() < m_maxRows && hasMore())
                m_rows.add(m_next.get(m_current).get());
            // hasMore() also skips past queries that are already exhausted, so this is false
            // exactly when no query has rows left.
            m_canPerformNext = hasMore();
        }
        catch (Exception e)
        {
            // A failure part-way through keeps the rows already read on screen and stops further
            // paging.
            VWDebug.logException(e);
            m_canPerformNext = false;
        }
        // Fires a structure change rather than a data change, because refresh() may have switched
        // the column set.
        m_model.fireTableStructureChanged();
        return m_canPerformNext;
    }

    /** Opens the selected folder, or shows the fields of the selected item. */
    public void openSelectedItem()
    {
        Object row = getSelectedRow();
        // A folder goes to the listeners and a work element gets a field dialog. Any other row, or
        // null when nothing is selected, does nothing.
        if (row instanceof VWNodeInformation)
        {
            for (IVWFolderOpenListener listener : m_listeners.getListeners(IVWFolderOpenListener.class))
                listener.openFolder((VWNodeInformation) row);
        }
        else if (row instanceof VWWorkElement)
        {
            VWWorkElement element = (VWWorkElement) row;
            String[] names = element.getFieldNames();
            // Builds one name/value row per field for the two-column table in the dialog.
            Object[][] values = new Object[names.length][];
            for (int i = 0; i < names.length; i++)
                values[i] = new Object[] { names[i], element.getFieldValue(names[i]) };
            JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(this),
                    VWResource.s_itemTitle.toString(element.getWorkObjectNumber()));
            dialog.getContentPane().add(new JScrollPane(new JTable(values, new Object[] { VWResource.s_name, VWResource.s_value })));
            dialog.setSize(450, 300);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        }
    }

    /** Deletes the selected status tracker from the region and reads the page again. */
    public void deleteSelectedItem()
    {
        Object row = getSelectedRow();
        // Only a work element in the queue named by TRACKER_QUEUE can be deleted.
        if (!isTracker(row))
            return;
        try
        {
            ((VWWorkElement) row).doDelete();
            // Drops the row from the page and lowers the count in place, without querying again.
            m_rows.remove(row);
            m_count--;
            m_model.fireTableDataChanged();
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(this, e.getLocalizedMessage(), 1);
        }
    }

    private void startQueueQuery()
    {
        VWQueue queue = m_session.getQueue(m_queueName);
        VWPerformSearchEvent c = m_criteria;
        // With no criteria, the index, bounds and filter are all null. The flags read locked items
        // and include both bounds.
        VWQueueQuery query = queue.createQuery(c == null ? null : c.getIndexName(), c == null ? null : c.getFirstValues(),
                c == null ? null : c.getLastValues(), VWQueueQuery.QUERY_READ_LOCKED | VWQueueQuery.QUERY_MIN_VALUES_INCLUSIVE
                        | VWQueueQuery.QUERY_MAX_VALUES_INCLUSIVE, c == null ? null : c.getFilterString(), null,
                VWQueue.FETCH_TYPE_QUEUE_ELEMENT);
        query.setBufferSize(m_maxRows);
        m_count = query.fetchCount();
        m_hasNext.add(() -> query.hasNext());
        m_next.add(() -> query.next());
        // Uses the criteria's columns when they name any, otherwise the default queue columns.
        m_columns = c != null && c.getColumnNames() != null && c.getColumnNames().length > 0 ? c.getColumnNames() : QUEUE_COLUMNS;
    }

    private void startMilestoneQueries()
    {
        // Adds one query per event log, and their counts add up to m_count.
        for (String logName : m_session.fetchEventLogNames())
        {
            VWLog log = m_session.fetchEventLog(logName);
            VWLogQuery query = log.createQuery(null, null, null, 0, MILESTONE_FILTER, null);
            query.setBufferSize(m_maxRows);
            m_count += query.fetchCount();
            m_hasNext.add(() -> query.hasNext());
            m_next.add(() -> query.next());
        }
        m_columns = MILESTONE_COLUMNS;
    }

    private boolean hasMore()
    {
        // Skips exhausted queries. It returns false once every query is exhausted.
        while (m_current < m_hasNext.size() && !m_hasNext.get(m_current).getAsBoolean())
            m_current++;
        return m_current < m_hasNext.size();
    }

    private Object getSelectedRow()
    {
        int row = m_table.getSelectedRow();
        // Guards against -1 (no selection) and against a selected index past the end of the
        // current page.
        return row < 0 || row >= m_rows.size() ? null : m_rows.get(row);
    }

    private boolean isTracker(Object row)
    {
        return m_mode == VWNodeInformation.QUEUE && TRACKER_QUEUE.equals(m_queueName) && row instanceof VWWorkElement;
    }

    private void fireItemSelection()
    {
        Object row = getSelectedRow();
        for (IVWItemSelectionListener listener : m_listeners.getListeners(IVWItemSelectionListener.class))
            listener.itemSelectionChanged(row != null, isTracker(row));
    }

    private class ItemTableModel extends AbstractTableModel
    {
        public int getRowCount()
        {
            return m_rows.size();
        }

        public int getColumnCount()
        {
            return m_columns.length;
        }

        @Override
        public String getColumnName(int column)
        {
            return m_columns[column];
        }

        public Object getValueAt(int row, int column)
        {
            Object item = m_rows.get(row);
            // Any row that is not a work element is returned whole in each column, so a folder
            // shows its name through toString().
            if (!(item instanceof VWWorkElement))
                return item;
            try
            {
                // Each column name is read as a field name. A field that cannot be read gives an
                // empty cell instead of breaking the table.
                return ((VWWorkElement) item).getFieldValue(m_columns[column]);
            }
            catch (Exception e)
            {
                return null;
            }
        }
    }
}
