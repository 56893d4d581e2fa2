package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.mapui.IVWMapItemsListener;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.steps.VWStepPropertyPanel;
import filenet.vw.toolkit.design.property.workflow.VWWorkflowPropertiesPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The property area below the diagram's map. It shows the panel of what is selected on the map: the workflow's
 * (VWDiagramProcessPropertyPanel) when nothing is, the step's when a step is; or the workflow properties when asked.
 */
public class VWDiagramPropertyPanel extends JPanel implements ItemListener, IVWMapItemsListener, IVWMapChangedListener
{
	private VWAuthPropertyData m_authPropertyData = null;
	private JTabbedPane m_tabbedPane = null;
	private VWDesignerBasePropertyPanel m_propertyPanel = null;

	public VWDiagramPropertyPanel()
	{
		super(new BorderLayout());
	}

	public void init(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;
		m_tabbedPane = new JTabbedPane();
		add(m_tabbedPane, BorderLayout.CENTER);
		showPropertyPanel(new VWDiagramProcessPropertyPanel(authPropertyData));
		m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
	}

	/** The panel shown now. */
	public VWDesignerBasePropertyPanel getPropertyPanel()
	{
		return m_propertyPanel;
	}

	/** Shows the panel of the first item selected: a step's, or the workflow's when no step is. */
	public void handleItemStateEvent(int stateChange, Object[] eventItems)
	{
		VWMapNode mapNode = null;
		for (int i = 0; stateChange == ItemEvent.SELECTED && eventItems != null && i < eventItems.length && mapNode == null; i++)
			if (eventItems[i] instanceof VWMapNode)
				mapNode = (VWMapNode)eventItems[i];
		releasePropertyPanel();
		showPropertyPanel(mapNode == null ? new VWDiagramProcessPropertyPanel(m_authPropertyData) : newStepPropertyPanel(mapNode));
	}

	/** The panel of a step. */
	protected VWDesignerBasePropertyPanel newStepPropertyPanel(VWMapNode mapNode)
	{
		VWDesignerBasePropertyPanel panel = new VWStepPropertyPanel(m_authPropertyData);
		panel.setDataObject(mapNode);
		return panel;
	}

	public void showWorkflowProperties()
	{
		releasePropertyPanel();
		showPropertyPanel(new VWWorkflowPropertiesPanel(m_authPropertyData));
	}

	private void showPropertyPanel(VWDesignerBasePropertyPanel panel)
	{
		releasePropertyPanel();
		m_propertyPanel = panel;
		m_tabbedPane.addTab(panel.getDisplayName(), panel.getIcon(), panel, panel.getToolTip());
		revalidate();
		repaint();
	}

	private void releasePropertyPanel()
	{
		if (m_propertyPanel == null)
			return;
		// the focused field takes its edit before the next panel reads it: its own focus-lost event comes too late
		Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (focusOwner != null && SwingUtilities.isDescendingFrom(focusOwner, m_propertyPanel))
			for (FocusListener listener : focusOwner.getFocusListeners())
				listener.focusLost(new FocusEvent(focusOwner, FocusEvent.FOCUS_LOST));
		if (m_propertyPanel instanceof IVWMapChangedListener)
			m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener((IVWMapChangedListener)m_propertyPanel);
		m_tabbedPane.removeAll();
		m_propertyPanel.releaseReferences();
		m_propertyPanel = null;
	}

	/** Asks the tables of the panels for an action (100: stop editing). */
	public void fireTableActionNotification(int id)
	{
		m_authPropertyData.getTableActionEventNotifier().notifyTableAction(this, id);
	}

	public void itemStateChanged(ItemEvent e)
	{
		Object item = e.getItem();
		handleItemStateEvent(e.getStateChange(), item instanceof Object[] ? (Object[])item : new Object[] { item });
	}

	public void mapItemsChanged(Object[] items)
	{
		if (m_propertyPanel != null)
			m_propertyPanel.setDataObject(m_propertyPanel.getDataObject());
	}

	/** 554: the workflow was reloaded; the workflow's panel shows it again, a step's gives way to the workflow's. */
	public void mapChanged(VWMapChangedEvent event)
	{
		if (event.getID() != 554)
			return;
		if (m_propertyPanel.getDataObject() instanceof VWMapNode)
			showPropertyPanel(new VWDiagramProcessPropertyPanel(m_authPropertyData));
		else
			m_propertyPanel.setDataObject(null);
	}

	public void releaseReferences()
	{
		if (m_authPropertyData != null)
		{
			releasePropertyPanel();
			m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener(this);
			m_authPropertyData = null;
		}
	}
}
