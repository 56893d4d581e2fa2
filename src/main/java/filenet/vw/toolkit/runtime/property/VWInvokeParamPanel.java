/*
 * Read-only view of a parameter-passing instruction. Two text fields show the first two
 * parameters, and a table shows the rest, taken three at a time. The Receive and Reply subclasses
 * reuse it with their own title for the third column. The general panel supplies the cell
 * renderer, text setting and type lookup, so it must stay set until removeReferences.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWSimpleInstruction;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.property.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * The parameters of an Invoke function, read-only: the partner link, the operation, and each parameter of the
 * message with its type and expression. The instruction's parameters are the partner link, the operation, then
 * name, type and expression of each message parameter.
 */
public class VWInvokeParamPanel extends JPanel
{
	private VWSystemStepGeneralPanel m_generalPanel;
	private JTextField m_partnerLink = new JTextField();
	private JTextField m_operation = new JTextField();
	private DefaultTableModel m_parameters;
	private VWTable m_table;

	/**
	 * The renderer and instruction arguments are not used; the panel stays empty until
	 * setInstructionDefinition is called.
	 */
	public VWInvokeParamPanel(VWSystemStepGeneralPanel generalPanel, DefaultTableCellRenderer renderer, VWInstructionDefinition instruction)
	{
		this(generalPanel, instruction, VWResource.s_expression);
	}

	/** valueColumn: the title of the column of each parameter's expression or field. */
	VWInvokeParamPanel(VWSystemStepGeneralPanel generalPanel, VWInstructionDefinition instruction, String valueColumn)
	{
		super(new BorderLayout(0, 6));
		m_generalPanel = generalPanel;
		// The anonymous model refuses edits to every cell, so the table only displays values.
		m_parameters = new DefaultTableModel(new Object[] { VWResource.s_name, VWResource.s_type, valueColumn }, 0)
		{
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		m_table = new VWTable(m_parameters);
		generalPanel.setupTableCellRenderer(m_table, m_parameters);
		m_partnerLink.setEditable(false);
		m_operation.setEditable(false);
		// The grid has four rows so that each label sits above its field.
		JPanel names = new JPanel(new GridLayout(4, 1));
		names.add(new JLabel(VWResource.s_label.toString(VWResource.s_partnerLink)));
		names.add(m_partnerLink);
		names.add(new JLabel(VWResource.s_label.toString(VWResource.s_operationName)));
		names.add(m_operation);
		add(names, BorderLayout.PAGE_START);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
	}

	public void setInstructionDefinition(VWInstructionDefinition instruction)
	{
		String[] params = ((VWSimpleInstruction)instruction).getParams();
		// A null parameter array becomes an array of two nulls: both fields are given null and the
		// table stays empty.
		if (params == null)
			params = new String[2];
		m_generalPanel.setTextField(m_partnerLink, params[0]);
		m_generalPanel.setTextField(m_operation, params[1]);
		m_parameters.setRowCount(0);
		// Rows start at index 2, and a trailing incomplete group is skipped. With 8 parameters, i
		// is 2 and then 5, giving two rows. With 7 parameters, only i = 2 passes, since 5 + 2 is
		// not below 7.
		for (int i = 2; i + 2 < params.length; i += 3)
		{
			// The raw type text is kept as the fallback shown when resolving the type throws; the
			// failure is only logged.
			Object type = params[i + 1];
			try
			{
				type = m_generalPanel.getTypeFromParam(new VWWebServiceParameterDefinition(params[i], params[i + 1]));
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
			m_parameters.addRow(new Object[] { params[i], type, params[i + 2] });
		}
		m_table.fitColumnsInTable();
	}

	public void removeReferences()
	{
		m_generalPanel = null;
		m_table.removeReferences();
	}
}
