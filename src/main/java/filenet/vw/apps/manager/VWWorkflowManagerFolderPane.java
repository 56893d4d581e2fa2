/*
 * Builds a tree whose root names the isolated region. Under the root are a queues folder, with one
 * node per process or user-centric queue, and a milestones node. Selecting a node fires one of
 * three events to the listeners registered in one shared EventListenerList: the queue name for a
 * queue, a milestones event, or, for a folder, the user objects of its child nodes. refresh
 * reloads the queue names and reselects the matching node, and meanwhile clears m_updateItemPane
 * so that selection events tell listeners not to reload the item pane. The popup's Refresh item
 * only fires a REFRESH action; listeners decide what to do with it.
 */
package filenet.vw.apps.manager;

import filenet.vw.api.VWQueue;
import filenet.vw.api.VWSession;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The folder tree of the Workflow Manager: the region, its queues and its milestones.
 */
public class VWWorkflowManagerFolderPane extends JPanel implements IVWFolderOpenListener
{
    private VWSession m_session;
    private EventListenerList m_listeners = new EventListenerList();
    private DefaultMutableTreeNode m_root;
    private DefaultMutableTreeNode m_queuesNode;
    private DefaultTreeModel m_model;
    private JTree m_tree;
    /**
     * Copied into every queue and milestones event. It is false only inside refresh.
     */
    private boolean m_updateItemPane = true;

    public VWWorkflowManagerFolderPane(VWSessionInfo sessionInfo)
    {
        super(new BorderLayout());
        m_session = sessionInfo.getSession();
        m_root = new DefaultMutableTreeNode(new VWNodeInformation(
                VWResource.s_region.toString(String.valueOf(m_session.getIsolatedRegion())), VWNodeInformation.FOLDER));
        m_queuesNode = new DefaultMutableTreeNode(new VWNodeInformation(VWResource.s_queues, VWNodeInformation.FOLDER));
        m_root.add(m_queuesNode);
        m_root.add(new DefaultMutableTreeNode(new VWNodeInformation(VWResource.s_milestones, VWNodeInformation.MILESTONES)));
        m_model = new DefaultTreeModel(m_root);
        m_tree = new JTree(m_model);
        // Single selection lets fireSelection read just the last selected path component.
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.addTreeSelectionListener(e -> fireSelection());
        JPopupMenu popup = new JPopupMenu();
        JMenuItem refresh = new JMenuItem(VWResource.s_refresh);
        refresh.addActionListener(e -> fireAction(VWWorkflowManagerActionEvent.REFRESH));
        popup.add(refresh);
        m_tree.setComponentPopupMenu(popup);
        add(new JScrollPane(m_tree), BorderLayout.CENTER);
        // When the fetch returns no names, this first load returns early and leaves the queues
        // folder empty; otherwise it fills the folder.
        loadQueues();
    }

    public void addFolderSelectionListener(IVWFolderSelectionListener listener)
    {
        m_listeners.add(IVWFolderSelectionListener.class, listener);
    }

    public void addQueueSelectionListener(IVWQueueSelectionListener listener)
    {
        m_listeners.add(IVWQueueSelectionListener.class, listener);
    }

    public void addMilestonesSelectionListener(IVWMilestonesSelectionListener listener)
    {
        m_listeners.add(IVWMilestonesSelectionListener.class, listener);
    }

    public void addWorkflowManagerActionListener(IVWWorkflowManagerActionListener listener)
    {
        m_listeners.add(IVWWorkflowManagerActionListener.class, listener);
    }

    public void selectRoot()
    {
        // Row 0 is the region root, a folder, so listeners get a folder event holding the queues
        // and milestones nodes.
        m_tree.setSelectionRow(0);
    }

    public VWNodeInformation getCurrentNodeInformation()
    {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_tree.getLastSelectedPathComponent();
        return node == null ? null : (VWNodeInformation) node.getUserObject();
    }

    /** Reads the queues again, keeps the selection and tells the listeners without updating the item pane. */
    public void refresh()
    {
        // Taken before reloading, because rebuilding the queue nodes can drop the tree's
        // selection.
        VWNodeInformation current = getCurrentNodeInformation();
        m_updateItemPane = false;
        try
        {
            loadQueues();
            // Nodes are matched by type and name, so a queue selected before the reload is found
            // again if it was fetched again. If it is gone, the root is selected; if nothing was
            // selected, nothing is.
            DefaultMutableTreeNode node = findNode(current);
            if (node != null)
                m_tree.setSelectionPath(new TreePath(node.getPath()));
            else if (current != null)
                selectRoot();
        }
        finally
        {
            // Set back in finally, so an exception during the reload cannot leave later selections
            // telling listeners to skip the item pane.
            m_updateItemPane = true;
        }
    }

