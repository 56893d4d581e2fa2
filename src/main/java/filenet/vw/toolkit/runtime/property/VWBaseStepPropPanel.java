/*
 * Property sheet for one tracked step: a name line above a tab pane that is rebuilt on every
 * setStep. Only a step whose map node is a VWCompoundStepDefinition gets the shared system-step
 * General tab; any other step shows an empty tab pane.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.property.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The property sheet of a step of the tracked workflow: its name, and for a system step its General tab.
 */
public class VWBaseStepPropPanel extends JPanel
{
	private VWTrkDataModel m_dataModel;
	private JLabel m_name = new JLabel();
	private JTabbedPane m_tabbedPane = new JTabbedPane();
	private VWSystemStepGeneralPanel m_systemStepGeneralPanel;

	public VWBaseStepPropPanel(Frame parentFrame, VWTrkDataModel dataModel)
	{
		super(new BorderLayout(0, 6));
		m_dataModel = dataModel;
		m_systemStepGeneralPanel = new VWSystemStepGeneralPanel(parentFrame, this);
		add(m_name, BorderLayout.PAGE_START);
		add(m_tabbedPane, BorderLayout.CENTER);
	}

	public VWTrkDataModel getDataModel()
	{
		return m_dataModel;
	}

	public void setStep(VWTrkStep step)
	{
		// The step appears through its string form, after the label built from the name text.
		m_name.setText(VWResource.s_label.toString(VWResource.s_name) + " " + step);
		// Clearing the tabs first keeps the previous step's tab from staying when the new step is
		// not a compound step.
		m_tabbedPane.removeAll();
		if (step.getMapNode() instanceof VWCompoundStepDefinition)
		{
			m_systemStepGeneralPanel.setStep(step);
			m_tabbedPane.add(VWResource.s_general, m_systemStepGeneralPanel);
		}
	}

	/**
	 * After this call the data model is null, so getDataModel returns null to any later caller.
	 */
	public void removeReferences()
	{
		m_systemStepGeneralPanel.removeReferences();
		m_dataModel = null;
	}
}
