/*
 * Draws a tracked step's map node and overlays icons for the step's status and lock state. The
 * constructor caches both states and the icons made from them. After that the caches change only
 * through the two update methods, so new step data shows only after an update call and a repaint.
 */
package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.runtime.VWTrkIconHelper;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;

import java.awt.Graphics2D;

import javax.swing.ImageIcon;

/**
 * A step on the tracker's map with its status icon and, while it has work, its lock icon in its top right corner.
 */
public class VWTrackerStepUI extends VWBaseStepUI implements IVWTrackerStepUI
{
	private VWTrkStep m_step;
	private VWTrackerMapAttribs m_mapAttribs;
	private int m_status;
	private int m_lockStatus;
	private ImageIcon m_statusIcon;
	private ImageIcon m_lockIcon;

	public VWTrackerStepUI(VWBaseWorkflowMapPane mapPane, VWTrkStep step, int index, VWTrackerMapAttribs mapAttribs)
	{
		super(mapPane, step.getMapNode(), index);
		m_step = step;
		m_mapAttribs = mapAttribs;
		// Both caches must be filled here because paint reads m_statusIcon without a null check.
		updateStepOccurrence();
		updateLockStatusIcon();
	}

	/** The status the step shows (VWTrkIconHelper's codes). */
	public int getStatus()
	{
		return m_status;
	}

	public int getLockStatus()
	{
		return m_lockStatus;
	}

	public void updateLockStatusIcon()
	{
		m_lockStatus = m_step.getLockStatus();
		m_lockIcon = VWTrkIconHelper.createLockIcon(m_lockStatus);
	}

	public void updateStepOccurrence()
	{
		m_status = m_step.getStatus();
		m_statusIcon = VWTrkIconHelper.createStatusIcon(m_status);
	}

	public void paint(Graphics2D g, boolean bSelected, boolean bFocused)
	{
		super.paint(g, bSelected, bFocused);
		// Turning off step status hides the lock icon as well, since both are drawn after this
		// return.
		if (!m_mapAttribs.isStepStatusVisible())
			return;
		// The status icon sits 4 pixels inside the right and top edges. For example, a box at x 10
		// that is 100 wide, with a 16-wide icon, puts the icon at x 90.
		int x = m_bounds.x + m_bounds.width - m_statusIcon.getIconWidth() - 4;
		m_statusIcon.paintIcon(m_mapPane, g, x, m_bounds.y + 4);
		// When createLockIcon gives null, only the status icon is drawn; otherwise the lock icon
		// sits 2 pixels left of the status icon.
		if (m_lockIcon != null)
			m_lockIcon.paintIcon(m_mapPane, g, x - m_lockIcon.getIconWidth() - 2, m_bounds.y + 4);
	}
}
