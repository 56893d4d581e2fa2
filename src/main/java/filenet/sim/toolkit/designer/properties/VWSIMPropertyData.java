package filenet.sim.toolkit.designer.properties;

import filenet.sim.api.VWScenarioDefinition;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;

import java.awt.Cursor;
import java.awt.Frame;

/**
 * What the scenario's property page and the Scenarios menu share about one scenario: its definition, the Content
 * Engine document it was saved to, whether it changed since, and the frame it is shown in. The property page
 * listens to the notifier (103: keep the edits not yet kept).
 */
public class VWSIMPropertyData
{
    private final Frame m_parentFrame;
    private final VWPropertyChangeNotifier m_notifier = new VWPropertyChangeNotifier();
    private VWScenarioDefinition m_scenarioDefinition = null;
    private IVWIDMDocument m_idmContext = null;
    private boolean m_bDirty = false;

    public VWSIMPropertyData(Frame parentFrame, VWSessionInfo sessionInfo)
    {
        m_parentFrame = parentFrame;
    }

    public void setScenarioDefinition(VWScenarioDefinition scenarioDefinition, boolean bResetDirty)
    {
        m_scenarioDefinition = scenarioDefinition;
        if (bResetDirty)
            m_bDirty = false;
    }

    public VWScenarioDefinition getScenarioDefinition()
    {
        return m_scenarioDefinition;
    }

    /** The Content Engine document the scenario was saved to, or null. */
    public IVWIDMItem getIDMContext()
    {
        return m_idmContext;
    }

    public void setIDMContext(IVWIDMDocument idmContext)
    {
        m_idmContext = idmContext;
    }

    public boolean isDirty()
    {
        return m_bDirty;
    }

    public void setDirty()
    {
        m_bDirty = true;
    }

    public void resetDirty()
    {
        m_bDirty = false;
    }

    public Frame getParentFrame()
    {
        return m_parentFrame;
    }

    public void repaintContainer()
    {
        m_parentFrame.repaint();
    }

    public void displayWaitCursor()
    {
        m_parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void restoreDefaultCursor()
    {
        m_parentFrame.setCursor(Cursor.getDefaultCursor());
    }

    public VWPropertyChangeNotifier getPropertyChangeEventNotifier()
    {
        return m_notifier;
    }
}
