/*
 * Shows a modal dialog for picking a base work class from a tree whose root is labelled with the
 * session's connection point name and whose single top child is the WorkObjectEx class. The
 * constructor builds the layout first and then preselects the given class. It does that by walking
 * the class's parent chain and expanding each level, so the path is loaded on demand. Expanding
 * any node loads its children once. Selecting a node fills the read-only name, subject and
 * description fields and enables button 1 only for a node that has a name. getResult reports 1
 * after OK and 2 otherwise, and getBaseWorkflowClassName returns the name field's text.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWClassFactory;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Dialog for selecting the base workflow class from the work class hierarchy.
 */
public class VWSelectBaseWorkflowDialog extends VWModalDialog implements IVWDialogButtonsActionListener, TreeSelectionListener, TreeExpansionListener
{
	// Instance Variables
	private JTree m_workClassTree = null;
	private DefaultTreeModel m_treeModel = null;
	private JTextField m_workClassNameTextField = null;
	private JTextField m_workClassSubjectTextField = null;

	private JTextArea m_workClassDescriptionTextArea = null;
	private JSplitPane m_splitPane = null;
	private VWDialogButtons m_dialogButtons = null;

	private VWAuthPropertyData m_authPropertyData = null;
	/**
	 * Starts at 2, the cancel value, so closing the dialog any way other than OK leaves the cancel
	 * result.
	 */
	private int m_result = 2;
	/**
	 * Cleared on the first paint so the split divider is positioned only once and later user drags
	 * are kept.
	 */
	private boolean m_bFirstTime = true;
	/**
	 * Chooses which button-set code initializeLayout passes to VWDialogButtons.
	 */
	private boolean m_bBrowseOnly = false;

	// Constructor
	public VWSelectBaseWorkflowDialog(VWAuthPropertyData authPropertyData, String baseWorkClassName)
	{
		this(authPropertyData, baseWorkClassName, false);
	}

	// Constructor
	public VWSelectBaseWorkflowDialog(VWAuthPropertyData authPropertyData, String workClassName, boolean bBrowseOnly)
	{
		super(authPropertyData.getMainContainer());
		m_authPropertyData = authPropertyData;
		m_bBrowseOnly = bBrowseOnly;

		// Initialize the layout
		initializeLayout();

		// Must follow initializeLayout, because the tree, the tree model and the text fields are
		// created there. If the tree failed to build, selectBaseWorkClassNode returns without
		// doing anything.
		selectBaseWorkClassNode(workClassName);
	}

	// getResult
	public int getResult()
	{
		return m_result;
	}

	// getBaseWorkflowClassName
	public String getBaseWorkflowClassName()
	{
		// Reflects the last node handled by performNodeSelectionAction. The field is empty when
		// nothing is selected or when the root node is selected.
		return m_workClassNameTextField.getText();
	}

	// paint
	public void paint(Graphics g)
	{
		super.paint(g);
		if (m_bFirstTime == true)
		{
			m_bFirstTime = false;
			if (m_splitPane != null)
			{
				// A proportional divider location only takes effect once the split pane is
				// realized and sized, which is why it is set on the first paint and not during
				// layout.
				m_splitPane.setDividerLocation(0.5);
			}
		}
	}

	// dialogButtonsActionPerformed
	public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
	{
		// Event IDs 1 and 4 both run the OK action, 2 cancels, 32 opens help, and any other ID is
		// ignored.
		switch (event.getID())
		{
		case 1:
		case 4:
			performOKAction();
			break;
		case 2:
			performCancelAction();
			break;
		case 32:
			performHelpAction();
			break;
		default:
			break;
		}
	}

