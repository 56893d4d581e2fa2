/*
 * Builds the workflow properties page as two tabs, a general panel and a GUID fields table, both
 * fed by the shared property data. createControls builds the tabs and then calls setDataObject.
 * setDataObject reloads both tabs and turns the general tab's text fields and buttons on or off by
 * whether the current map can be edited. releaseReferences lets each tab detach its listeners
 * before the superclass does its own cleanup.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/**
 * The workflow properties: the General tab (base work class, name, subject, description) and the GUID fields.
 */
public class VWWorkflowPropertiesPanel extends VWDesignerBasePropertyPanel
{
	private JTabbedPane m_tabbedPane;
	private VWGeneralPanel m_generalPanel;
	private VWGuidFieldsPanel m_guidFieldsPanel;

	public VWWorkflowPropertiesPanel(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData);
	}

	protected void createControls()
	{
		setLayout(new BorderLayout());
		m_tabbedPane = new JTabbedPane();
		m_generalPanel = new VWGeneralPanel();
		m_generalPanel.init(m_authPropertyData);
		m_tabbedPane.addTab(VWResource.s_general, m_generalPanel);
		m_guidFieldsPanel = new VWGuidFieldsPanel();
		m_guidFieldsPanel.init(m_authPropertyData);
		m_tabbedPane.addTab(VWResource.s_guidFields, m_guidFieldsPanel);
		add(m_tabbedPane, BorderLayout.CENTER);
		// setDataObject reads both tab fields, so it has to run after both tabs exist; it fills
		// them from the property data.
		setDataObject(null);
	}

	public Object getDataObject()
	{
		return m_authPropertyData.getWorkflowDefinition();
	}

	/** Shows the workflow's properties again; they can be edited while its map can. */
	public void setDataObject(Object dataObject)
	{
		m_generalPanel.reinitialize();
		// The GUID table is not switched by setEnabled below; its model checks
		// isCurrentMapEditable for each cell.
		m_guidFieldsPanel.m_fieldTableModel.reload();
		setEnabled(m_authPropertyData.isCurrentMapEditable());
	}

	public void setEnabled(boolean bEnable)
	{
		super.setEnabled(bEnable);
		setEnabled(m_generalPanel, bEnable);
	}

	/**
	 * Walks the component tree recursively and switches only text components and buttons, which
	 * are not descended into; labels and other leaves keep their state, and other containers are
	 * searched but never switched themselves.
	 */
	private static void setEnabled(Container container, boolean bEnable)
	{
		for (Component c : container.getComponents())
			if (c instanceof JTextComponent || c instanceof AbstractButton)
				c.setEnabled(bEnable);
			else if (c instanceof Container)
				setEnabled((Container)c, bEnable);
	}

	public String getDisplayName()
	{
		return VWResource.s_workflowPropertiesDlgTitle;
	}

	public String getToolTip()
	{
		return null;
	}

	public Icon getIcon()
	{
		return null;
	}

	public void displayHelpPage()
	{
		VWHelp.displayPage(VWHelp.Help_Process_Designer + "bpfdh142.htm");
	}

	public void releaseReferences()
	{
		m_generalPanel.releaseReferences();
		m_guidFieldsPanel.releaseReferences();
		super.releaseReferences();
	}
}
