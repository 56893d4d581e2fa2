/*
 * A menu item labelled with a map node's name; choosing it broadcasts that node as the new
 * selection and then has the canvas show its properties.
 */
package filenet.vw.toolkit.design.canvas.process;

import filenet.vw.api.VWMapNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;

import javax.swing.JMenuItem;

/**
 * A menu item that selects a step of the map and shows its properties.
 */
public class VWPropertyMenuItem extends JMenuItem implements ActionListener
{
	private IVWProcessCanvasPanel m_canvasPanel = null;
	private VWMapNode m_mapNode = null;

	public VWPropertyMenuItem(IVWProcessCanvasPanel canvasPanel, VWMapNode mapNode)
	{
		super(getDisplayName(mapNode));
		m_canvasPanel = canvasPanel;
		m_mapNode = mapNode;
		addActionListener(this);
	}

	public static String getDisplayName(VWMapNode mapNode)
	{
		return mapNode.getName();
	}

	public void actionPerformed(ActionEvent e)
	{
		// The one-element array is both the selection event's item and the argument to
		// selectItemInProcess, so listeners and the canvas get the same items; listeners hear of
		// it first.
		Object[] items = new Object[] { m_mapNode };
		m_canvasPanel.getAuthPropertyData().getSelectionChangeEventNotifier().notifySelectionChange(
			new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, items, ItemEvent.SELECTED));
		m_canvasPanel.selectItemInProcess(items);
	}
}
