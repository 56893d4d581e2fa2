package filenet.vw.apps.designer;

import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.solution.CEObjectInfoCache;
import filenet.vw.toolkit.design.VWDesignerPreferences;
import filenet.vw.toolkit.design.canvas.process.VWProcessMenuHelper;
import filenet.vw.toolkit.design.canvas.process.VWWorkflowCollectionProxy;
import filenet.vw.toolkit.design.property.event.VWCoordinationEventNotifier;
import filenet.vw.toolkit.utils.VWDataDictionary;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Cursor;
import java.awt.Frame;

/**
 * What a Process Designer window holds: the session and frame, the open workflow collection and, when the collection
 * is a solution's, the solution; the user's preferences; and whether there are edits not saved.
 */
public class VWDesignerCoreData
{
	private VWSessionInfo m_sessionInfo = null;
	private VWWorkflowCollectionProxy m_workflowCollectionProxy = null;
	private VWSolutionHelper m_solutionHelper = null;
	private VWDesignerPreferences m_designerPreferences = new VWDesignerPreferences();
	private boolean m_bDirty = false;
	private VWCoordinationEventNotifier m_coordinationEventNotifier = new VWCoordinationEventNotifier();
	private VWDataDictionary m_dataDictionary = null;
	private VWProcessMenuHelper m_processMenuHelper = new VWProcessMenuHelper(this);
	private VWDesignerFileContext m_fileContext = null;

	public VWDesignerCoreData(VWSessionInfo sessionInfo, VWWorkflowCollectionProxy workflowCollectionProxy, VWSolutionHelper solutionHelper)
	{
		m_sessionInfo = sessionInfo;
		m_workflowCollectionProxy = workflowCollectionProxy;
		m_solutionHelper = solutionHelper;
	}

	public VWSessionInfo getSessionInfo()
	{
		return m_sessionInfo;
	}

	public Frame getParentFrame()
	{
		return m_sessionInfo.getParentFrame();
	}

	public VWWorkflowCollectionProxy getWorkflowCollectionProxy()
	{
		return m_workflowCollectionProxy;
	}

	/** The solution the collection is from; null for a file. */
	public VWSolutionHelper getSolutionHelper()
	{
		return m_solutionHelper;
	}

	/** The classes of the solution's definition; null for a file. */
	public CEObjectInfoCache getCEObjectInfoCache()
	{
		return m_solutionHelper == null ? null : m_solutionHelper.getCEObjectInfoCache();
	}

	public VWDesignerPreferences getDesignerPreferences()
	{
		return m_designerPreferences;
	}

	/**
	 * The workflow the given one is based on, when it is a workflow of the open collection; null for WorkObjectEx and
	 * for a work class of the server (it holds no definition to inherit maps from).
	 */
	public VWWorkflowDefinition fetchBaseWorkflowDefinition(VWWorkflowDefinition workflowDefinition)
	{
		String baseName = workflowDefinition.getBaseWorkClassName();
		return baseName == null || baseName.equals(workflowDefinition.getName()) ? null : m_workflowCollectionProxy.getWorkflow(baseName);
	}

	public void displayWaitCursor()
	{
		if (getParentFrame() != null)
			getParentFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void restoreDefaultCursor()
	{
		if (getParentFrame() != null)
			getParentFrame().setCursor(Cursor.getDefaultCursor());
	}

	/** The region's data the panels read, fetched when first asked for. */
	public VWDataDictionary getDataDictionary()
	{
		if (m_dataDictionary == null)
			m_dataDictionary = new VWDataDictionary(m_sessionInfo.getSession());
		return m_dataDictionary;
	}

	public boolean isDirty()
	{
		return m_bDirty;
	}

	public void setDirty(boolean bDirty)
	{
		m_bDirty = bDirty;
	}

	public VWCoordinationEventNotifier getCoordinationEventNotifier()
	{
		return m_coordinationEventNotifier;
	}

	public VWDesignerFileContext getFileContext()
	{
		if (m_fileContext == null)
			m_fileContext = new VWDesignerFileContext(getParentFrame(), m_solutionHelper);
		return m_fileContext;
	}

	public VWProcessMenuHelper getProcessMenuHelper()
	{
		return m_processMenuHelper;
	}

	/** Whether the window designs simulation scenarios too: the system property filenet.vw.designer.simulation is true. */
	public boolean isProcessSimulation()
	{
		return m_sessionInfo.getDisplaySimulationDesignerFunctionality();
	}
}
