/*
 * Runs a Swing window over the system configuration of one logged-on session. A tree lists the
 * names of the queues, rosters and event logs under three folders. Selecting a name builds a table
 * model of that definition's exposed fields, and the toolbar's Copy, Delete and Commit buttons act
 * on that model. Commit sends m_config to the server, fetches a fresh copy and rebuilds the table
 * from it.
 */
package filenet.vw.apps.config;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.property.base.VWConfigExposedFieldTableModel;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.BorderLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Starts the Process Configuration Console: logs on, then shows the region's queues, rosters and event logs; the
 * exposed fields of the one selected are edited in the table, and Commit makes the edits the region's.
 * Arguments: user password connectionPoint.
 */
public class VWConfigurationConsole
{
    private final VWSession m_session;
    /**
     * Not final, because each successful commit replaces it with a freshly fetched configuration
     * that showSelected then reads.
     */
    private VWSystemConfiguration m_config;
    private final JFrame m_frame = new JFrame(VWResource.Title);
    private final JTree m_tree;
    private final JTable m_table = new JTable();
    /**
     * Null while no queue, roster or event log is selected; the buttons then do nothing.
     */
    private VWConfigExposedFieldTableModel m_model;

    public static void main(String[] args)
    {
        // Exactly three arguments are required. Otherwise, as on a failed logon, the process exits
        // with status 1 before any window opens.
        if (args.length != 3)
        {
            System.err.println("Usage: VWConfigurationConsole user password connectionPoint");
            System.exit(1);
        }
        VWSession session = new VWSession();
        try
        {
            session.logon(args[0], args[1], args[2]);
        }
        catch (VWException e)
        {
            System.err.println(e.getLocalizedMessage());
            System.exit(1);
        }
        // The window is built on the event dispatch thread, where Swing components must be
        // created.
        SwingUtilities.invokeLater(() -> new VWConfigurationConsole(session));
    }

    private VWConfigurationConsole(VWSession session)
    {
        m_session = session;
        m_config = session.fetchSystemConfiguration();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(session.getConnectionPointName());
        // showSelected relies on this order of folders: index 0 is queues, 1 is rosters and 2 is
        // event logs.
        root.add(folder(VWResource.Queues, m_config.getQueueDefinitions()));
        root.add(folder(VWResource.Rosters, m_config.getRosterDefinitions()));
        root.add(folder(VWResource.EventLogs, m_config.getLogDefinitions()));
        m_tree = new JTree(root);
        // Single selection gives showSelected only one path to resolve.
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.addTreeSelectionListener(e -> showSelected());
        JToolBar toolBar = new JToolBar();
        toolBar.add(button(VWResource.Copy, () -> m_model.copyItem(m_table.getSelectedRow())));
        toolBar.add(button(VWResource.Delete, () -> m_model.deleteItem(m_table.getSelectedRow())));
        toolBar.add(button(VWResource.Commit, this::commit));
        // Closing the window ends the process.
        m_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        m_frame.add(toolBar, BorderLayout.NORTH);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_tree), new JScrollPane(m_table));
        split.setDividerLocation(200);
        m_frame.add(split);
        m_frame.setSize(900, 450);
        m_frame.setVisible(true);
    }

    private static DefaultMutableTreeNode folder(String title, IVWTableDefinition[] definitions)
    {
        DefaultMutableTreeNode folder = new DefaultMutableTreeNode(title);
        for (IVWTableDefinition d : definitions)
            folder.add(new DefaultMutableTreeNode(d.getName()));
        return folder;
    }

    /** A button that ends the table's edit, then acts on the table shown. */
    private JButton button(String text, Runnable action)
    {
        JButton button = new JButton(text);
        button.addActionListener(e ->
        {
            // The open cell edit is ended first, so its typed value reaches the model before Copy,
            // Delete or Commit runs.
            if (m_table.isEditing())
                m_table.getCellEditor().stopCellEditing();
            if (m_model != null)
                action.run();
        });
        return button;
    }

    /** Shows the exposed fields of the selected queue, roster or event log of the configuration. */
    private void showSelected()
    {
        TreePath path = m_tree.getSelectionPath();
        IVWTableDefinition definition = null;
        // A path of three elements is root, folder and item. Selecting the root or a folder leaves
        // definition null, so an empty table is shown.
        if (path != null && path.getPathCount() == 3)
        {
            String name = path.getLastPathComponent().toString();
            // The folder's position under the root picks the kind; for example, an item under the
            // second folder gives 1 and is looked up with getRosterDefinition.
            int kind = m_tree.getModel().getIndexOfChild(path.getPathComponent(0), path.getPathComponent(1));
            definition = kind == 0 ? m_config.getQueueDefinition(name) : kind == 1 ? m_config.getRosterDefinition(name)
                    : m_config.getLogDefinition(name);
        }
        m_model = definition == null ? null : new VWConfigExposedFieldTableModel(m_frame, definition, 0);
        m_table.setModel(m_model == null ? new DefaultTableModel() : m_model);
        // setModel rebuilds the table's columns by default, so the type column's combo-box editor
        // has to be set again after each model change.
        if (m_model != null)
            m_table.getColumnModel().getColumn(VWConfigExposedFieldTableModel.COLUMN_TYPE)
                    .setCellEditor(new DefaultCellEditor(m_model.getFieldTypeComboBox()));
    }

    private void commit()
    {
        try
        {
            m_config.commit();
            // The same tree selection is then resolved against the fresh configuration, so the
            // table shows what the server now holds.
            m_config = m_session.fetchSystemConfiguration();
            showSelected();
        }
        catch (VWException e)
        {
            // After a failed commit, m_config and the table stay as they were; the error is logged
            // and shown to the user.
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_frame, e.getLocalizedMessage(), VWResource.ErrorMessage, 1);
        }
    }
}
