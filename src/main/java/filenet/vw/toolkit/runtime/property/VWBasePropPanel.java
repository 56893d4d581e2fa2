package filenet.vw.toolkit.runtime.property;

import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkStep;

import java.awt.CardLayout;
import java.awt.Frame;

import javax.swing.JPanel;

/**
 * The Process Tracker's property panel: the workflow's properties, or a selected step's.
 */
public class VWBasePropPanel extends JPanel
{
	private static final String WORKFLOW = "workflow", STEP = "step";

	private VWWorkflowPropPanel m_workflowPropPanel;
	private VWBaseStepPropPanel m_stepPropPanel;

	public VWBasePropPanel(Frame parentFrame, VWTrkDataModel dataModel)
	{
		super(new CardLayout());
		m_workflowPropPanel = new VWWorkflowPropPanel(parentFrame, dataModel);
		m_workflowPropPanel.initialize();
		m_stepPropPanel = new VWBaseStepPropPanel(parentFrame, dataModel);
		add(m_workflowPropPanel, WORKFLOW);
		add(m_stepPropPanel, STEP);
	}

	/** Shows the step's properties, or the workflow's when step is null. */
	public void showProperties(VWTrkStep step)
	{
		if (step != null)
			m_stepPropPanel.setStep(step);
		((CardLayout)getLayout()).show(this, step == null ? WORKFLOW : STEP);
	}

	public void removeReferences()
	{
		m_workflowPropPanel.removeReferences();
		m_stepPropPanel.removeReferences();
	}
}
