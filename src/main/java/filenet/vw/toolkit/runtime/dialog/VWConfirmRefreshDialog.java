package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.toolkit.runtime.resources.VWResource;

import java.awt.Dialog;

import javax.swing.JOptionPane;

/**
 * Asks whether a step's changes are saved before its data is fetched again.
 */
public class VWConfirmRefreshDialog
{
	private Dialog m_owner;
	private boolean m_bYes;

	/** bYes: the answer when the question is not shown. */
	public VWConfirmRefreshDialog(Dialog owner, boolean bYes)
	{
		m_owner = owner;
		m_bYes = bYes;
	}

	public void setVisible(boolean bVisible)
	{
		if (bVisible)
			m_bYes = JOptionPane.showConfirmDialog(m_owner, VWResource.s_confirmRefresh, VWResource.s_confirmRefreshTitle,
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	public boolean isYes()
	{
		return m_bYes;
	}
}
