/*
 * Loads one scenario's definition into text fields, two time spinners, two check boxes and a table
 * with one row per workflow of the collection, and writes them back in apply(). Table rows line up
 * by index with m_workflows, so the workflow of row i is m_workflows[i], whatever the name cell
 * shows. The panel registers with the property data's notifier when it is built. showDialog
 * unregisters it when its window closes, so a closed panel stops answering event 103.
 */
package filenet.sim.toolkit.designer.properties;

import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.sim.apps.designer.resources.VWSIMResource;
import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.canvas.process.VWWorkflowCollectionProxy;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.table.DefaultTableModel;

/**
 * A scenario's properties: its name, description, simulated period, animation and analysis, and, for each workflow
 * of the collection, whether the scenario simulates it, how many items arrive an hour and how many minutes each step
 * works on one. apply() keeps the edits in the scenario; so does the property data's event 103.
 */
public class VWSIMScenarioPropertyPanel extends JPanel implements IVWPropertyChangeListener
{
	private VWSIMPropertyData m_propertyData = null;
	/**
	 * The collection's workflows. Row order in m_workflowTable follows this array, and apply()
	 * relies on that.
	 */
	private VWWorkflowDefinition[] m_workflows = null;
	private JTextField m_name = new JTextField();
	private JTextField m_description = new JTextField();
	private JSpinner m_startTime = timeSpinner();
	private JSpinner m_endTime = timeSpinner();
	private JCheckBox m_animation = new JCheckBox(VWSIMResource.s_animationEnabled);
	private JCheckBox m_analysis = new JCheckBox(VWSIMResource.s_collectAnalysisData);
	/**
	 * Four columns: 0 is Boolean (simulated or not), 1 the workflow name, 2 arrivals per hour and
	 * 3 step minutes, both Integer; the column classes give a check box and integer editors, whose
	 * values apply() casts back.
	 */
	private DefaultTableModel m_workflowTable = new DefaultTableModel(VWSIMResource.s_workflowColumns, 0)
	{
		public Class<?> getColumnClass(int column)
		{
			return column == 0 ? Boolean.class : column == 1 ? String.class : Integer.class;
		}

		public boolean isCellEditable(int row, int column)
		{
			// The name column is read-only; the other three are editable.
			return column != 1;
		}
	};
	private JTable m_table = new JTable(m_workflowTable);

