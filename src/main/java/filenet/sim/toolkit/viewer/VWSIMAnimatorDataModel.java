package filenet.sim.toolkit.viewer;

import filenet.sim.api.IVWSIMScenario;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.Timer;

/**
 * The animator's data: every map of the scenario's workflows with its steps, each step's work counts from the
 * simulation run, and the simulated clock. At each tick the listeners hear RUNTIME_DATA_REFRESHED, with the steps
 * whose count changed as the items changed.
 */
public class VWSIMAnimatorDataModel implements IVWPropertyChangeSource, ActionListener
{
    private final IVWSIMScenario m_scenario;
    private final VWPropertyChangeNotifier m_notifier = new VWPropertyChangeNotifier();
    private final Vector m_maps = new Vector();
    private final Date m_startTime;
    private final int m_minutes;
    private int m_minute = 0;
    private Vector m_itemsChanged = new Vector();
    private Timer m_timer = null;

    public VWSIMAnimatorDataModel(IVWSIMScenario scenario) throws VWException
    {
        m_scenario = scenario;
        VWScenarioDefinition scenarioDef = scenario.getScenarioDefinition();
        m_startTime = scenarioDef.getStartTime();
        m_minutes = (int) ((scenarioDef.getEndTime().getTime() - m_startTime.getTime()) / 60000);
        VWScenarioWorkflowDefinition[] workflows = scenarioDef.getWorkflows();
        for (int w = 0; workflows != null && w < workflows.length; w++)
            for (VWMapDefinition map : workflows[w].getWorkflowDefinition().getMaps())
                m_maps.add(new VWSIMAnimatorMap(this, w, workflows[w].getWorkflowDefinition().getName(), map));
    }

    public String getScenarioName()
    {
        return m_scenario.getName();
    }

    public VWPropertyChangeNotifier getPropertyChangeNotifier()
    {
        return m_notifier;
    }

    /** The VWSIMAnimatorMaps, workflow by workflow. */
    public Vector getAllMaps()
    {
        return m_maps;
    }

    int[] getWorkCounts(int workClassId, int mapId, int stepId)
    {
        return m_scenario.getWorkCounts(workClassId, mapId, stepId);
    }

    public int getCurrentMinute()
    {
        return m_minute;
    }

    public Date getCurrentTime()
    {
        return new Date(m_startTime.getTime() + m_minute * 60000L);
    }

    public Vector getItemsChanged()
    {
        return m_itemsChanged;
    }

    /** Sets the simulated clock, in minutes from the scenario's start. */
    public void setCurrentMinute(int minute)
    {
        Vector changed = new Vector();
        for (Object map : m_maps)
            for (VWSIMAnimatorStep step : ((VWSIMAnimatorMap) map).getSteps())
                if (step.getWorkCount(minute) != step.getWorkCount(m_minute))
                    changed.add(step);
        m_minute = minute;
        m_itemsChanged = changed;
        m_notifier.notifyPropertyChange(new VWPropertyChangeEvent(this, VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED));
    }

    /** Runs the clock on, a simulated minute every delay milliseconds, up to the scenario's end. */
    public void play(int delay)
    {
        m_timer = new Timer(delay, this);
        m_timer.start();
    }

    public void actionPerformed(ActionEvent e)
    {
        if (m_minute + 1 >= m_minutes)
            m_timer.stop();
        else
            setCurrentMinute(m_minute + 1);
    }
}
