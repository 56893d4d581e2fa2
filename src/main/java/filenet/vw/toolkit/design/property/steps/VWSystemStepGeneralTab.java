/*
 * Lists the instructions of a VWCompoundStepDefinition by their localized action names and opens a
 * VWFunctionParametersDialog on the chosen one, through the Parameters button or a double click.
 * setSelectedStep caches the instruction array, and list indexes map straight into it, so the list
 * and the array must be refreshed together. The dialog is created on first use and then reused.
 * While it is visible, each change of selection shows the newly chosen instruction in it.
 * releaseReferences disposes it.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWFunctionParametersDialog;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWFunctionStrings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The General tab of a system step: its functions, in order. Parameters (or a double click) opens the function
 * parameters dialog on the function chosen; while it is open it follows the choice.
 */
public class VWSystemStepGeneralTab extends JPanel implements IVWPropertyTab, ActionListener, ListSelectionListener
{
	private VWAuthPropertyData m_authPropertyData = null;
	/**
	 * Starts empty to match the empty list before any step is set; row i of the list is always
	 * element i here.
	 */
	private VWInstructionDefinition[] m_instructions = new VWInstructionDefinition[0];
	private JList m_functionList = new JList();
	private JButton m_parametersButton = new JButton(VWResource.s_parametersButtonStr);
	private VWFunctionParametersDialog m_parametersDialog = null;

	public VWSystemStepGeneralTab()
	{
		super(new BorderLayout());
	}

	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_authPropertyData = authPropertyData;
		// Single selection, so getSelectedIndex names the one instruction the dialog shows.
		m_functionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_functionList.addListSelectionListener(this);
		m_functionList.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent event)
			{
				// A double click opens the dialog on the row its first click selected.
				if (event.getClickCount() == 2)
					showParameters();
			}
		});
		m_parametersButton.addActionListener(this);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 2));
		buttonPanel.add(m_parametersButton);
		JPanel functionPanel = new JPanel(new BorderLayout());
		functionPanel.add(new JScrollPane(m_functionList), BorderLayout.CENTER);
		functionPanel.add(buttonPanel, BorderLayout.PAGE_END);
		add(VWGeneralTab.createBorder(VWResource.s_functionsStr, functionPanel), BorderLayout.CENTER);
		setSelectedStep(vwMapNode);
	}

	public void setSelectedStep(VWMapNode vwMapNode)
	{
		// The node must be a VWCompoundStepDefinition; any other kind raises ClassCastException
		// here.
		m_instructions = ((VWCompoundStepDefinition)vwMapNode).getInstructions();
		String[] names = new String[m_instructions.length];
		for (int i = 0; i < names.length; i++)
			names[i] = VWFunctionStrings.getLocalizedString(m_instructions[i].getAction());
		m_functionList.setListData(names);
		// Choosing the first function gives the Parameters button a target; a step without
		// functions leaves no selection, and showParameters then does nothing. This selection also
		// reaches valueChanged, so an open dialog moves to the new step's first function.
		if (names.length > 0)
			m_functionList.setSelectedIndex(0);
	}

	public void actionPerformed(ActionEvent event)
	{
		showParameters();
	}

	public void valueChanged(ListSelectionEvent event)
	{
		// Only an open dialog follows the choice; a closed one is not reopened by selection
		// changes.
		if (m_parametersDialog != null && m_parametersDialog.isVisible())
			showParameters();
	}

	public void releaseReferences()
	{
		// Disposed, not hidden; a later showParameters would build a new dialog.
		if (m_parametersDialog != null)
			m_parametersDialog.dispose();
		m_parametersDialog = null;
		m_functionList.removeListSelectionListener(this);
		m_parametersButton.removeActionListener(this);
		m_authPropertyData = null;
		removeAll();
	}

	/** Opens the function parameters dialog on the function chosen. */
	private void showParameters()
	{
		int nIndex = m_functionList.getSelectedIndex();
		// No chosen row, as for a step without functions, leaves nothing to show.
		if (nIndex < 0)
			return;
		if (m_parametersDialog == null)
			m_parametersDialog = new VWFunctionParametersDialog(m_authPropertyData);
		// nIndex is both the list row and the instruction index, because setSelectedStep filled
		// the list from this same array.
		int nAction = m_instructions[nIndex].getAction();
		m_parametersDialog.showParameters(m_instructions[nIndex], nAction, VWFunctionStrings.getLocalizedString(nAction));
		m_parametersDialog.setVisible(true);
	}
}
