/*
 * Draws an animator step as the base step UI does and, when the map attributes show step status,
 * adds a badge with the step's work count near its top right corner.
 */
package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorStep;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * A step on the animator's map with its work count at the simulated time in its top right corner.
 */
public class VWSIMAnimatorStepUI extends VWBaseStepUI implements IVWSIMAnimatorStepUI
{
	private VWSIMAnimatorStep m_step;
	private VWSIMAnimatorMapAttribs m_mapAttribs;

	public VWSIMAnimatorStepUI(VWSIMAnimatorWorkflowMapPane mapPane, VWSIMAnimatorStep step, int index, VWSIMAnimatorMapAttribs mapAttribs)
	{
		super(mapPane, step.getMapNode(), index);
		m_step = step;
		m_mapAttribs = mapAttribs;
	}

	public VWSIMAnimatorStep getStepData()
	{
		return m_step;
	}

	public void paint(Graphics2D g, boolean bSelected, boolean bFocused)
	{
		super.paint(g, bSelected, bFocused);
		if (!m_mapAttribs.isStepStatusVisible())
			return;
		String count = String.valueOf(m_step.getWorkCount());
		FontMetrics fm = g.getFontMetrics();
		// The badge is at least 18 pixels wide and grows with the text: a count 24 pixels wide
		// gives a width of 32.
		int d = Math.max(18, fm.stringWidth(count) + 8);
		// Keeps a 3-pixel gap from the step's top and right edges.
		int x = m_bounds.x + m_bounds.width - d - 3, y = m_bounds.y + 3;
		// Orange when the step holds work, light gray at zero.
		g.setColor(m_step.getWorkCount() > 0 ? new Color(230, 120, 30) : Color.lightGray);
		g.fillOval(x, y, d, 18);
		g.setColor(Color.white);
		g.drawString(count, x + (d - fm.stringWidth(count)) / 2, y + 9 + fm.getAscent() / 2 - 1);
	}
}
