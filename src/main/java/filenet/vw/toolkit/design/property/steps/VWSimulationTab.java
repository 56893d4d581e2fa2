/*
 * Edits the minutes a step's work takes in a simulation. The text is parsed when the field loses
 * focus and stored on the node. Text that does not parse puts the node's current value back. init
 * must run before the field can lose focus, because it sets the property data and, through
 * setSelectedStep, the node.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The Simulation tab of a step: the minutes its work takes in a simulation. A value that is not a whole number of
 * minutes is not taken.
 */
public class VWSimulationTab extends JPanel implements IVWPropertyTab
{
	private VWAuthPropertyData m_authPropertyData = null;
	private VWMapNode m_mapNode = null;
	private JTextField m_workTimeTextField = new JTextField(10);

	public VWSimulationTab()
	{
		super(new BorderLayout());
	}

	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_authPropertyData = authPropertyData;
		m_workTimeTextField.setName("m_workTimeTextField_VWSimulationTab");
		m_workTimeTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent event)
			{
				try
				{
					// Long.parseLong after trim takes " 15 " as 15 but refuses "1.5" or an empty
					// field; a negative number such as "-3" parses and is stored.
					m_mapNode.setSimulationTime(Long.parseLong(m_workTimeTextField.getText().trim()));
					m_authPropertyData.setDirty();
				}
				catch (NumberFormatException ex)
				{
					// Shows the stored value again and leaves the data unmarked.
					setSelectedStep(m_mapNode);
				}
			}
		});
		add(VWGeneralTab.createBorder(VWResource.s_workTime, m_workTimeTextField), BorderLayout.PAGE_START);
		setSelectedStep(vwMapNode);
	}

	public void setSelectedStep(VWMapNode vwMapNode)
	{
		m_mapNode = vwMapNode;
		// Shown as decimal text, so a time of 0 appears as "0".
		m_workTimeTextField.setText(String.valueOf(vwMapNode.getSimulationTime()));
	}

	public void releaseReferences()
	{
		removeAll();
	}
}
