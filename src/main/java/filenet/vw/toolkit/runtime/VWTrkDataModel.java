package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWLogElement;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;

import java.util.Date;
import java.util.Vector;

/**
 * The Process Tracker's data: a workflow the user tracks, through the user's tracker item, with its maps, the
 * occurrences of its steps (from the workflow's events and work items), its trackers and milestones. It tells its
 * listeners what changed: 701 locks, 704 steps refreshed, 705 the whole workflow refreshed, 710 the trackers.
 */
public class VWTrkDataModel implements IVWPropertyChangeSource
{
	private static final String TRACKER_QUEUE = "Tracker";

	private VWPropertyChangeNotifier m_notifier = new VWPropertyChangeNotifier();
	private VWSession m_session;
	private VWWorkObject m_trackerItem;
	private VWProcess m_process;
	private VWWorkflowDefinition m_workflowDefinition;
	private Vector<VWTrkMap> m_maps = new Vector<VWTrkMap>();
	private Vector<VWTrkStep> m_steps = new Vector<VWTrkStep>();
	private Vector<VWWorkObject> m_trackers = new Vector<VWWorkObject>();
	private Vector<VWLogElement> m_milestones = new Vector<VWLogElement>();
	private Vector m_itemsChanged = new Vector();
	private Vector m_selectedSteps = new Vector();
	private VWTrkMap m_selectedMap;

	/** The workflow of that number, which the user must track (hold a tracker item of). */
	public VWTrkDataModel(VWSession session, String workflowNumber) throws VWException
	{
		m_session = session;
		VWQueueQuery query = session.getQueue(TRACKER_QUEUE).createQuery(null, null, null, 0, "F_WorkFlowNumber = :n",
			new Object[] { workflowNumber }, VWQueue.FETCH_TYPE_WORKOBJECT);
		if (!query.hasNext())
			throw new VWException("vw.toolkit.runtime.VWTrkDataModelNotTracked", VWResource.s_noTrackedWorkflow, workflowNumber);
		m_trackerItem = (VWWorkObject)query.next();
		load();
	}

	/** Fetches the workflow again and rebuilds the occurrences of its steps, its trackers and milestones. */
	private void load() throws VWException
	{
		m_process = m_trackerItem.fetchProcess();
		if (m_workflowDefinition == null)
		{
			m_workflowDefinition = m_process.getWorkflowDefinition();
			for (VWMapDefinition mapDefinition : m_workflowDefinition.getMaps())
			{
				VWTrkMap map = new VWTrkMap(mapDefinition);
				m_maps.addElement(map);
				for (VWMapNode node : mapDefinition.getMapNodes())
					map.getSteps().addElement(new VWTrkStep(map, node));
				m_steps.addAll(map.getSteps());
			}
		}
		for (VWTrkStep step : m_steps)
			step.getOccurrences().removeAllElements();
		m_milestones.removeAllElements();
		for (VWLogElement event : m_process.getEvents())
		{
			int type = (Integer)event.getFieldValue("F_EventType");
			VWTrkStep step = type == VWProcess.EVENT_MILESTONE ? null : getStep((Integer)event.getFieldValue("F_MapId"), (Integer)event.getFieldValue("F_StepId"));
			if (type == VWProcess.EVENT_MILESTONE)
				m_milestones.addElement(event);
			else if (step != null)
			{
				VWTrkStepOccurrence occurrence = new VWTrkStepOccurrence(step, 2);
				occurrence.addParticipant(new VWTrkParticipant(occurrence, (String)event.getFieldValue("F_UserName")));
				step.getOccurrences().addElement(occurrence);
			}
		}
		m_trackers.removeAllElements();
		Vector<String> trackerNames = new Vector<String>();
		for (VWWorkObject wob : m_process.getWorkObjects())
		{
			VWTrkStep step = TRACKER_QUEUE.equals(wob.getCurrentQueueName()) ? null : getStep((Integer)wob.getFieldValue("F_MapId"), (Integer)wob.getFieldValue("F_StepId"));
			if (step != null)
			{
				VWTrkStepOccurrence occurrence = step.getLastOccurrence();
				if (occurrence == null || occurrence.getActiveParticipants().isEmpty())
					step.getOccurrences().addElement(occurrence = new VWTrkStepOccurrence(step, 0));
				occurrence.addParticipant(new VWTrkParticipant(occurrence, wob, m_session.getUserName()));
			}
			else if (!trackerNames.contains(wob.getParticipantNamePx()))
			{
				trackerNames.addElement(wob.getParticipantNamePx());
				m_trackers.addElement(wob);
			}
		}
		// a system step that calls a submap stays there while the submap has work
		for (VWTrkStep step : m_steps)
			if (step.getMapNode() instanceof VWCompoundStepDefinition && step.getActiveOccurrences().isEmpty())
				for (VWInstructionDefinition instruction : ((VWCompoundStepDefinition)step.getMapNode()).getInstructions())
				{
					VWMapDefinition submap = m_workflowDefinition.getMap(String.valueOf(VWInstruction.CallInstructionGetSubmap(instruction)));
					if (submap != null && getMap(submap.getMapId()).isActive())
						step.getOccurrences().addElement(new VWTrkStepOccurrence(step, 11));
				}
	}

