package filenet.sim.toolkit.utils;

import filenet.sim.api.IVWSIMScenario;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.sysutils.VWJavaLauncher;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/**
 * Starts a simulation: the scenario runs on the simulation server, then, when the scenario asks for animation, the
 * animator opens on the run as a separate Java process (through VWJavaLauncher), given it in a file.
 */
public class VWSIMLauncher
{
    public static final String ANIMATOR_CLASS = "filenet.sim.apps.animator.VWSIMAnimator";

    private final VWSIMPropertyData m_propertyData;
    private IVWSIMScenario m_simulation = null;

    public VWSIMLauncher(VWSIMPropertyData propertyData)
    {
        m_propertyData = propertyData;
    }

    /** Runs the scenario and opens the animator on it; false, the user told why, when either fails. */
    public boolean startSimulation(VWScenarioDefinition scenarioDef, IVWSIMScenario scenario, IVWIDMItem idmContext)
    {
        try
        {
            scenario.start();
            if (scenarioDef.isAnimationEnabled())
            {
                File file = File.createTempFile("simulation", ".sim");
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
                {
                    out.writeObject(scenario);
                }
                VWJavaLauncher.exec(null, ANIMATOR_CLASS + " " + file.getPath(), false, null);
            }
            m_simulation = scenario;
            return true;
        }
        catch (Exception exception)
        {
            VWDebug.logException(exception);
            VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), exception.getLocalizedMessage(), 1);
            return false;
        }
    }

    /** The scenario last started. */
    public IVWSIMScenario getSimulation()
    {
        return m_simulation;
    }
}
