/*
 * Hosts the designer's canvases in a tabbed pane, which holds a single Diagram tab built from the
 * shared authoring data. Callers reach the selected canvas through it and tear all canvases down
 * through it.
 */
package filenet.vw.toolkit.design.canvas;

import filenet.vw.toolkit.design.canvas.process.IVWProcessCanvasPanel;
import filenet.vw.toolkit.design.canvas.process.diagram.VWDiagramCanvasPanel;
import filenet.vw.toolkit.design.canvas.resources.VWResource;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The designer's canvases of the workflow being edited, a tab each: the diagram (map and properties).
 */
public class VWDesignerTabbedCanvasPanel extends JPanel
{
	private JTabbedPane m_tabbedPane = null;

	public VWDesignerTabbedCanvasPanel(VWAuthPropertyData authPropertyData)
	{
		super(new BorderLayout());
		m_tabbedPane = new JTabbedPane();
		m_tabbedPane.addTab(VWResource.s_diagram, new VWDiagramCanvasPanel(this, authPropertyData));
		add(m_tabbedPane, BorderLayout.CENTER);
	}

	public IVWProcessCanvasPanel getActiveCanvasPanel()
	{
		// The cast rests on every tab holding a canvas panel; with no tab selected,
		// getSelectedComponent gives null and so does this.
		return (IVWProcessCanvasPanel)m_tabbedPane.getSelectedComponent();
	}

	public void releaseReferences()
	{
		// Each canvas releases its references first, while getComponentAt can still reach it;
		// removeAll then drops the tabs.
		for (int i = 0; i < m_tabbedPane.getTabCount(); i++)
			((IVWProcessCanvasPanel)m_tabbedPane.getComponentAt(i)).releaseReferences();
		m_tabbedPane.removeAll();
	}
}
