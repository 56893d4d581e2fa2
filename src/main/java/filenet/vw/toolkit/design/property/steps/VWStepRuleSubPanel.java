/*
 * Edits the name of the rule set a step runs at one stage. The stage index is fixed at
 * construction and passed to the node's getRuleSet and setRuleSet. The field is stored, trimmed,
 * each time it loses focus, and setSelectedStep or reinitialize refills it from the node. With no
 * node, before selection or after releaseReferences, edits are dropped.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The rule set a step runs at one stage: 0 before execution, 1 on save, 2 after completion.
 */
class VWStepRuleSubPanel extends JPanel
{
	private VWAuthPropertyData m_authPropertyData = null;
	private int m_nStage = 0;
	private VWMapNode m_mapNode = null;
	private JTextField m_ruleSetTextField = new JTextField();

	VWStepRuleSubPanel(VWAuthPropertyData authPropertyData, int nStage)
	{
		super(new BorderLayout(5, 5));
		m_authPropertyData = authPropertyData;
		m_nStage = nStage;
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JPanel row = new JPanel(new BorderLayout(5, 5));
		row.add(new JLabel(VWResource.s_ruleSet), BorderLayout.LINE_START);
		row.add(m_ruleSetTextField, BorderLayout.CENTER);
		add(row, BorderLayout.PAGE_START);
		m_ruleSetTextField.setName("m_ruleSetTextField_VWStepRuleSubPanel");
		m_ruleSetTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent event)
			{
				updateRuleSet();
			}
		});
	}

	public void setSelectedStep(VWMapNode mapNode)
	{
		m_mapNode = mapNode;
		reinitialize();
	}

	public void reinitialize()
	{
		// A null node shows an empty field, so reinitialize may run before a step is chosen.
		m_ruleSetTextField.setText(m_mapNode == null ? "" : m_mapNode.getRuleSet(m_nStage));
	}

	private void updateRuleSet()
	{
		if (m_mapNode == null)
			return;
		String ruleSet = m_ruleSetTextField.getText().trim();
		// Trimmed text is stored, and a blank field such as "  " clears the stage's rule set as
		// null.
		m_mapNode.setRuleSet(m_nStage, ruleSet.length() == 0 ? null : ruleSet);
		m_authPropertyData.setDirty();
	}

	public void releaseReferences()
	{
		// With the node null, a later focus loss returns before it touches the cleared property
		// data.
		m_mapNode = null;
		m_authPropertyData = null;
		removeAll();
	}
}
