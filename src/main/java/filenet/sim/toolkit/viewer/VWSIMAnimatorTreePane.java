/*
 * Builds a JTree once from the data model: the scenario name as root, each map beneath it and each
 * map's steps beneath that, all rows expanded. Selection changes go out as SELECTED item events to
 * listeners chained through AWTEventMulticaster. The data model's refresh notices come back as
 * nodeChanged calls for only the steps whose counts changed, so just those labels redraw.
 */
package filenet.sim.toolkit.viewer;

import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;

import java.awt.AWTEventMulticaster;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The animator's tree: the scenario's maps and, under each, its steps with their work counts. Selecting a map or a
 * step tells the item listeners (the item is the map or step; getSelectedObjects() holds its map).
 */
public class VWSIMAnimatorTreePane extends JScrollPane implements ItemSelectable, TreeSelectionListener, IVWPropertyChangeListener
{
    private final DefaultTreeModel m_treeModel;
    private final JTree m_tree;
    /**
     * Maps each step to its tree node so propertyChange can reach the node of a changed step; maps
     * and the root are not entered.
     */
    private final Map<Object, DefaultMutableTreeNode> m_nodes = new HashMap<Object, DefaultMutableTreeNode>();
    private ItemListener m_itemListeners = null;

    public VWSIMAnimatorTreePane(VWSIMAnimatorDataModel dataModel)
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(dataModel.getScenarioName());
        for (Object map : dataModel.getAllMaps())
        {
            DefaultMutableTreeNode mapNode = new DefaultMutableTreeNode(map);
            for (VWSIMAnimatorStep step : ((VWSIMAnimatorMap) map).getSteps())
            {
                m_nodes.put(step, new DefaultMutableTreeNode(step));
                mapNode.add(m_nodes.get(step));
            }
            root.add(mapNode);
        }
        m_treeModel = new DefaultTreeModel(root);
        m_tree = new JTree(m_treeModel);
        // getRowCount is read again on each pass, so the step rows that expanding a map row adds
        // are reached later in the same loop.
        for (int row = 0; row < m_tree.getRowCount(); row++)
            m_tree.expandRow(row);
        m_tree.addTreeSelectionListener(this);
        setViewportView(m_tree);
        dataModel.getPropertyChangeNotifier().addPropertyChangeListener(this);
    }

    /** The map of the selected map or step, or null. */
    public Object[] getSelectedObjects()
    {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_tree.getLastSelectedPathComponent();
        // A selected step is lifted to its parent map node, so a step and its map give the same
        // one-element array; the root or no selection gives null.
        if (node != null && node.getUserObject() instanceof VWSIMAnimatorStep)
            node = (DefaultMutableTreeNode) node.getParent();
        return node != null && node.getUserObject() instanceof VWSIMAnimatorMap ? new Object[] { node.getUserObject() } : null;
    }

    public synchronized void addItemListener(ItemListener l)
    {
        m_itemListeners = AWTEventMulticaster.add(m_itemListeners, l);
    }

    public synchronized void removeItemListener(ItemListener l)
    {
        m_itemListeners = AWTEventMulticaster.remove(m_itemListeners, l);
    }

    public void valueChanged(TreeSelectionEvent e)
    {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_tree.getLastSelectedPathComponent();
        // The item sent is the selected node's own object, so listeners may receive a step, a map
        // or, for the root, the scenario name string.
        if (node != null && m_itemListeners != null)
            m_itemListeners.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, node.getUserObject(), ItemEvent.SELECTED));
    }

    public void propertyChange(VWPropertyChangeEvent event)
    {
        // The data model fills getItemsChanged with steps only, each of which has an entry in
        // m_nodes; nodeChanged makes the tree redraw that step's label, whose toString now shows
        // the new count.
        for (Object step : ((VWSIMAnimatorDataModel) event.getSource()).getItemsChanged())
            m_treeModel.nodeChanged(m_nodes.get(step));
    }
}