	public VWSIMScenarioPropertyPanel(VWSIMPropertyData propertyData, VWWorkflowCollectionProxy workflowCollectionProxy)
	{
		super(new BorderLayout());
		m_propertyData = propertyData;
		m_workflows = workflowCollectionProxy.getWorkflows();
		VWScenarioDefinition scenarioDef = propertyData.getScenarioDefinition();
		m_name.setText(scenarioDef.getName());
		m_description.setText(scenarioDef.getDescription());
		// A missing start or end time shows as now, so applying both unchanged leaves the end not
		// after the start, which the message panel reports as no simulated period.
		m_startTime.setValue(scenarioDef.getStartTime() == null ? new Date() : scenarioDef.getStartTime());
		m_endTime.setValue(scenarioDef.getEndTime() == null ? new Date() : scenarioDef.getEndTime());
		m_animation.setSelected(scenarioDef.isAnimationEnabled());
		m_analysis.setSelected(scenarioDef.isCollectAnalysisData());
		for (VWWorkflowDefinition workflow : m_workflows)
		{
			VWScenarioWorkflowDefinition simulated = null;
			// Scenario workflows are matched to collection workflows by name; if two share a name,
			// the last one wins. A scenario workflow with no matching name gets no row, so apply()
			// drops it.
			for (int i = 0; scenarioDef.getWorkflows() != null && i < scenarioDef.getWorkflows().length; i++)
				if (scenarioDef.getWorkflows()[i].getWorkflowDefinition().getName().equals(workflow.getName()))
					simulated = scenarioDef.getWorkflows()[i];
			// An unsimulated workflow gets an unchecked row with 0 arrivals and 30 minutes, e.g.
			// {false, "Claims", 0, 30}.
			m_workflowTable.addRow(new Object[] { simulated != null, workflow.getName(), simulated == null ? 0 : simulated.getArrivalsPerHour(),
				simulated == null ? 30 : simulated.getStepMinutes() });
		}
		// Zero rows means as many rows as needed in two columns: label and field pairs, with the
		// two check boxes sharing the last row.
		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 4));
		fields.add(new JLabel(VWSIMResource.s_name));
		fields.add(m_name);
		fields.add(new JLabel(VWSIMResource.s_description));
		fields.add(m_description);
		fields.add(new JLabel(VWSIMResource.s_startTime));
		fields.add(m_startTime);
		fields.add(new JLabel(VWSIMResource.s_endTime));
		fields.add(m_endTime);
		fields.add(m_animation);
		fields.add(m_analysis);
		add(fields, BorderLayout.PAGE_START);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		// Only showDialog removes this listener; a panel built some other way stays registered
		// with the notifier.
		propertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
	}

	private static JSpinner timeSpinner()
	{
		JSpinner spinner = new JSpinner(new SpinnerDateModel());
		// The editor shows hours and minutes only, but the value is still a full Date with its
		// day.
		spinner.setEditor(new JSpinner.DateEditor(spinner, "HH:mm"));
		return spinner;
	}

	/** Keeps the edits in the scenario; false, the user told why, when its new name is refused. */
	public boolean apply()
	{
		// Stops any cell edit first, so a value still being typed reaches the model before it is
		// read.
		if (m_table.isEditing())
			m_table.getCellEditor().stopCellEditing();
		VWScenarioDefinition scenarioDef = m_propertyData.getScenarioDefinition();
		try
		{
			// setName is called only when the text differs, so an unchanged name can never be
			// refused.
			if (!m_name.getText().equals(scenarioDef.getName()))
				scenarioDef.setName(m_name.getText());
		}
		catch (VWException ex)
		{
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(this, ex.getLocalizedMessage(), 1);
			// The name is the first thing written, so on refusal nothing of the scenario has
			// changed; the field gets the old name back.
			m_name.setText(scenarioDef.getName());
			return false;
		}
		scenarioDef.setDescription(m_description.getText());
		scenarioDef.setStartTime((Date)m_startTime.getValue());
		scenarioDef.setEndTime((Date)m_endTime.getValue());
		scenarioDef.setAnimationEnabled(m_animation.isSelected());
		scenarioDef.setCollectAnalysisData(m_analysis.isSelected());
		List<VWScenarioWorkflowDefinition> workflows = new ArrayList<VWScenarioWorkflowDefinition>();
		// Unchecked rows are skipped, so the scenario keeps only the checked workflows, in
		// collection order.
		for (int row = 0; row < m_workflows.length; row++)
			if ((Boolean)m_workflowTable.getValueAt(row, 0))
				workflows.add(new VWScenarioWorkflowDefinition(m_workflows[row], (Integer)m_workflowTable.getValueAt(row, 2),
					(Integer)m_workflowTable.getValueAt(row, 3)));
		scenarioDef.setWorkflows(workflows.toArray(new VWScenarioWorkflowDefinition[0]));
		// The scenario is marked dirty on every successful apply, even when nothing changed.
		m_propertyData.setDirty();
		return true;
	}

	public void propertyChange(VWPropertyChangeEvent event)
	{
		// The result is ignored: a refused name leaves all the other edits unkept.
		if (event.getID() == 103)
			apply();
	}

	/** Shows the scenario's properties in a window over the frame, with Apply and Close. */
	public static JDialog showDialog(Frame frame, VWSIMPropertyData propertyData, VWWorkflowCollectionProxy workflowCollectionProxy)
	{
		VWSIMScenarioPropertyPanel panel = new VWSIMScenarioPropertyPanel(propertyData, workflowCollectionProxy);
		JDialog dialog = new JDialog(frame, VWSIMResource.s_scenarioProperties, false);
		// Disposing the dialog fires windowClosed below, which unregisters the panel.
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		JButton apply = new JButton(VWSIMResource.s_apply);
		// Apply leaves the dialog open; Close discards edits not yet applied.
		apply.addActionListener(e -> panel.apply());
		JButton close = new JButton(VWSIMResource.s_close);
		close.addActionListener(e -> dialog.dispose());
		dialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent e)
			{
				propertyData.getPropertyChangeEventNotifier().removePropertyChangeListener(panel);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttons.add(apply);
		buttons.add(close);
		panel.add(buttons, BorderLayout.PAGE_END);
		dialog.getContentPane().add(panel);
		dialog.setSize(560, 380);
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
		return dialog;
	}
}
