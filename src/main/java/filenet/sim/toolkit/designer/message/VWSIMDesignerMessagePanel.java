package filenet.sim.toolkit.designer.message;

import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.sim.apps.designer.resources.VWSIMResource;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The simulation designer's messages about a scenario: what keeps it from being simulated (no simulated period, no
 * workflow, a workflow no work arrives for or whose steps take no time), or that it can be simulated. Shown in a
 * window over the designer's frame.
 */
public class VWSIMDesignerMessagePanel extends JPanel
{
    private final DefaultListModel<String> m_messages = new DefaultListModel<String>();
    private JDialog m_dialog = null;

    public VWSIMDesignerMessagePanel()
    {
        super(new BorderLayout());
        add(new JScrollPane(new JList<String>(m_messages)), BorderLayout.CENTER);
    }

    public void init(VWSIMPropertyData propertyData, int nType)
    {
        m_dialog = new JDialog(propertyData.getParentFrame(), VWSIMResource.s_validationTitle, false);
        m_dialog.getContentPane().add(this);
        m_dialog.setSize(460, 200);
        m_dialog.setLocationRelativeTo(propertyData.getParentFrame());
    }

    /** Lists the scenario's messages, and shows them when bShow is set. */
    public void validateScenario(VWSIMPropertyData propertyData, boolean bShow)
    {
        m_messages.clear();
        VWScenarioDefinition scenarioDef = propertyData.getScenarioDefinition();
        String name = scenarioDef.getName();
        if (scenarioDef.getStartTime() == null || scenarioDef.getEndTime() == null || !scenarioDef.getEndTime().after(scenarioDef.getStartTime()))
            m_messages.addElement(VWSIMResource.s_noSimulatedPeriod.toString(name));
        VWScenarioWorkflowDefinition[] workflows = scenarioDef.getWorkflows();
        if (workflows == null || workflows.length == 0)
            m_messages.addElement(VWSIMResource.s_noWorkflows.toString(name));
        for (int i = 0; workflows != null && i < workflows.length; i++)
        {
            if (workflows[i].getArrivalsPerHour() <= 0)
                m_messages.addElement(VWSIMResource.s_noArrivals.toString(workflows[i].getWorkflowDefinition().getName()));
            if (workflows[i].getStepMinutes() <= 0)
                m_messages.addElement(VWSIMResource.s_noStepMinutes.toString(workflows[i].getWorkflowDefinition().getName()));
        }
        if (m_messages.isEmpty())
            m_messages.addElement(VWSIMResource.s_scenarioValid.toString(name));
        if (bShow)
            m_dialog.setVisible(true);
    }
}
