package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWWorkflowSignature;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A work class in the tree of work classes: its children, the work classes based on it, are fetched when it is first
 * expanded.
 */
public class VWWorkflowClassTreeNode extends DefaultMutableTreeNode
{
	private VWWorkflowSignature m_signature = null;
	private boolean m_bHasRetrievedChildren = false;

	public VWWorkflowClassTreeNode(VWWorkflowSignature signature)
	{
		super(signature.getName());
		m_signature = signature;
	}

	public String getName()
	{
		return m_signature.getName();
	}

	public String getSubject()
	{
		return m_signature.getSubject();
	}

	public String getDescription()
	{
		return m_signature.getDescription();
	}

	public String getBaseWorkClassName()
	{
		return m_signature.getBaseWorkClassName();
	}

	public boolean getHasRetrievedChildren()
	{
		return m_bHasRetrievedChildren;
	}

	public void setHasRetrievedChildren()
	{
		m_bHasRetrievedChildren = true;
	}

	/** Until its children are fetched a work class may have some. */
	public boolean isLeaf()
	{
		return m_bHasRetrievedChildren && getChildCount() == 0;
	}
}