	private VWTrkStep getStep(int mapId, int stepId)
	{
		for (VWTrkStep step : m_steps)
			if (step.getMapId() == mapId && step.getStepId() == stepId)
				return step;
		return null;
	}

	public VWPropertyChangeNotifier getPropertyChangeNotifier()
	{
		return m_notifier;
	}

	public Vector getItemsChanged()
	{
		return m_itemsChanged;
	}

	private void fire(int id, Vector items)
	{
		m_itemsChanged = items;
		m_notifier.notifyPropertyChange(new VWPropertyChangeEvent(this, id));
	}

	/**
	 * Fetches the workflow again: the steps given changed (704), or, when steps is null, the whole workflow (705);
	 * then their locks (701). bSave would first save the tracker's changes, which it does not make.
	 */
	public void refresh(Vector steps, boolean bSave)
	{
		try
		{
			load();
		}
		catch (VWException ex)
		{
			VWDebug.logException(ex);
		}
		fire(steps == null ? VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED : VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED, steps);
		fire(VWPropertyChangeEvent.CHANGED_LOCK, steps == null ? new Vector(m_steps) : steps);
	}

	/** Fetches the locks of the steps' work items again (701). */
	public void refreshLocks(Vector steps) throws VWException
	{
		load();
		fire(VWPropertyChangeEvent.CHANGED_LOCK, steps);
	}

	public Vector getSelectedSteps()
	{
		return m_selectedSteps;
	}

	public void setSelectedSteps(Vector steps)
	{
		m_selectedSteps = steps;
	}

	/** The steps with work items. */
	public Vector getActiveSteps()
	{
		Vector<VWTrkStep> active = new Vector<VWTrkStep>();
		for (VWTrkStep step : m_steps)
			if (!step.getActiveOccurrences().isEmpty())
				active.addElement(step);
		return active;
	}

	public Vector<VWTrkStep> getStepCollection()
	{
		return m_steps;
	}

	public VWTrkMap getMap(int mapId)
	{
		for (VWTrkMap map : m_maps)
			if (map.getMapId() == mapId)
				return map;
		return null;
	}

	public Vector<VWTrkMap> getMaps()
	{
		return m_maps;
	}

	/** The map shown first: the main map (-1). */
	public int getInitialMapId()
	{
		return -1;
	}

	/** The main map's first step. */
	public VWTrkStep getLaunchStep()
	{
		return getStep(m_workflowDefinition.getMainMap().getMapId(), 0);
	}

	public void setSelectedMap(VWTrkMap map)
	{
		m_selectedMap = map;
	}

	public VWWorkflowDefinition getWorkflowDefinition()
	{
		return m_workflowDefinition;
	}

	/** Whether the workflow calls submaps (has maps besides the main map). */
	public boolean isCallStepEnabled()
	{
		return m_maps.size() > 1;
	}

	/** 6: the data is ready. */
	public int getInitState()
	{
		return 6;
	}

	public String getWorkflowNumber()
	{
		return m_process.getWorkflowNumber();
	}

	public Date getLaunchDate()
	{
		return m_process.getLaunchDate();
	}

	public String getWorkflowName()
	{
		return m_workflowDefinition.getName();
	}

	public String getDescription()
	{
		return m_workflowDefinition.getDescription();
	}

	public String getSubject()
	{
		return m_workflowDefinition.getSubject();
	}

	public String getBaseWorkClassName()
	{
		return m_workflowDefinition.getBaseWorkClassName();
	}

	/** The milestone events the workflow reached, oldest first. */
	public Vector<VWLogElement> getMilestones()
	{
		return m_milestones;
	}

	public VWSession getSession()
	{
		return m_session;
	}

	public boolean getCanManageTrackers()
	{
		return m_process.getCanManageTrackers();
	}

	/** A tracker item of each tracker of the workflow. */
	public Vector<VWWorkObject> getNoDuplicateTrackerList()
	{
		return m_trackers;
	}

	/** Makes the users named the workflow's trackers. */
	public void setTrackers(String[] names) throws VWException
	{
		m_trackerItem.doLock(false);
		m_trackerItem.setFieldValue("F_Trackers", names);
		m_trackerItem.doSave(true);
	}

	/** Fetches the trackers again (710). */
	public void refreshTrackerList() throws VWException
	{
		load();
		fire(VWPropertyChangeEvent.TRACKER_LIST_REFRESHED, new Vector(m_trackers));
	}
}
