/*
 * Edits a step's join type with a check box and its split type with two grouped radio buttons.
 * After an action from any of the three controls, both values are written to the node and the data
 * is marked dirty. The constructor decides which controls are added. The radios are grouped even
 * when hidden. init loads the node and then adds the listeners.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The Routing tab of a step: whether it waits for all its incoming routes (shown when bShowJoin), and whether it
 * takes every route whose condition holds or the first (shown when bShowSplit).
 */
public class VWStepRoutingTab extends JPanel implements IVWPropertyTab, ActionListener
{
	private VWAuthPropertyData m_authPropertyData = null;
	private VWMapNode m_mapNode = null;
	private JCheckBox m_joinCheckBox = new JCheckBox(VWResource.s_waitForAllRoutes);
	private JRadioButton m_splitAllRadioButton = new JRadioButton(VWResource.s_takeAllTrueRoutes);
	private JRadioButton m_splitFirstRadioButton = new JRadioButton(VWResource.s_takeFirstTrueRoute);

	public VWStepRoutingTab(boolean bShowJoin, boolean bShowSplit)
	{
		// The grid keeps four rows of equal height however many controls are added, so unused rows
		// stay blank.
		super(new GridLayout(4, 1));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		if (bShowJoin)
			add(m_joinCheckBox);
		ButtonGroup group = new ButtonGroup();
		group.add(m_splitAllRadioButton);
		group.add(m_splitFirstRadioButton);
		if (bShowSplit)
		{
			add(m_splitAllRadioButton);
			add(m_splitFirstRadioButton);
		}
	}

	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_authPropertyData = authPropertyData;
		setSelectedStep(vwMapNode);
		m_joinCheckBox.addActionListener(this);
		m_splitAllRadioButton.addActionListener(this);
		m_splitFirstRadioButton.addActionListener(this);
	}

	public void setSelectedStep(VWMapNode vwMapNode)
	{
		m_mapNode = vwMapNode;
		// Join type 1 checks the box; any other value leaves it clear.
		m_joinCheckBox.setSelected(vwMapNode.getJoinType() == 1);
		// Split type 1 selects take-all-true-routes and every other value selects take-first, so
		// exactly one radio is on.
		m_splitAllRadioButton.setSelected(vwMapNode.getSplitType() == 1);
		m_splitFirstRadioButton.setSelected(vwMapNode.getSplitType() != 1);
	}

	public void actionPerformed(ActionEvent event)
	{
		// Both types are written on every action, whichever control fired: a checked box gives
		// join 1, else 0, and the take-all radio gives split 1, else 0; a stored value other than
		// 0 or 1 therefore becomes 0 after any click.
		m_mapNode.setJoinType(m_joinCheckBox.isSelected() ? 1 : 0);
		m_mapNode.setSplitType(m_splitAllRadioButton.isSelected() ? 1 : 0);
		m_authPropertyData.setDirty();
	}

	public void releaseReferences()
	{
		// Hidden controls were given listeners too, so all three are detached.
		m_joinCheckBox.removeActionListener(this);
		m_splitAllRadioButton.removeActionListener(this);
		m_splitFirstRadioButton.removeActionListener(this);
		removeAll();
	}
}
