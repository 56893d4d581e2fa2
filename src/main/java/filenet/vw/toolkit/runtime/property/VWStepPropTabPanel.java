package filenet.vw.toolkit.runtime.property;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkStep;

import java.awt.Frame;

import javax.swing.JPanel;

/**
 * A tab of a step's property sheet: it reads the step's data (initData), then lays it out.
 */
public abstract class VWStepPropTabPanel extends JPanel
{
	protected VWBaseStepPropPanel m_propPanel;
	protected VWTrkStep m_step;
	protected int m_type;
	private boolean m_bInitialized;

	public VWStepPropTabPanel(Frame parentFrame, VWBaseStepPropPanel propPanel)
	{
		m_propPanel = propPanel;
	}

	public boolean isInitialized()
	{
		return m_bInitialized;
	}

	/** Shows the step. */
	public void setStep(VWTrkStep step)
	{
		m_step = step;
		m_bInitialized = false;
		try
		{
			initData();
			m_bInitialized = true;
			setupLayout();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	protected abstract void initData() throws Exception;

	protected abstract void setupLayout();

	protected abstract void updateDisplay();

	public void removeReferences()
	{
		m_propPanel = null;
		m_step = null;
	}
}
