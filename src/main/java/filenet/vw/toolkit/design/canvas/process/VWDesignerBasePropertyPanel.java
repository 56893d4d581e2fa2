package filenet.vw.toolkit.design.canvas.process;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;

import java.awt.Component;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * A panel of the diagram's property area (IVWPropertyPanel): it shows and edits one object, the workflow or a step,
 * and gives its tab's name, tool tip and icon. Its controls (m_controls) follow the panel's enabled state.
 */
public abstract class VWDesignerBasePropertyPanel extends JPanel
{
	protected VWAuthPropertyData m_authPropertyData = null;
	protected Vector m_controls = new Vector();

	public VWDesignerBasePropertyPanel(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;
		createControls();
	}

	protected abstract void createControls();

	public abstract Object getDataObject();

	public abstract void setDataObject(Object dataObject);

	public abstract String getDisplayName();

	public abstract String getToolTip();

	public abstract Icon getIcon();

	public abstract void displayHelpPage();

	/** The name as a tab shows it: at most 20 characters. */
	public String getFormattedTabName(String name)
	{
		return name.length() <= 20 ? name : name.substring(0, 17) + "...";
	}

	public void setEnabled(boolean bEnable)
	{
		super.setEnabled(bEnable);
		for (int i = 0; i < m_controls.size(); i++)
			((Component)m_controls.elementAt(i)).setEnabled(bEnable);
	}

	public void releaseReferences()
	{
		m_controls.removeAllElements();
		m_authPropertyData = null;
	}
}
