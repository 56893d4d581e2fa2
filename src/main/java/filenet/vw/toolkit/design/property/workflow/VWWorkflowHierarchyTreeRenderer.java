/*
 * Draws each node of the work class tree with the default tree look, then gives work class nodes
 * the workflow icon.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a work class of the tree with the workflow icon.
 */
public class VWWorkflowHierarchyTreeRenderer extends DefaultTreeCellRenderer
{
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean bSelected, boolean bExpanded, boolean bLeaf, int row, boolean bHasFocus)
	{
		super.getTreeCellRendererComponent(tree, value, bSelected, bExpanded, bLeaf, row, bHasFocus);
		// Other nodes keep the folder or leaf icon the superclass call above chose from the
		// expanded and leaf flags.
		if (value instanceof VWWorkflowClassTreeNode)
			setIcon(VWImageLoader.createImageIcon("type/workflow16.gif"));
		return this;
	}
}