	// valueChanged
	public void valueChanged(TreeSelectionEvent event)
	{
		try
		{
			TreePath path = event.getPath();
			if (path == null)
			{
				return;
			}
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			if (node == null)
			{
				return;
			}
			// The root is a plain DefaultMutableTreeNode holding only the router name. Selecting
			// it clears the fields and disables button 1.
			if (node instanceof VWWorkflowClassTreeNode)
			{
				performNodeSelectionAction((VWWorkflowClassTreeNode) node);
			}
			else
			{
				performNodeSelectionAction(null);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	// treeExpanded
	public void treeExpanded(TreeExpansionEvent event)
	{
		try
		{
			TreePath path = event.getPath();
			if (path == null)
			{
				return;
			}
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			if (node == null)
			{
				return;
			}
			// Only workflow class nodes load children on expansion. The root's single child is
			// inserted directly in getTreePanel.
			if (node instanceof VWWorkflowClassTreeNode)
			{
				performNodeExpansionAction((VWWorkflowClassTreeNode) node);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	// treeCollapsed - not implemented
	public void treeCollapsed(TreeExpansionEvent event)
	{

	}

	// initializeLayout
	private void initializeLayout()
	{
		// Initialize the basic dialog attributes
		setTitle(VWResource.s_selectBaseWorkflow);
		// The fixed size string is parsed first. The 600 by 350 size is used only if parsing
		// yields null.
		Dimension dim = VWStringUtils.stringToDimension("665,335");
		if (dim != null)
		{
			setSize(dim);
		}
		else
		{
			setSize(600, 350);
		}
		getContentPane().setLayout(new BorderLayout());

		// Create the split pane.
		m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getTreePanel(), getPropertiesPanel());

		// Add the split pane.
		getContentPane().add(m_splitPane, BorderLayout.CENTER);

		// Initialize the dialog buttons
		m_dialogButtons = new VWDialogButtons(m_bBrowseOnly ? 36 : 35);
		// Button 1 stays disabled until a node with a name is selected. performNodeSelectionAction
		// switches it on and off.
		m_dialogButtons.setButtonEnabled(1, false);
		m_dialogButtons.addDialogButtonsActionListener(this);
		getContentPane().add(m_dialogButtons, BorderLayout.PAGE_END);
	}

	// getTreePanel
	private JPanel getTreePanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		try
		{
			// The resource label is used as the root text when there is no session.
			String routerName = VWResource.s_processEngine;
			if (m_authPropertyData.getVWSession() != null)
			{
				routerName = m_authPropertyData.getVWSession().getConnectionPointName();
			}
			DefaultMutableTreeNode root = new DefaultMutableTreeNode(routerName);
			m_treeModel = new DefaultTreeModel(root);

			// Create WorkObjectEx node.
			VWWorkflowSignature workflowSignature = VWClassFactory.VWWorkflowDefinition_fetchWorkflowSignature("WorkObjectEx", m_authPropertyData.getSessionInfo().getSession(), m_authPropertyData.getWorkflowDefinition(), 234L);
			VWWorkflowClassTreeNode wobNode = new VWWorkflowClassTreeNode(workflowSignature);
			if (wobNode != null)
			{
				m_treeModel.insertNodeInto(wobNode, root, 0);
			}

			m_workClassTree = new JTree(m_treeModel);
			m_workClassTree.setName("m_workClassTree_VWSelectBaseWorkflowDialog");
			m_workClassTree.setCellRenderer(new VWWorkflowHierarchyTreeRenderer());
			m_workClassTree.addTreeSelectionListener(this);
			m_workClassTree.addTreeExpansionListener(this);
			m_workClassTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			panel.add(new JScrollPane(m_workClassTree), BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return panel;
	}

	// getPropertiesPanel
	private JPanel getPropertiesPanel()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		try
		{
			panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(1, 1, 1, 1);
			VWToolbarBorder toolbarBorder = new VWToolbarBorder(VWResource.s_nameStr);
			JPanel clientPanel = toolbarBorder.getClientPanel();
			clientPanel.setLayout(new BorderLayout());
			m_workClassNameTextField = new JTextField();
			m_workClassNameTextField.setName("m_workClassNameTextField_VWSelectBaseWorkflowDialog");
			m_workClassNameTextField.setEditable(false);
			clientPanel.add(m_workClassNameTextField);
			panel.add(toolbarBorder, gbCons);
			gbCons.gridy++;
			toolbarBorder = new VWToolbarBorder(VWResource.s_subjectStr);
			clientPanel = toolbarBorder.getClientPanel();
			clientPanel.setLayout(new BorderLayout());
			m_workClassSubjectTextField = new JTextField();
			m_workClassSubjectTextField.setName("m_workClassSubjectTextField_VWSelectBaseWorkflowDialog");
			m_workClassSubjectTextField.setEditable(false);
			clientPanel.add(m_workClassSubjectTextField);
			panel.add(toolbarBorder, gbCons);
			gbCons.gridy++;
			// The description row fills in both directions and takes all the extra height, while
			// the name and subject rows keep their natural height.
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weighty = 1.0;
			toolbarBorder = new VWToolbarBorder(VWResource.s_descriptionStr);
			clientPanel = toolbarBorder.getClientPanel();
			clientPanel.setLayout(new BorderLayout());
			m_workClassDescriptionTextArea = new JTextArea();
			m_workClassDescriptionTextArea.setName("m_workClassDescriptionTextArea_VWSelectBaseWorkflowDialog");
			m_workClassDescriptionTextArea.setEditable(false);
			clientPanel.add(new JScrollPane(m_workClassDescriptionTextArea));
			panel.add(toolbarBorder, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return panel;
	}

	// selectBaseWorkClassNode
	private void selectBaseWorkClassNode(String baseWorkClassName)
	{
		if (m_workClassTree == null)
		{
			return;
		}
		try
		{
			TreePath treePath = null;
			// WorkObjectEx needs no server lookup. Its path is simply the root followed by child
			// 0, provided that child exists.
			if (VWStringUtils.compare(baseWorkClassName, "WorkObjectEx") == 0)
			{
				Object root = m_treeModel.getRoot();
				if ((root != null) && (m_treeModel.getChildCount(root) > 0))
				{
					Object node = m_treeModel.getChild(root, 0);
					TreeNode[] nodes = m_treeModel.getPathToRoot((TreeNode) node);
					treePath = new TreePath(nodes);
				}
			}
			else
			{
				// The parent list is walked from its last entry to its first. An entry named
				// WorkObjectEx maps to the existing top node. Any other entry is matched by name
				// among the children loaded by the previous level's expansion. If no child
				// matches, a new node is created under the previous level's node. For example, for
				// a list [C, B, WorkObjectEx], the top node is expanded and B is found among its
				// children. B is then expanded, C is found under it, and the final path is root,
				// WorkObjectEx, B, C.
				ArrayList<VWWorkflowSignature> parentList = VWClassFactory.VWWorkflowDefinition_fetchParentWorkflowSignatures(baseWorkClassName, m_authPropertyData.getVWSession(), m_authPropertyData.getWorkflowDefinition(), 234L);
				if ((parentList != null) && (parentList.size() > 0))
				{
					VWWorkflowSignature parentWflSignature;
					ArrayList<VWWorkflowClassTreeNode> parentNodes = new ArrayList<VWWorkflowClassTreeNode>();
					VWWorkflowClassTreeNode grandParentNode = null;
					VWWorkflowClassTreeNode parentNode = null;
					VWWorkflowClassTreeNode childNodes[] = null;
					for (int i = parentList.size() - 1; i >= 0; i--)
					{
						parentWflSignature = parentList.get(i);
						parentNode = null;
						if (VWStringUtils.compare(parentWflSignature.getName(), "WorkObjectEx") == 0)
						{
							parentNode = (VWWorkflowClassTreeNode) m_treeModel.getChild(m_treeModel.getRoot(), 0);
						}
						else
						{
							if (childNodes != null)
							{
								for (int j = 0; j < childNodes.length; j++)
								{
									if (VWStringUtils.compare(childNodes[j].getName(), parentWflSignature.getName()) == 0)
									{
										parentNode = childNodes[j];
										break;
									}
								}
							}
							// An entry that matches nothing before any level has been placed has
							// no parent to attach to, so it is skipped.
							if ((parentNode == null) && (grandParentNode != null))
							{
								parentNode = new VWWorkflowClassTreeNode(parentWflSignature);
								m_treeModel.insertNodeInto(parentNode, grandParentNode, grandParentNode.getChildCount());
							}
						}
						if (parentNode != null)
						{
							parentNodes.add(parentNode);
							// Expanding the node here loads its children so the next, deeper entry
							// can be matched among them.
							childNodes = performNodeExpansionAction(parentNode);
							grandParentNode = parentNode;
						}
					}
					if (parentNodes.size() > 0)
					{
						VWWorkflowClassTreeNode nodeParents[] = parentNodes.toArray(new VWWorkflowClassTreeNode[parentNodes.size()]);
						// The selected path ends at the last node placed, which is the deepest one
						// reached along the chain.
						TreeNode td[] = m_treeModel.getPathToRoot(nodeParents[parentNodes.size() - 1]);
						treePath = new TreePath(td);
					}
				}
			}
			m_workClassTree.expandPath(treePath);
			m_workClassTree.makeVisible(treePath);
			m_workClassTree.setSelectionPath(treePath);
		}
		catch (VWException ex)
		{
			// Only VWException is caught and shown to the user here. Any other exception
			// propagates to the constructor.
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), 1);
		}
	}

	// performOKAction
	private void performOKAction()
	{
		// Sets the OK result before hiding the dialog, so getResult reports 1 from then on.
		m_result = 1;
		setVisible(false);
	}

	// performCancelAction
	private void performCancelAction()
	{
		// Resets the result to the cancel value, so a cancel after an earlier OK still reports 2.
		m_result = 2;
		setVisible(false);
	}

	// performHelpAction
	private void performHelpAction()
	{
		VWHelp.displayPage(VWHelp.Help_Process_Designer + "bpfdh046.htm");
	}

	// performNodeSelectionAction
	private void performNodeSelectionAction(VWWorkflowClassTreeNode wflClassNode)
	{
		if (wflClassNode != null)
		{
			m_workClassNameTextField.setText(wflClassNode.getName());
			m_workClassSubjectTextField.setText(wflClassNode.getSubject());
			m_workClassDescriptionTextArea.setText(wflClassNode.getDescription());
			// A node whose signature has no name still shows its fields, but button 1 stays
			// disabled.
			if (wflClassNode.getName() != null)
			{
				m_dialogButtons.setButtonEnabled(1, true);
			}
			else
			{
				m_dialogButtons.setButtonEnabled(1, false);
			}
		}
		else
		{
			m_workClassNameTextField.setText(null);
			m_workClassSubjectTextField.setText(null);
			m_workClassDescriptionTextArea.setText(null);
			m_dialogButtons.setButtonEnabled(1, false);
		}
	}

	// performNodeExpansionAction
	private VWWorkflowClassTreeNode[] performNodeExpansionAction(VWWorkflowClassTreeNode parentNode)
	{
		// Stays null when no child was added. That includes a node whose children were already
		// retrieved, and a failed load. selectBaseWorkClassNode then falls back to creating the
		// node it needs.
		VWWorkflowClassTreeNode nodes[] = null;
		ArrayList<VWWorkflowClassTreeNode> nodeList = new ArrayList<VWWorkflowClassTreeNode>();
		try
		{
			// Children are loaded at most once per node. The retrieved flag is set only after a
			// load completes, so a load that throws is attempted again on the next expansion.
			if ((null != parentNode) && (parentNode.getHasRetrievedChildren() == false))
			{
				m_authPropertyData.displayWaitCursor(getRootPane());
				// Existing children are removed before the reload, so loaded nodes are not added
				// on top of whatever the node already held.
				parentNode.removeAllChildren();
				HashSet<String> uniqueNameList = new HashSet<String>();
				String parentNodeName = parentNode.getName();
				String[] inheritedWorkflowClassNames = m_authPropertyData.getVWSession().fetchWorkClassNames(false, parentNodeName);
				if (inheritedWorkflowClassNames != null && inheritedWorkflowClassNames.length > 0)
				{
					// Server class names and collection workflows based on this node are merged
					// into one set, which removes duplicates. For example, if the server returns
					// {A, B} and the collection holds B and C based on this node, the set becomes
					// {A, B, C}.
					uniqueNameList = new HashSet<String>(Arrays.asList(inheritedWorkflowClassNames));
				}
				// Also include workflows from the collection whose base work class is this node
				VWWorkflowDefinition[] wflDefs = VWClassFactory.VWWorkflowCollectionDefinition_getWorkflows(m_authPropertyData.getWorkflowCollectionProxy().getWorkflowCollection(), true, 234L);
				if (null != wflDefs)
				{
					for (int i = 0; i < wflDefs.length; i++)
					{
						if (VWStringUtils.compare(parentNodeName, wflDefs[i].getBaseWorkClassName()) == 0)
						{
							uniqueNameList.add(wflDefs[i].getName());
						}
					}
				}
				inheritedWorkflowClassNames = uniqueNameList.toArray(new String[uniqueNameList.size()]);

				VWSession vwSession = m_authPropertyData.getSessionInfo().getSession();
				VWWorkflowDefinition wflDef = m_authPropertyData.getWorkflowDefinition();
				VWWorkflowSignature workflowSignature;
				VWWorkflowClassTreeNode childNode = null;
				if (inheritedWorkflowClassNames != null && inheritedWorkflowClassNames.length > 0)
				{
					// The HashSet has no defined order, so the names are sorted here to give the
					// children a stable display order.
					VWQubbleSort.sort(inheritedWorkflowClassNames);
					for (int i = 0; i < inheritedWorkflowClassNames.length; i++)
					{
						workflowSignature = VWClassFactory.VWWorkflowDefinition_fetchWorkflowSignature(inheritedWorkflowClassNames[i], vwSession, wflDef, 234L);
						childNode = new VWWorkflowClassTreeNode(workflowSignature);
						// A child is kept only when its fetched signature names this node as its
						// base class. Names that resolve to a different parent are dropped.
						if (childNode != null && (VWStringUtils.compare(parentNodeName, childNode.getBaseWorkClassName()) == 0))
						{
							nodeList.add(childNode);
							m_treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
						}
					}
				}
				parentNode.setHasRetrievedChildren();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		finally
		{
			// Runs on success, on failure and on the already-loaded path alike. This refreshes the
			// tree view and always restores the cursor after the wait cursor was shown.
			m_treeModel.nodeStructureChanged(parentNode);
			m_authPropertyData.restoreDefaultCursor(getRootPane());
		}
		if (nodeList.size() > 0)
		{
			nodes = nodeList.toArray(new VWWorkflowClassTreeNode[nodeList.size()]);
		}
		return nodes;
	}
}