    public void openFolder(VWNodeInformation folder)
    {
        // Nothing happens when no node matches; a match fires fireSelection like any user
        // selection.
        DefaultMutableTreeNode node = findNode(folder);
        if (node != null)
            m_tree.setSelectionPath(new TreePath(node.getPath()));
    }

    /** Reads the queue names; the queue nodes are built again only when they changed. */
    private void loadQueues()
    {
        // Starts empty, so a failed fetch, which is only logged, acts like a region with no queues
        // and removes every queue node.
        String[] names = new String[0];
        try
        {
            names = m_session.fetchQueueNames(VWQueue.QUEUE_PROCESS | VWQueue.QUEUE_USER_CENTRIC);
            Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
        // Maps each child's name (toString gives the node info's name) to its info, so a queue
        // that survives a reload keeps its VWQueueNodeInfo and with it the columns chosen for it.
        Map<String, Object> known = new HashMap<String, Object>();
        for (int i = 0; i < m_queuesNode.getChildCount(); i++)
            known.put(m_queuesNode.getChildAt(i).toString(), ((DefaultMutableTreeNode) m_queuesNode.getChildAt(i)).getUserObject());
        // The same count with every fetched name already present means nothing changed, and the
        // tree is left alone: old {A,B} and new {B,A} return here, while {A,B} to {A,C} rebuilds
        // the folder.
        if (known.size() == names.length && known.keySet().containsAll(Arrays.asList(names)))
            return;
        m_queuesNode.removeAllChildren();
        for (String name : names)
            m_queuesNode.add(new DefaultMutableTreeNode(known.containsKey(name) ? known.get(name) : new VWQueueNodeInfo(name)));
        // Tells the model that the queues subtree changed, then expands the root and the queues
        // folder so the new queue nodes show.
        m_model.nodeStructureChanged(m_queuesNode);
        m_tree.expandRow(0);
        m_tree.expandPath(new TreePath(m_queuesNode.getPath()));
    }

    private DefaultMutableTreeNode findNode(VWNodeInformation info)
    {
        // A null info skips the loop and gives null. Otherwise the search runs breadth-first from
        // the root and returns the first node whose type and name match.
        for (Enumeration<?> e = m_root.breadthFirstEnumeration(); info != null && e.hasMoreElements();)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            VWNodeInformation nodeInfo = (VWNodeInformation) node.getUserObject();
            if (nodeInfo.getType() == info.getType() && nodeInfo.getName().equals(info.getName()))
                return node;
        }
        return null;
    }

    private void fireSelection()
    {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_tree.getLastSelectedPathComponent();
        if (node == null)
            return;
        VWNodeInformation info = (VWNodeInformation) node.getUserObject();
        Object[] listeners = m_listeners.getListenerList();
        if (info.getType() == VWNodeInformation.QUEUE)
        {
            // The list holds class and listener pairs. It is walked from the end, two entries at a
            // time, and only listeners registered under the queue class get the event.
            VWQueueSelectionEvent event = new VWQueueSelectionEvent(this, info.getName(), m_updateItemPane);
            for (int i = listeners.length - 2; i >= 0; i -= 2)
                if (listeners[i] == IVWQueueSelectionListener.class)
                    ((IVWQueueSelectionListener) listeners[i + 1]).selectionChanged(event);
        }
        else if (info.getType() == VWNodeInformation.MILESTONES)
        {
            VWMilestonesSelectionEvent event = new VWMilestonesSelectionEvent(this, m_updateItemPane);
            for (int i = listeners.length - 2; i >= 0; i -= 2)
                if (listeners[i] == IVWMilestonesSelectionListener.class)
                    ((IVWMilestonesSelectionListener) listeners[i + 1]).selectionChanged(event);
        }
        else
        {
            // Holds the user objects of the node's direct children; for the root these are the
            // queues folder and the milestones node.
            VWNodeInformation[] folders = new VWNodeInformation[node.getChildCount()];
            for (int i = 0; i < folders.length; i++)
                folders[i] = (VWNodeInformation) ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject();
            VWFolderSelectionEvent event = new VWFolderSelectionEvent(this, folders);
            for (int i = listeners.length - 2; i >= 0; i -= 2)
                if (listeners[i] == IVWFolderSelectionListener.class)
                    ((IVWFolderSelectionListener) listeners[i + 1]).selectionChanged(event);
        }
    }

    private void fireAction(int type)
    {
        VWWorkflowManagerActionEvent event = new VWWorkflowManagerActionEvent(this, type);
        // getListeners returns only the listeners registered for actions, so no class check is
        // needed here.
        for (IVWWorkflowManagerActionListener listener : m_listeners.getListeners(IVWWorkflowManagerActionListener.class))
            listener.actionPerformed(event);
    }
}
