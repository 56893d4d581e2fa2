package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.toolkit.design.canvas.resources.VWResource;
import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The step palette beside the map of a locked workflow: with its step tool pressed, a click on an empty place of the
 * map adds a general step there.
 */
public class VWDiagramStepPalettePanel extends JPanel
{
	private JToggleButton m_generalStepButton = null;

	public VWDiagramStepPalettePanel()
	{
		super(new BorderLayout());
		m_generalStepButton = new JToggleButton(VWResource.s_generalStep, VWImageLoader.createImageIcon("type/generalStep16.gif"));
		m_generalStepButton.setName("m_generalStepButton_VWDiagramStepPalettePanel");
		add(m_generalStepButton, BorderLayout.PAGE_START);
	}

	/** Whether the next click on the map adds a step; the tool is released then. */
	public boolean takeStepTool()
	{
		boolean bArmed = m_generalStepButton.isSelected();
		m_generalStepButton.setSelected(false);
		return bArmed;
	}

	public void releaseReferences()
	{
		removeAll();
		m_generalStepButton = null;
	}
}
